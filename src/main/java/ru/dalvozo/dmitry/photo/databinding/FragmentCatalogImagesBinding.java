/*
 * Gives typed access to the fragment_catalog_images layout: a LinearLayout root with a banner ad
 * view, a RecyclerView and a Toolbar, each found by id. Either inflate overload builds the tree
 * and hands it to bind, which looks the three children up in a fixed order and either returns a
 * binding holding all of them or throws naming the first one it could not find.
 */
package ru.dalvozo.dmitry.photo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.yandex.mobile.ads.banner.BannerAdView;

import ru.dalvozo.dmitry.photo.R;

public final class FragmentCatalogImagesBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final BannerAdView catalogImagesBannerAd;

  @NonNull
  public final RecyclerView catalogRecyclerView;

  @NonNull
  public final Toolbar toolbar;

  private FragmentCatalogImagesBinding(@NonNull LinearLayout rootView,
      @NonNull BannerAdView catalogImagesBannerAd, @NonNull RecyclerView catalogRecyclerView,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.catalogImagesBannerAd = catalogImagesBannerAd;
    this.catalogRecyclerView = catalogRecyclerView;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCatalogImagesBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and false, so the root is built without parent layout params and stays
    // detached until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCatalogImagesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_catalog_images, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCatalogImagesBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run in declaration order; with the ad view present but the RecyclerView absent, the
    // break leaves id at R.id.catalogRecyclerView and the Toolbar is never searched.
    missingId: {
      id = R.id.catalogImagesBannerAd;
      BannerAdView catalogImagesBannerAd = ViewBindings.findChildViewById(rootView, id);
      if (catalogImagesBannerAd == null) {
        break missingId;
      }

      id = R.id.catalogRecyclerView;
      RecyclerView catalogRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (catalogRecyclerView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the layout's top-level view is not a
      // LinearLayout.
      return new FragmentCatalogImagesBinding((LinearLayout) rootView, catalogImagesBannerAd,
          catalogRecyclerView, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
