/*
 * Gives typed access to the puzzle_dialog_hint_view layout, whose only view is an ImageView, so
 * bind casts the root and exposes that same object as dialogImageView without any child lookup.
 */
package ru.dalvozo.dmitry.photo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import ru.dalvozo.dmitry.photo.R;

public final class PuzzleDialogHintViewBinding implements ViewBinding {
  @NonNull
  private final ImageView rootView;

  @NonNull
  public final ImageView dialogImageView;

  private PuzzleDialogHintViewBinding(@NonNull ImageView rootView,
      @NonNull ImageView dialogImageView) {
    this.rootView = rootView;
    this.dialogImageView = dialogImageView;
  }

  @Override
  @NonNull
  public ImageView getRoot() {
    return rootView;
  }

  @NonNull
  public static PuzzleDialogHintViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PuzzleDialogHintViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; attaching is left to addView, which needs a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.puzzle_dialog_hint_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PuzzleDialogHintViewBinding bind(@NonNull View rootView) {
    // The annotation is not enforced at runtime, so null is rejected here; a root that is not an
    // ImageView fails the cast below.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    ImageView dialogImageView = (ImageView) rootView;

    return new PuzzleDialogHintViewBinding((ImageView) rootView, dialogImageView);
  }
}
