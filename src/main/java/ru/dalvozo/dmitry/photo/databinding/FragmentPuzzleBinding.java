/*
 * Gives typed access to the fragment_puzzle layout: a ConstraintLayout root and thirteen child
 * views found by id, among them text views, image buttons, a frame layout, a PuzzleImageView, a
 * card, a progress bar, a banner ad, a linear layout and a switch. Either inflate overload
 * inflates the tree and passes it to bind, which resolves every child in a fixed order and returns
 * a binding only when all are present. Fields are final and set once by the private constructor,
 * so a binding always refers to the views of the one tree it was built from.
 */
package ru.dalvozo.dmitry.photo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.yandex.mobile.ads.banner.BannerAdView;

import ru.dalvozo.dmitry.photo.R;
import ru.dalvozo.dmitry.photo.ui.PuzzleImageView;

public final class FragmentPuzzleBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView bestResult;

  @NonNull
  public final ImageButton catalogImages;

  @NonNull
  public final ImageButton fromCamera;

  @NonNull
  public final ImageButton fromGallery;

  @NonNull
  public final FrameLayout gameField;

  /**
   * The lookup for this id is assigned to a PuzzleImageView, so a view of another class under that
   * id makes bind throw ClassCastException.
   */
  @NonNull
  public final PuzzleImageView hintImageButton;

  @NonNull
  public final CardView hintImageButtonCard;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final BannerAdView puzzleBannerAd;

  @NonNull
  public final ImageButton settings;

  @NonNull
  public final TextView steps;

  @NonNull
  public final LinearLayout stepsPanel;

  @NonNull
  public final SwitchCompat toggleButton;

  /**
   * Private, so bind is the only way to create a binding; each argument is stored unchanged in the
   * field of the same name.
   */
  private FragmentPuzzleBinding(@NonNull ConstraintLayout rootView, @NonNull TextView bestResult,
      @NonNull ImageButton catalogImages, @NonNull ImageButton fromCamera,
      @NonNull ImageButton fromGallery, @NonNull FrameLayout gameField,
      @NonNull PuzzleImageView hintImageButton, @NonNull CardView hintImageButtonCard,
      @NonNull ProgressBar progressBar, @NonNull BannerAdView puzzleBannerAd,
      @NonNull ImageButton settings, @NonNull TextView steps, @NonNull LinearLayout stepsPanel,
      @NonNull SwitchCompat toggleButton) {
    this.rootView = rootView;
    this.bestResult = bestResult;
    this.catalogImages = catalogImages;
    this.fromCamera = fromCamera;
    this.fromGallery = fromGallery;
    this.gameField = gameField;
    this.hintImageButton = hintImageButton;
    this.hintImageButtonCard = hintImageButtonCard;
    this.progressBar = progressBar;
    this.puzzleBannerAd = puzzleBannerAd;
    this.settings = settings;
    this.steps = steps;
    this.stepsPanel = stepsPanel;
    this.toggleButton = toggleButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPuzzleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPuzzleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so inflate returns the layout's own root rather than the parent; the
    // parent, if given, only supplies layout params, and attaching is left to addView below.
    View root = inflater.inflate(R.layout.fragment_puzzle, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPuzzleBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup sets id before searching, so when a null result breaks out of the block, id
    // names exactly the first view found missing; views after it are not searched.
    missingId: {
      id = R.id.bestResult;
      TextView bestResult = ViewBindings.findChildViewById(rootView, id);
      if (bestResult == null) {
        break missingId;
      }

      id = R.id.catalogImages;
      ImageButton catalogImages = ViewBindings.findChildViewById(rootView, id);
      if (catalogImages == null) {
        break missingId;
      }

      id = R.id.fromCamera;
      ImageButton fromCamera = ViewBindings.findChildViewById(rootView, id);
      if (fromCamera == null) {
        break missingId;
      }

      id = R.id.fromGallery;
      ImageButton fromGallery = ViewBindings.findChildViewById(rootView, id);
      if (fromGallery == null) {
        break missingId;
      }

      id = R.id.gameField;
      FrameLayout gameField = ViewBindings.findChildViewById(rootView, id);
      if (gameField == null) {
        break missingId;
      }

      id = R.id.hintImageButton;
      PuzzleImageView hintImageButton = ViewBindings.findChildViewById(rootView, id);
      if (hintImageButton == null) {
        break missingId;
      }

      id = R.id.hintImageButtonCard;
      CardView hintImageButtonCard = ViewBindings.findChildViewById(rootView, id);
      if (hintImageButtonCard == null) {
        break missingId;
      }

      // For example, if everything through hintImageButtonCard is found but progressBar is not,
      // the break happens with id equal to R.id.progressBar and the remaining five lookups are
      // skipped.
      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.puzzleBannerAd;
      BannerAdView puzzleBannerAd = ViewBindings.findChildViewById(rootView, id);
      if (puzzleBannerAd == null) {
        break missingId;
      }

      id = R.id.settings;
      ImageButton settings = ViewBindings.findChildViewById(rootView, id);
      if (settings == null) {
        break missingId;
      }

      id = R.id.steps;
      TextView steps = ViewBindings.findChildViewById(rootView, id);
      if (steps == null) {
        break missingId;
      }

      id = R.id.stepsPanel;
      LinearLayout stepsPanel = ViewBindings.findChildViewById(rootView, id);
      if (stepsPanel == null) {
        break missingId;
      }

      id = R.id.toggleButton;
      SwitchCompat toggleButton = ViewBindings.findChildViewById(rootView, id);
      if (toggleButton == null) {
        break missingId;
      }

      // Reached only when all thirteen lookups succeeded; the root cast fails with
      // ClassCastException if the layout's top-level view is not a ConstraintLayout.
      return new FragmentPuzzleBinding((ConstraintLayout) rootView, bestResult, catalogImages,
          fromCamera, fromGallery, gameField, hintImageButton, hintImageButtonCard, progressBar,
          puzzleBannerAd, settings, steps, stepsPanel, toggleButton);
    }
    // Turns the failed id into its full resource name, of the form package:id/entry, so the
    // exception message points at the view missing from the layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
