/*
 * A square tile view inflated from a layout that holds an image, a half-transparent hint layer
 * with text, and a border. showTips tracks whether the hint layer should be visible. Every method
 * that changes the layer's alpha also updates showTips, so toggleTipsLayer always fades to the
 * opposite state. The hint text size is the view width times textSizeFraction, recomputed on each
 * size change.
 */
package ru.dalvozo.dmitry.photo.ui

import android.content.Context
import android.graphics.Bitmap
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import ru.dalvozo.dmitry.photo.AppUtils
import ru.dalvozo.dmitry.photo.R

class PuzzleImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    private var showTips: Boolean = false
    /**
     * The setter writes the number into hintText, replacing any text set by setText.
     */
    var tag: Int = 0 // will show set number in tips
        set(value) {
            hintText.text = value.toString()
            field = value
        }
    var xPosition: Int = 0
    var yPosition: Int = 0

    /**
     * Changes take effect only on the next onSizeChanged. For example, a 400 px wide tile with
     * 0.25 gets a 100 px text size, converted to sp.
     */
    private var textSizeFraction = 0.25f

    private var imageView: ImageView
    private var hintLayer: FrameLayout
    private var hintText: TextView
    private var border: View

    init {
        val view = LayoutInflater.from(context)
                .inflate(R.layout.puzzle_image_view, this)
        imageView = view.findViewById(R.id.image)
        hintLayer = view.findViewById(R.id.hintLayer)
        hintText = view.findViewById(R.id.hintText)
        border = view.findViewById(R.id.border)
        // showTips is still false here, so a new tile starts with its hint layer hidden.
        hintLayer.alpha = if (showTips) HINT_LAYER_ALPHA_VISIBLE else 0f
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        hintText.textSize = AppUtils.pixelsToSp(context, w * textSizeFraction)
    }

    fun showBorder(show: Boolean) {
        border.visibility = if (show) View.VISIBLE else View.GONE
    }

    fun setImage(bitmap: Bitmap) {
        imageView.setImageBitmap(bitmap)
    }

    fun setTextSizeFraction(fraction: Float) {
        textSizeFraction = fraction
    }

    fun setText(text: String) {
        hintText.text = text
    }

    // Initial animation to text
    fun setStartAnimation() {
        // The layer is shown, so the next toggle fades it out.
        hintLayer.alpha = HINT_LAYER_ALPHA_VISIBLE
        showTips = true
        val anim = AnimationUtils.loadAnimation(context, R.anim.alpha_anim)
        hintText.startAnimation(anim)
    }

    fun toggleTipsLayer() {
        // The flag flips at once, while the 300 ms fade is still running.
        hintLayer.animate().alpha(if (!showTips) HINT_LAYER_ALPHA_VISIBLE else 0f).duration = 300
        showTips = !showTips
    }

    fun hideTips() {
        // Sets the alpha directly, with no fade.
        hintLayer.alpha = 0f
        showTips = false
    }

    fun showTipsLayer(show: Boolean) {
        // showTips follows, so a later toggleTipsLayer starts from what is shown.
        hintLayer.alpha = if (show) HINT_LAYER_ALPHA_VISIBLE else 0f
        showTips = show
    }

    companion object {
        private const val HINT_LAYER_ALPHA_VISIBLE = 0.5f
    }
}
