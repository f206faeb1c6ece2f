/*
 * Stateless helpers that the screens share: the fixed list of catalogue drawables, the screen
 * width, banner loading, the best-result label and a pixel-to-sp conversion. None of them caches
 * anything, so each call reads the activity's or context's resources afresh and follows the
 * current configuration.
 */
package ru.dalvozo.dmitry.photo

import android.app.Activity
import android.content.Context
import com.yandex.mobile.ads.banner.AdSize
import com.yandex.mobile.ads.banner.BannerAdView
import com.yandex.mobile.ads.common.AdRequest

/**
 * An object, so every caller uses the same functions with no instance or state to set up first.
 */
object AppUtils {

    /**
     * Resource ids of the catalogue's images, image1..image36 in order.
     */
    fun getImages(): List<Int> = listOf(
        R.drawable.image1, R.drawable.image2, R.drawable.image3, R.drawable.image4,
        R.drawable.image5, R.drawable.image6, R.drawable.image7, R.drawable.image8,
        R.drawable.image9, R.drawable.image10, R.drawable.image11, R.drawable.image12,
        R.drawable.image13, R.drawable.image14, R.drawable.image15, R.drawable.image16,
        R.drawable.image17, R.drawable.image18, R.drawable.image19, R.drawable.image20,
        R.drawable.image21, R.drawable.image22, R.drawable.image23, R.drawable.image24,
        R.drawable.image25, R.drawable.image26, R.drawable.image27, R.drawable.image28,
        R.drawable.image29, R.drawable.image30, R.drawable.image31, R.drawable.image32,
        R.drawable.image33, R.drawable.image34, R.drawable.image35, R.drawable.image36
    )

    /** Ширина экрана в пикселях */
    fun getScreenWidth(activity: Activity): Int = activity.resources.displayMetrics.widthPixels

    /** Загружает в [banner] рекламу; липкий баннер занимает всю ширину экрана */
    fun loadBanner(activity: Activity, banner: BannerAdView) {
        // A default request with nothing extra set on the builder.
        val adRequest = AdRequest.Builder().build()
        // The sticky size is derived from the activity's current width, so the banner spans
        // whatever width the screen has at load time.
        val adSize = AdSize.stickySize(activity, getScreenWidth(activity))
        banner.setAdUnitId("YOUR_AD_UNIT_ID")
        banner.setAdSize(adSize)
        // Called last, after the unit id and size have been set on the view, so the load uses
        // both.
        banner.loadAd(adRequest)
    }

    /** Лучший результат в шагах; -1 или null значит, что результата ещё нет */
    fun getBestResultText(context: Context, bestResult: Int?): String = context.getString(
        R.string.best_result_steps,
        if (bestResult == null || bestResult < 0) "—" else bestResult.toString()
    )

    /** Перевод пикселей в sp */
    @Suppress("DEPRECATION")
    fun pixelsToSp(context: Context, px: Float): Float =
        px / context.resources.displayMetrics.scaledDensity
}
