/*
 * Binds a channel name text and a loading progress bar for a layout that is inflated directly into
 * a parent supplied by the caller. That parent, not a newly created view, becomes the root of the
 * binding, and the lookups run under it. bind can also wrap any view already holding both
 * children.
 */
package io.github.talvezo.tv2.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.github.talvezo.tv2.mobile.R;

/**
 * @noinspection UnnecessaryInspectionSuppression
 */
public final class WidgetPendingChannelBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView channelNameTextView;

  @NonNull
  public final ProgressBar loadingProgressBar;

  private WidgetPendingChannelBinding(@NonNull View rootView, @NonNull TextView channelNameTextView,
      @NonNull ProgressBar loadingProgressBar) {
    this.rootView = rootView;
    this.channelNameTextView = channelNameTextView;
    this.loadingProgressBar = loadingProgressBar;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetPendingChannelBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Two-argument inflate attaches the layout to parent. This is why bind is given parent, which
    // getRoot then returns.
    inflater.inflate(R.layout.widget_pending_channel, parent);
    return bind(parent);
  }

  @NonNull
  public static WidgetPendingChannelBinding bind(@NonNull View rootView) {
    int id;
    // id is written before each search, so on a break it names the absent view.
    // channel_name_text_view is checked first, so if both views are missing only it appears in the
    // message.
    missingId: {
      id = R.id.channel_name_text_view;
      TextView channelNameTextView = ViewBindings.findChildViewById(rootView, id);
      if (channelNameTextView == null) {
        break missingId;
      }

      id = R.id.loading_progress_bar;
      ProgressBar loadingProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (loadingProgressBar == null) {
        break missingId;
      }

      return new WidgetPendingChannelBinding(rootView, channelNameTextView, loadingProgressBar);
    }
    // The ID is resolved to a readable resource name, such as package:id/loading_progress_bar, for
    // the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
