/*
 * Binds the playback screen layout to typed fields so callers reach its views without repeated id
 * lookups. Both inflate overloads build the view tree from the fragment_tele_playback layout and
 * hand its root to bind. bind looks up fifteen child views by id under that root, casts the root
 * itself to a RelativeLayout and passes all of them to the private constructor. Each field is
 * final, so an instance never changes after bind returns, and every field points into the tree
 * returned by getRoot.
 */
package io.github.talvezo.tv2.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.github.talvezo.tv2.mobile.R;
import io.github.talvezo.tv2.mobile.widgets.BottomLayout;
import io.github.talvezo.tv2.mobile.widgets.MediaController;
import io.github.talvezo.tv2.mobile.widgets.PendingChannelView;
import io.github.talvezo.tv2.mobile.widgets.RewindView;

public final class FragmentTelePlaybackBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final BottomLayout bottomLayout;

  @NonNull
  public final LinearLayout channelInfoLayout;

  @NonNull
  public final TextView channelNameTextView;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final TextView fastProgramCurrentTimeTextView;

  @NonNull
  public final TextView fastProgramLengthTextView;

  @NonNull
  public final RelativeLayout fastRewindLayout;

  @NonNull
  public final RewindView fastRewindView;

  @NonNull
  public final LinearLayout footerLayout;

  @NonNull
  public final RelativeLayout foregroundLayout;

  @NonNull
  public final MediaController mediaController;

  @NonNull
  public final TextView messageTextView;

  @NonNull
  public final PendingChannelView pendingChannelView;

  @NonNull
  public final TextView programNameTextView;

  /**
   * Not a child found by id: bind fills this with the root view itself, so it is the same object
   * getRoot returns.
   */
  @NonNull
  public final RelativeLayout telePlaybackRootView;

  @NonNull
  public final TextView timesTextView;

  /**
   * Only bind calls this, after every lookup has succeeded, so no instance is ever built with a
   * missing view.
   */
  private FragmentTelePlaybackBinding(@NonNull RelativeLayout rootView,
      @NonNull BottomLayout bottomLayout, @NonNull LinearLayout channelInfoLayout,
      @NonNull TextView channelNameTextView, @NonNull FrameLayout container,
      @NonNull TextView fastProgramCurrentTimeTextView, @NonNull TextView fastProgramLengthTextView,
      @NonNull RelativeLayout fastRewindLayout, @NonNull RewindView fastRewindView,
      @NonNull LinearLayout footerLayout, @NonNull RelativeLayout foregroundLayout,
      @NonNull MediaController mediaController, @NonNull TextView messageTextView,
      @NonNull PendingChannelView pendingChannelView, @NonNull TextView programNameTextView,
      @NonNull RelativeLayout telePlaybackRootView, @NonNull TextView timesTextView) {
    this.rootView = rootView;
    this.bottomLayout = bottomLayout;
    this.channelInfoLayout = channelInfoLayout;
    this.channelNameTextView = channelNameTextView;
    this.container = container;
    this.fastProgramCurrentTimeTextView = fastProgramCurrentTimeTextView;
    this.fastProgramLengthTextView = fastProgramLengthTextView;
    this.fastRewindLayout = fastRewindLayout;
    this.fastRewindView = fastRewindView;
    this.footerLayout = footerLayout;
    this.foregroundLayout = foregroundLayout;
    this.mediaController = mediaController;
    this.messageTextView = messageTextView;
    this.pendingChannelView = pendingChannelView;
    this.programNameTextView = programNameTextView;
    this.telePlaybackRootView = telePlaybackRootView;
    this.timesTextView = timesTextView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTelePlaybackBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so the root's layout_* attributes have no parent
    // to resolve against; use the three-argument overload when a container is known.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTelePlaybackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToParent false lets the parent build layout params for the root
    // while leaving the attach step to the explicit addView below, so bind always receives the
    // inflated root rather than the parent.
    View root = inflater.inflate(R.layout.fragment_tele_playback, parent, false);
    if (attachToParent) {
      // When attachToParent is true the parent must be non-null, otherwise this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTelePlaybackBinding bind(@NonNull View rootView) {
    // Assigned just before each lookup, so after a break it still holds the id of the view that
    // was not found.
    int id;
    // Labelled block: any failed lookup breaks out past the return to the throw at the end, while
    // full success returns from inside the block. Lookups run in fixed order, so if several views
    // are missing only the first in this order is reported.
    missingId: {
      id = R.id.bottom_layout;
      BottomLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = R.id.channel_info_layout;
      LinearLayout channelInfoLayout = ViewBindings.findChildViewById(rootView, id);
      if (channelInfoLayout == null) {
        break missingId;
      }

      id = R.id.channel_name_text_view;
      TextView channelNameTextView = ViewBindings.findChildViewById(rootView, id);
      if (channelNameTextView == null) {
        break missingId;
      }

      id = R.id.container;
      FrameLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.fast_program_current_time_text_view;
      TextView fastProgramCurrentTimeTextView = ViewBindings.findChildViewById(rootView, id);
      if (fastProgramCurrentTimeTextView == null) {
        break missingId;
      }

      id = R.id.fast_program_length_text_view;
      TextView fastProgramLengthTextView = ViewBindings.findChildViewById(rootView, id);
      if (fastProgramLengthTextView == null) {
        break missingId;
      }

      id = R.id.fast_rewind_layout;
      RelativeLayout fastRewindLayout = ViewBindings.findChildViewById(rootView, id);
      if (fastRewindLayout == null) {
        break missingId;
      }

      id = R.id.fast_rewind_view;
      RewindView fastRewindView = ViewBindings.findChildViewById(rootView, id);
      if (fastRewindView == null) {
        break missingId;
      }

      id = R.id.footer_layout;
      LinearLayout footerLayout = ViewBindings.findChildViewById(rootView, id);
      if (footerLayout == null) {
        break missingId;
      }

      id = R.id.foreground_layout;
      RelativeLayout foregroundLayout = ViewBindings.findChildViewById(rootView, id);
      if (foregroundLayout == null) {
        break missingId;
      }

      id = R.id.media_controller;
      MediaController mediaController = ViewBindings.findChildViewById(rootView, id);
      if (mediaController == null) {
        break missingId;
      }

      id = R.id.message_text_view;
      TextView messageTextView = ViewBindings.findChildViewById(rootView, id);
      if (messageTextView == null) {
        break missingId;
      }

      id = R.id.pending_channel_view;
      PendingChannelView pendingChannelView = ViewBindings.findChildViewById(rootView, id);
      if (pendingChannelView == null) {
        break missingId;
      }

      id = R.id.program_name_text_view;
      TextView programNameTextView = ViewBindings.findChildViewById(rootView, id);
      if (programNameTextView == null) {
        break missingId;
      }

      // The root is cast rather than looked up, so there is no null check here; a root of another
      // class throws ClassCastException at this point, after the earlier lookups have passed.
      RelativeLayout telePlaybackRootView = (RelativeLayout) rootView;

      id = R.id.times_text_view;
      TextView timesTextView = ViewBindings.findChildViewById(rootView, id);
      if (timesTextView == null) {
        break missingId;
      }

      // The root is passed twice, once as the private rootView and once as telePlaybackRootView,
      // so both fields end up holding one object.
      return new FragmentTelePlaybackBinding((RelativeLayout) rootView, bottomLayout,
          channelInfoLayout, channelNameTextView, container, fastProgramCurrentTimeTextView,
          fastProgramLengthTextView, fastRewindLayout, fastRewindView, footerLayout,
          foregroundLayout, mediaController, messageTextView, pendingChannelView,
          programNameTextView, telePlaybackRootView, timesTextView);
    }
    // getResourceName turns the int id back into its full resource name, so a missing
    // times_text_view gives a message ending in ":id/times_text_view" after the package name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
