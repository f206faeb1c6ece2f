/*
 * Feeds the catalog images to a RecyclerView: each row is inflated from catalog_image_item and
 * filled by a CatalogImagesViewHolder, and a tap reports that item's resource id through
 * onItemClick.
 */
package ru.dalvozo.dmitry.photo.ui

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import ru.dalvozo.dmitry.photo.AppUtils
import ru.dalvozo.dmitry.photo.PhotoPuzzleImageLoader
import ru.dalvozo.dmitry.photo.R

class CatalogImagesAdapter(
    private val context: Context,
    private val imageLoader: PhotoPuzzleImageLoader,
    private val onItemClick: (Int) -> Unit
) : RecyclerView.Adapter<CatalogImagesViewHolder>() {

    /**
     * Built once per adapter from AppUtils.getImages(); positions index straight into it, and
     * getItemCount reads its size.
     */
    private val images: List<CatalogImageItem> = AppUtils.getImages().map { CatalogImageItem(it) }

    override
    fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CatalogImagesViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.catalog_image_item, parent, false)
        return CatalogImagesViewHolder(view, context, imageLoader)
    }

    override fun onBindViewHolder(holder: CatalogImagesViewHolder, position: Int) {
        holder.bind(images[position])
        // Set after bind; this works because the holder's click lambda reads this field only at
        // click time.
        holder.setItemClickListener(onItemClick)
    }

    override fun getItemCount() = images.size
}
