/*
 * Exposes files through FileProvider under the authority "<packageName>.PhotoPuzzleFileProvider".
 * FileProvider.getUriForFile throws IllegalArgumentException when the file lies outside the paths
 * configured for that authority.
 */
package ru.dalvozo.dmitry.photo

import android.content.Context
import android.net.Uri
import androidx.core.content.FileProvider
import java.io.File

class PhotoPuzzleFileProvider : FileProvider() {

    companion object {
        private const val PROVIDER_PATH = ".PhotoPuzzleFileProvider"

        /**
         * Получение пути к файлу для шаринга
         */
        fun getUriForFile(context: Context, file: File): Uri =
            FileProvider.getUriForFile(context, getAuthority(context), file)

        /**
         * Генерация пути к провайдеру
         */
        private fun getAuthority(context: Context): String = "${context.packageName}$PROVIDER_PATH"

    }

}
