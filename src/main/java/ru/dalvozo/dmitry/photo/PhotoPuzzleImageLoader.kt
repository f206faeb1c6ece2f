package ru.dalvozo.dmitry.photo

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.widget.ImageView
import java.io.InputStream

class PhotoPuzzleImageLoader {

    fun loadImageByResIntoImageView(context: Context, res: Int, imageView: ImageView, size: Int) {
        imageView.setImageBitmap(loadBitmap(size) { context.resources.openRawResource(res) })
    }

    /**
     * Decodes the image that [open] reads, downsampled by a power of two as long as its shorter
     * side stays at least [size] px. [open] is called twice: once for the bounds, once for the
     * pixels. Null when the stream can't be opened or decoded.
     */
    fun loadBitmap(size: Int, open: () -> InputStream?): Bitmap? {
        val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        open()?.use { BitmapFactory.decodeStream(it, null, bounds) }
        var sampleSize = 1
        while (minOf(bounds.outWidth, bounds.outHeight) / (sampleSize * 2) >= size) {
            sampleSize *= 2
        }
        val options = BitmapFactory.Options().apply { inSampleSize = sampleSize }
        return open()?.use { BitmapFactory.decodeStream(it, null, options) }
    }
}
