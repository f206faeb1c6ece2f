/*
 * Gives typed access to the puzzle_image_view layout: a FrameLayout root holding a plain View, a
 * nested FrameLayout, a TextView and an ImageView, each found by id. Inflating passes the new tree
 * to bind, which looks the four children up in order and either builds the binding or throws
 * naming the first absent one.
 */
package ru.dalvozo.dmitry.photo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.dalvozo.dmitry.photo.R;

public final class PuzzleImageViewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Typed as plain View, so any view class under this id passes; the other three fields need a
   * matching type or bind throws ClassCastException.
   */
  @NonNull
  public final View border;

  @NonNull
  public final FrameLayout hintLayer;

  @NonNull
  public final TextView hintText;

  @NonNull
  public final ImageView image;

  private PuzzleImageViewBinding(@NonNull FrameLayout rootView, @NonNull View border,
      @NonNull FrameLayout hintLayer, @NonNull TextView hintText, @NonNull ImageView image) {
    this.rootView = rootView;
    this.border = border;
    this.hintLayer = hintLayer;
    this.hintText = hintText;
    this.image = image;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PuzzleImageViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PuzzleImageViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.puzzle_image_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PuzzleImageViewBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // If border and hintLayer are found but hintText is not, the break leaves id at R.id.hintText
    // and the image lookup is skipped.
    missingId: {
      id = R.id.border;
      View border = ViewBindings.findChildViewById(rootView, id);
      if (border == null) {
        break missingId;
      }

      id = R.id.hintLayer;
      FrameLayout hintLayer = ViewBindings.findChildViewById(rootView, id);
      if (hintLayer == null) {
        break missingId;
      }

      id = R.id.hintText;
      TextView hintText = ViewBindings.findChildViewById(rootView, id);
      if (hintText == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      // Casts the root to FrameLayout, which throws ClassCastException if the layout's top-level
      // view is another type.
      return new PuzzleImageViewBinding((FrameLayout) rootView, border, hintLayer, hintText, image);
    }
    // Converts the failed id into its package:id/entry name so the message names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
