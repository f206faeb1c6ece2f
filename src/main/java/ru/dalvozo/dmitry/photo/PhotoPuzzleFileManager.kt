/*
 * Names and places image files in a subdirectory of the app cache and turns them into shareable
 * content URIs through PhotoPuzzleFileProvider. createTempFile only builds a File object, after
 * making sure the directory exists, and does not create the file on disk. Each name is built from
 * the current time in milliseconds and an extension looked up from the MIME type, or "tmp" when
 * the type is null or unknown.
 */
package ru.dalvozo.dmitry.photo

import android.content.Context
import android.net.Uri
import android.webkit.MimeTypeMap
import java.io.File

class PhotoPuzzleFileManager(private val context: Context) {

    private val mimeTypeMap: MimeTypeMap = MimeTypeMap.getSingleton()
    private val dir: File = File(context.cacheDir, DIRECTORY_NAME)

    fun createTempFile(mimeType: String?): File {
        return createFile(generateFileName(mimeType))
    }

    private fun generateFileName(mimeType: String?): String {
        val extension = mimeType?.let { mimeTypeMap.getExtensionFromMimeType(it) } ?: DEFAULT_EXTENSION
        return "photo_puzzle_img_%s.%s".format(System.currentTimeMillis().toString(), extension)
    }

    private fun createFile(name: String): File {
        if (!dir.exists()) {
            dir.mkdirs()
        }
        return File(dir, name)
    }

    fun getPublicUri(file: File): Uri = PhotoPuzzleFileProvider.getUriForFile(context, file)

    companion object {
        private const val DIRECTORY_NAME = "PhotoPickerPictures"
        private const val DEFAULT_EXTENSION = "tmp"
        const val JPEG_TYPE = "image/jpeg"
    }

}
