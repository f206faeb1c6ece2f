/*
 * Gives typed access to the catalog_image_item layout: a ConstraintLayout root holding one
 * ImageView found by id. Both inflate overloads pass the new tree to bind, which throws a named
 * exception if that child is absent; rootContainer and the root are the same object.
 */
package ru.dalvozo.dmitry.photo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.dalvozo.dmitry.photo.R;

public final class CatalogImageItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView catalogImageView;

  @NonNull
  public final ConstraintLayout rootContainer;

  private CatalogImageItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView catalogImageView, @NonNull ConstraintLayout rootContainer) {
    this.rootView = rootView;
    this.catalogImageView = catalogImageView;
    this.rootContainer = rootContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CatalogImageItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CatalogImageItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflated root, not the parent, is returned; attaching is left
    // to addView, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.catalog_image_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CatalogImageItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // A failed lookup breaks out of the labeled block with id still set to R.id.catalogImageView,
    // which the lines after the block turn into a message.
    missingId: {
      id = R.id.catalogImageView;
      ImageView catalogImageView = ViewBindings.findChildViewById(rootView, id);
      if (catalogImageView == null) {
        break missingId;
      }

      // The same view is cast once for the root and once for rootContainer, so a root of another
      // type throws ClassCastException.
      ConstraintLayout rootContainer = (ConstraintLayout) rootView;

      return new CatalogImageItemBinding((ConstraintLayout) rootView, catalogImageView,
          rootContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
