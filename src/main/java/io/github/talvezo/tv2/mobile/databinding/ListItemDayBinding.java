/*
 * Binds a day list item, a SquareLinearLayout with text views for the day, month and week day, to
 * typed fields. inflate builds the item from list_item_day and bind looks up the three text views
 * and reuses the root as listItemDay. A missing text view stops binding with a
 * NullPointerException naming its resource.
 */
package io.github.talvezo.tv2.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.github.talvezo.tv2.mobile.R;
import io.github.talvezo.tv2.mobile.widgets.SquareLinearLayout;

public final class ListItemDayBinding implements ViewBinding {
  @NonNull
  private final SquareLinearLayout rootView;

  @NonNull
  public final TextView dayTextView;

  /**
   * The root view itself, not a child; the same object getRoot returns.
   */
  @NonNull
  public final SquareLinearLayout listItemDay;

  @NonNull
  public final TextView monthTextView;

  @NonNull
  public final TextView weekDayTextView;

  private ListItemDayBinding(@NonNull SquareLinearLayout rootView, @NonNull TextView dayTextView,
      @NonNull SquareLinearLayout listItemDay, @NonNull TextView monthTextView,
      @NonNull TextView weekDayTextView) {
    this.rootView = rootView;
    this.dayTextView = dayTextView;
    this.listItemDay = listItemDay;
    this.monthTextView = monthTextView;
    this.weekDayTextView = weekDayTextView;
  }

  @Override
  @NonNull
  public SquareLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemDayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemDayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is left to the explicit addView below, so the inflater returns the item's own
    // root; with attachToParent true the parent must be non-null.
    View root = inflater.inflate(R.layout.list_item_day, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemDayBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, so it names the missing view when the block is left
    // by a break.
    int id;
    missingId: {
      id = R.id.day_text_view;
      TextView dayTextView = ViewBindings.findChildViewById(rootView, id);
      if (dayTextView == null) {
        break missingId;
      }

      // Cast between lookups: a missing day_text_view is reported before a wrong root class, while
      // a wrong root class throws ClassCastException before month_text_view or week_day_text_view
      // is checked.
      SquareLinearLayout listItemDay = (SquareLinearLayout) rootView;

      id = R.id.month_text_view;
      TextView monthTextView = ViewBindings.findChildViewById(rootView, id);
      if (monthTextView == null) {
        break missingId;
      }

      id = R.id.week_day_text_view;
      TextView weekDayTextView = ViewBindings.findChildViewById(rootView, id);
      if (weekDayTextView == null) {
        break missingId;
      }

      // rootView and listItemDay receive the same object.
      return new ListItemDayBinding((SquareLinearLayout) rootView, dayTextView, listItemDay,
          monthTextView, weekDayTextView);
    }
    // Reached only by a break; getResourceName makes the message name the resource, e.g. one
    // ending in ":id/month_text_view".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
