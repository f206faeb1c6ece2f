/*
 * Shows the catalog of images in a three-column grid under a toolbar whose back arrow returns to
 * the previous screen. Picking an image publishes its resource id as a fragment result under
 * CATALOG_IMAGES_FRAGMENT_KEY, with the id stored at CATALOG_IMAGES_SELECTED_IMAGE_BUNDLE_KEY, and
 * then pops the back stack through MainActivity a moment later. The view binding exists only
 * between onCreateView and onDestroyView.
 */
package ru.dalvozo.dmitry.photo.ui

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.setFragmentResult
import androidx.recyclerview.widget.GridLayoutManager
import ru.dalvozo.dmitry.photo.AppUtils
import ru.dalvozo.dmitry.photo.PhotoPuzzleImageLoader
import ru.dalvozo.dmitry.photo.R
import ru.dalvozo.dmitry.photo.databinding.FragmentCatalogImagesBinding

class CatalogImagesFragment : Fragment(R.layout.fragment_catalog_images) {

    private var _binding: FragmentCatalogImagesBinding? = null
    /**
     * Throws if read outside the onCreateView to onDestroyView window, when _binding is null.
     */
    private val binding get() = _binding!!

    companion object {
        const val CATALOG_IMAGES_FRAGMENT_KEY = "catalogImagesFragment"
        const val CATALOG_IMAGES_SELECTED_IMAGE_BUNDLE_KEY = "selectedImage"
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentCatalogImagesBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        AppUtils.loadBanner(requireActivity(), binding.catalogImagesBannerAd)

        (activity as? MainActivity)?.let {
            it.setSupportActionBar(binding.toolbar)
            it.supportActionBar?.apply {
                setDisplayHomeAsUpEnabled(true)
                setDisplayShowHomeEnabled(true)
            }
        }
        binding.toolbar.setTitle(resources.getString(R.string.catalog_images_title))
        binding.toolbar.setNavigationOnClickListener {
            navigateBack()
        }

        // The span count here must match the column count passed to CatalogImagesItemDecoration
        // below.
        binding.catalogRecyclerView.layoutManager = GridLayoutManager(requireContext(), 3)
        binding.catalogRecyclerView.adapter = CatalogImagesAdapter(
            context = requireContext(),
            imageLoader = PhotoPuzzleImageLoader(),
            onItemClick = { res ->
                setFragmentResult(CATALOG_IMAGES_FRAGMENT_KEY,
                    bundleOf(CATALOG_IMAGES_SELECTED_IMAGE_BUNDLE_KEY to res)
                )

                Handler(Looper.getMainLooper()).postDelayed({
                    // Runs 300 ms after the click, when the result is already set; if the activity
                    // is gone or is not a MainActivity, the call does nothing.
                    navigateBack()
                }, 300)
            }
        )

        val spacing = resources.getDimensionPixelOffset(R.dimen.catalog_images_padding)
        binding.catalogRecyclerView.addItemDecoration(CatalogImagesItemDecoration(3, spacing))
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding so the fragment holds no views once they are destroyed.
        _binding = null
    }

    private fun navigateBack() {
        (activity as? MainActivity)?.navigateBack()
    }
}
