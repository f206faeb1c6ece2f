/*
 * Holds one catalog cell: bind loads the item's image by resource id into the ImageView and makes
 * the root container pass that id to the click callback.
 */
package ru.dalvozo.dmitry.photo.ui

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import ru.dalvozo.dmitry.photo.PhotoPuzzleImageLoader
import ru.dalvozo.dmitry.photo.R

class CatalogImagesViewHolder(
    itemView: View,
    private val context: Context,
    private val imageLoader: PhotoPuzzleImageLoader
) : RecyclerView.ViewHolder(itemView) {

    private var onItemClick: ((Int) -> Unit)? = null

    private val catalogImageView: ImageView = itemView.findViewById(R.id.catalogImageView)
    private val rootContainer: ViewGroup = itemView.findViewById(R.id.rootContainer)

    fun bind(item: CatalogImageItem) {
        imageLoader.loadImageByResIntoImageView(context, item.res, catalogImageView, 600)
        rootContainer.setOnClickListener {
            // The callback is read on each tap, so setting it after bind, as the adapter does,
            // still takes effect; if none is set, the tap is ignored.
            onItemClick?.invoke(item.res)
        }
    }

    fun setItemClickListener(onItemClick: (Int) -> Unit) {
        this.onItemClick = onItemClick
    }
}
