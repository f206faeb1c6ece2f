/*
 * Gives typed access to the fragment_settings layout: a LinearLayout root and thirteen children
 * found by id, namely two text views, a frame layout, seven linear layouts, two SwitchCompat views
 * and a Toolbar. Both inflate overloads funnel into bind, which resolves the children in
 * declaration order inside a labeled block and builds the binding only if every lookup succeeds. A
 * missing child stops the lookups at that point and raises a NullPointerException naming it.
 */
package ru.dalvozo.dmitry.photo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.dalvozo.dmitry.photo.R;

public final class FragmentSettingsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView appDescription;

  @NonNull
  public final FrameLayout bestResults;

  @NonNull
  public final LinearLayout googlePlaySection;

  @NonNull
  public final LinearLayout otherAppsFlashlight;

  @NonNull
  public final LinearLayout otherAppsMemoryTraining;

  @NonNull
  public final LinearLayout otherAppsPuzzle15;

  @NonNull
  public final LinearLayout otherAppsRegionCodes;

  @NonNull
  public final LinearLayout rateApp;

  @NonNull
  public final LinearLayout settingsDifficulty;

  @NonNull
  public final TextView settingsDifficultyMode;

  @NonNull
  public final SwitchCompat switchSound;

  @NonNull
  public final SwitchCompat switchVibration;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Private and called only from bind after every lookup has succeeded, so none of the child
   * fields of a binding is null.
   */
  private FragmentSettingsBinding(@NonNull LinearLayout rootView,
      @NonNull TextView appDescription, @NonNull FrameLayout bestResults,
      @NonNull LinearLayout googlePlaySection, @NonNull LinearLayout otherAppsFlashlight,
      @NonNull LinearLayout otherAppsMemoryTraining, @NonNull LinearLayout otherAppsPuzzle15,
      @NonNull LinearLayout otherAppsRegionCodes, @NonNull LinearLayout rateApp,
      @NonNull LinearLayout settingsDifficulty, @NonNull TextView settingsDifficultyMode,
      @NonNull SwitchCompat switchSound, @NonNull SwitchCompat switchVibration,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.appDescription = appDescription;
    this.bestResults = bestResults;
    this.googlePlaySection = googlePlaySection;
    this.otherAppsFlashlight = otherAppsFlashlight;
    this.otherAppsMemoryTraining = otherAppsMemoryTraining;
    this.otherAppsPuzzle15 = otherAppsPuzzle15;
    this.otherAppsRegionCodes = otherAppsRegionCodes;
    this.rateApp = rateApp;
    this.settingsDifficulty = settingsDifficulty;
    this.settingsDifficultyMode = settingsDifficultyMode;
    this.switchSound = switchSound;
    this.switchVibration = switchVibration;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false inflate returns the layout root itself; asking it to attach would
    // return the parent instead, which bind could not cast to a LinearLayout.
    View root = inflater.inflate(R.layout.fragment_settings, parent, false);
    // When attachToParent is true the parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSettingsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step stores the id before the search so that a break leaves id pointing at the view
    // that was not found.
    missingId: {
      id = R.id.appDescription;
      TextView appDescription = ViewBindings.findChildViewById(rootView, id);
      if (appDescription == null) {
        break missingId;
      }

      id = R.id.bestResults;
      FrameLayout bestResults = ViewBindings.findChildViewById(rootView, id);
      if (bestResults == null) {
        break missingId;
      }

      id = R.id.googlePlaySection;
      LinearLayout googlePlaySection = ViewBindings.findChildViewById(rootView, id);
      if (googlePlaySection == null) {
        break missingId;
      }

      id = R.id.otherAppsFlashlight;
      LinearLayout otherAppsFlashlight = ViewBindings.findChildViewById(rootView, id);
      if (otherAppsFlashlight == null) {
        break missingId;
      }

      id = R.id.otherAppsMemoryTraining;
      LinearLayout otherAppsMemoryTraining = ViewBindings.findChildViewById(rootView, id);
      if (otherAppsMemoryTraining == null) {
        break missingId;
      }

      id = R.id.otherAppsPuzzle15;
      LinearLayout otherAppsPuzzle15 = ViewBindings.findChildViewById(rootView, id);
      if (otherAppsPuzzle15 == null) {
        break missingId;
      }

      id = R.id.otherAppsRegionCodes;
      LinearLayout otherAppsRegionCodes = ViewBindings.findChildViewById(rootView, id);
      if (otherAppsRegionCodes == null) {
        break missingId;
      }

      id = R.id.rateApp;
      LinearLayout rateApp = ViewBindings.findChildViewById(rootView, id);
      if (rateApp == null) {
        break missingId;
      }

      id = R.id.settingsDifficulty;
      LinearLayout settingsDifficulty = ViewBindings.findChildViewById(rootView, id);
      if (settingsDifficulty == null) {
        break missingId;
      }

      // For example, if the first nine lookups succeed but settingsDifficultyMode is absent, the
      // block exits with id equal to R.id.settingsDifficultyMode and the two switches and the
      // toolbar are never searched.
      id = R.id.settingsDifficultyMode;
      TextView settingsDifficultyMode = ViewBindings.findChildViewById(rootView, id);
      if (settingsDifficultyMode == null) {
        break missingId;
      }

      id = R.id.switchSound;
      // Both switches are typed as SwitchCompat, so a plain Switch under these ids makes the
      // assignment throw ClassCastException.
      SwitchCompat switchSound = ViewBindings.findChildViewById(rootView, id);
      if (switchSound == null) {
        break missingId;
      }

      id = R.id.switchVibration;
      SwitchCompat switchVibration = ViewBindings.findChildViewById(rootView, id);
      if (switchVibration == null) {
        break missingId;
      }

      // toolbar is looked up last, so its absence is reported only once all twelve other children
      // were found.
      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the layout's top-level view is not a
      // LinearLayout; the other arguments already have their types from the lookups.
      return new FragmentSettingsBinding((LinearLayout) rootView, appDescription, bestResults,
          googlePlaySection, otherAppsFlashlight, otherAppsMemoryTraining, otherAppsPuzzle15,
          otherAppsRegionCodes, rateApp, settingsDifficulty, settingsDifficultyMode, switchSound,
          switchVibration, toolbar);
    }
    // getResourceName yields a name of the form package:id/entry, so the message names the missing
    // view, for example ending in id/toolbar when only the last lookup fails.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
