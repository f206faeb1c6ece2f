/*
 * Lists two screens: the image catalog and settings.
 */
package ru.dalvozo.dmitry.photo

enum class Screen {
    CATALOG_IMAGES, SETTINGS
}
