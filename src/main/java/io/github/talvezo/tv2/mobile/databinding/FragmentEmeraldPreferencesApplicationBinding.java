/*
 * Binds the fragment_emerald_preferences_application layout to typed fields. It exposes twelve
 * Spinner settings, an update-check button, a progress bar, a label for the UI mode and an inner
 * LinearLayout container, all under a NestedScrollView root. An instance comes either from
 * inflate, which inflates the layout and passes its root to bind, or from bind on a view that is
 * already inflated. bind looks up the fifteen children one by one and stops at the first missing
 * id, which it reports by resource name in a NullPointerException. The constructor is private, so
 * every binding that exists has passed all fifteen checks and holds no null field.
 */
package io.github.talvezo.tv2.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.github.talvezo.tv2.mobile.R;
import io.github.talvezo.tv2.mobile.widgets.IntermediateProgressBar;

public final class FragmentEmeraldPreferencesApplicationBinding implements ViewBinding {
  /**
   * Layout root returned by getRoot; all public fields are views found beneath it, not the root
   * itself.
   */
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final Spinner channelViewSpinner;

  @NonNull
  public final Button checkUpdateButton;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final Spinner epgDescriptionSpinner;

  @NonNull
  public final Spinner languagesSpinner;

  @NonNull
  public final Spinner playerSpinner;

  @NonNull
  public final Spinner requiredPinSpinner;

  @NonNull
  public final Spinner selectChannelSpinner;

  @NonNull
  public final Spinner startGroupSpinner;

  @NonNull
  public final Spinner textSizeSpinner;

  @NonNull
  public final Spinner timeFormatSpinner;

  @NonNull
  public final Spinner uiModeSpinner;

  @NonNull
  public final TextView uiModeTextView;

  @NonNull
  public final IntermediateProgressBar updateProgressBar;

  @NonNull
  public final Spinner updateSpinner;

  /**
   * Reached only from bind, after every argument has been checked for null. Many parameters share
   * the Spinner type, so swapping two of them still compiles but would silently wire a field to
   * the wrong view. Arguments must stay in the same order as the field assignments below.
   */
  private FragmentEmeraldPreferencesApplicationBinding(@NonNull NestedScrollView rootView,
      @NonNull Spinner channelViewSpinner, @NonNull Button checkUpdateButton,
      @NonNull LinearLayout container, @NonNull Spinner epgDescriptionSpinner,
      @NonNull Spinner languagesSpinner, @NonNull Spinner playerSpinner,
      @NonNull Spinner requiredPinSpinner, @NonNull Spinner selectChannelSpinner,
      @NonNull Spinner startGroupSpinner, @NonNull Spinner textSizeSpinner,
      @NonNull Spinner timeFormatSpinner, @NonNull Spinner uiModeSpinner,
      @NonNull TextView uiModeTextView, @NonNull IntermediateProgressBar updateProgressBar,
      @NonNull Spinner updateSpinner) {
    this.rootView = rootView;
    this.channelViewSpinner = channelViewSpinner;
    this.checkUpdateButton = checkUpdateButton;
    this.container = container;
    this.epgDescriptionSpinner = epgDescriptionSpinner;
    this.languagesSpinner = languagesSpinner;
    this.playerSpinner = playerSpinner;
    this.requiredPinSpinner = requiredPinSpinner;
    this.selectChannelSpinner = selectChannelSpinner;
    this.startGroupSpinner = startGroupSpinner;
    this.textSizeSpinner = textSizeSpinner;
    this.timeFormatSpinner = timeFormatSpinner;
    this.uiModeSpinner = uiModeSpinner;
    this.uiModeTextView = uiModeTextView;
    this.updateProgressBar = updateProgressBar;
    this.updateSpinner = updateSpinner;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEmeraldPreferencesApplicationBinding inflate(
      @NonNull LayoutInflater inflater) {
    // A null parent with no attachment yields a detached root with no parent-specific layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEmeraldPreferencesApplicationBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the inflater can create layout params for it. attachToParent is
    // forced to false so inflate returns the layout root itself, not the parent, before bind
    // searches it.
    View root = inflater.inflate(R.layout.fragment_emerald_preferences_application, parent, false);
    if (attachToParent) {
      // Attaching is done here by hand rather than inside inflate. This path needs a non-null
      // parent, or addView throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEmeraldPreferencesApplicationBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be named in the exception.
    int id;
    // Any lookup that returns null breaks to the code after this block, where id still holds the
    // id that failed. Lookups run in field-name order, so if both player_spinner and
    // update_spinner are absent, only player_spinner is reported.
    missingId: {
      id = R.id.channel_view_spinner;
      Spinner channelViewSpinner = ViewBindings.findChildViewById(rootView, id);
      if (channelViewSpinner == null) {
        break missingId;
      }

      id = R.id.check_update_button;
      Button checkUpdateButton = ViewBindings.findChildViewById(rootView, id);
      if (checkUpdateButton == null) {
        break missingId;
      }

      // This LinearLayout is a child found by id, not the root; the root is the NestedScrollView
      // cast below.
      id = R.id.container;
      LinearLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.epg_description_spinner;
      Spinner epgDescriptionSpinner = ViewBindings.findChildViewById(rootView, id);
      if (epgDescriptionSpinner == null) {
        break missingId;
      }

      id = R.id.languages_spinner;
      Spinner languagesSpinner = ViewBindings.findChildViewById(rootView, id);
      if (languagesSpinner == null) {
        break missingId;
      }

      id = R.id.player_spinner;
      Spinner playerSpinner = ViewBindings.findChildViewById(rootView, id);
      if (playerSpinner == null) {
        break missingId;
      }

      id = R.id.required_pin_spinner;
      Spinner requiredPinSpinner = ViewBindings.findChildViewById(rootView, id);
      if (requiredPinSpinner == null) {
        break missingId;
      }

      id = R.id.select_channel_spinner;
      Spinner selectChannelSpinner = ViewBindings.findChildViewById(rootView, id);
      if (selectChannelSpinner == null) {
        break missingId;
      }

      id = R.id.start_group_spinner;
      Spinner startGroupSpinner = ViewBindings.findChildViewById(rootView, id);
      if (startGroupSpinner == null) {
        break missingId;
      }

      id = R.id.text_size_spinner;
      Spinner textSizeSpinner = ViewBindings.findChildViewById(rootView, id);
      if (textSizeSpinner == null) {
        break missingId;
      }

      id = R.id.time_format_spinner;
      Spinner timeFormatSpinner = ViewBindings.findChildViewById(rootView, id);
      if (timeFormatSpinner == null) {
        break missingId;
      }

      id = R.id.uiModeSpinner;
      Spinner uiModeSpinner = ViewBindings.findChildViewById(rootView, id);
      if (uiModeSpinner == null) {
        break missingId;
      }

      // The only plain TextView in the set, held beside uiModeSpinner.
      id = R.id.uiModeTextView;
      TextView uiModeTextView = ViewBindings.findChildViewById(rootView, id);
      if (uiModeTextView == null) {
        break missingId;
      }

      // The progress bar uses the project's IntermediateProgressBar type, so the layout must
      // declare that class under this id for the assignment to match.
      id = R.id.update_progress_bar;
      IntermediateProgressBar updateProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (updateProgressBar == null) {
        break missingId;
      }

      id = R.id.update_spinner;
      Spinner updateSpinner = ViewBindings.findChildViewById(rootView, id);
      if (updateSpinner == null) {
        break missingId;
      }

      // The cast requires the layout root to be a NestedScrollView; a plain ScrollView or any
      // other root throws ClassCastException.
      return new FragmentEmeraldPreferencesApplicationBinding((NestedScrollView) rootView,
          channelViewSpinner, checkUpdateButton, container, epgDescriptionSpinner, languagesSpinner,
          playerSpinner, requiredPinSpinner, selectChannelSpinner, startGroupSpinner,
          textSizeSpinner, timeFormatSpinner, uiModeSpinner, uiModeTextView, updateProgressBar,
          updateSpinner);
    }
    // Only reached via break, so id is the one lookup that failed; getResourceName turns it into
    // its package:id/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
