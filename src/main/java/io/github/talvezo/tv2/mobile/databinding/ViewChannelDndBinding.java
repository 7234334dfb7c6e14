/*
 * Binds view_channel_dnd, giving typed access to its LinearLayout root, the ImageViews ivMarkerDnD
 * and ivThumb, and the TextViews tvProgramTitle and tvTitle. Both inflate overloads end in bind,
 * which looks the children up in that order. It returns a binding only when all four exist;
 * otherwise it throws NullPointerException carrying the resource name of the first one absent.
 */
package io.github.talvezo.tv2.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.github.talvezo.tv2.mobile.R;

public final class ViewChannelDndBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivMarkerDnD;

  @NonNull
  public final ImageView ivThumb;

  @NonNull
  public final TextView tvProgramTitle;

  @NonNull
  public final TextView tvTitle;

  private ViewChannelDndBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivMarkerDnD,
      @NonNull ImageView ivThumb, @NonNull TextView tvProgramTitle, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivMarkerDnD = ivMarkerDnD;
    this.ivThumb = ivThumb;
    this.tvProgramTitle = tvProgramTitle;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewChannelDndBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewChannelDndBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached, with parent used only for layout params; attachToParent true leads to
    // addView below, so parent must be non-null then.
    View root = inflater.inflate(R.layout.view_channel_dnd, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewChannelDndBinding bind(@NonNull View rootView) {
    int id;
    // Each null lookup stores its id and breaks out of this labeled block, so the return inside
    // runs only when every required view was found.
    missingId: {
      ImageView ivMarkerDnD = ViewBindings.findChildViewById(rootView, R.id.ivMarkerDnD);
      if (ivMarkerDnD == null) {
        id = R.id.ivMarkerDnD;
        break missingId;
      }

      ImageView ivThumb = ViewBindings.findChildViewById(rootView, R.id.ivThumb);
      if (ivThumb == null) {
        id = R.id.ivThumb;
        break missingId;
      }

      TextView tvProgramTitle = ViewBindings.findChildViewById(rootView, R.id.tvProgramTitle);
      if (tvProgramTitle == null) {
        id = R.id.tvProgramTitle;
        break missingId;
      }

      TextView tvTitle = ViewBindings.findChildViewById(rootView, R.id.tvTitle);
      if (tvTitle == null) {
        id = R.id.tvTitle;
        break missingId;
      }

      // The root is cast only after all four lookups succeed, so a wrong root type shows up as
      // ClassCastException instead of the missing-view error.
      return new ViewChannelDndBinding((LinearLayout) rootView, ivMarkerDnD, ivThumb,
          tvProgramTitle, tvTitle);
    }
    // Example: if ivThumb and tvTitle are both absent, the ivThumb check breaks first, so id is
    // R.id.ivThumb and only that resource name is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
