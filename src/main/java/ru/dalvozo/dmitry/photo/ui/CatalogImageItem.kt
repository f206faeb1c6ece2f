/*
 * Serializable wrapper holding one image resource id for a catalog entry.
 */
package ru.dalvozo.dmitry.photo.ui

import java.io.Serializable

data class CatalogImageItem (val res: Int) : Serializable
