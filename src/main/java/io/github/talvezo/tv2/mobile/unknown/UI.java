/*
 * Static view helpers shared by screens: scrolling a list to a position, turning error codes into
 * localized messages, switching visibility and recognising D-pad keys. Each method works only on
 * its arguments and keeps no state.
 */
package io.github.talvezo.tv2.mobile.unknown;

import android.content.Context;
import android.view.KeyEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import io.github.talvezo.tv2.mobile.R;

public class UI {

    /**
     * Scrolls {@link RecyclerView} to position in center.
     */
    public static void scrollRecyclerView(@NonNull RecyclerView recyclerView, int position) {
        // Requires a LinearLayoutManager; any other layout manager makes this cast throw
        // ClassCastException.
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        // The offset is measured from the top edge, so the item's top lands at half the measured
        // height, e.g. 400 px down in an 800 px list; before the first measure the height is 0 and
        // the item goes to the top.
        layoutManager.scrollToPositionWithOffset(position, recyclerView.getMeasuredHeight() / 2);
    }

    /**
     * Maps remote (positive) and device (negative) error codes to messages.
     */
    public static String errorMessage(Context context, int errorCode) {
        // Codes 14 and 15 share one message, and any code without its own case gets the generic
        // unknown-error string.
        switch (errorCode) {
            case 40:
                return context.getString(R.string.error_remote_invalid_token);
            case 50:
                return context.getString(R.string.error_remote_access_denied);
            case 13:
                return context.getString(R.string.error_remote_invalid_pin);
            case 4:
                return context.getString(R.string.error_remote_login_incorrect);
            case 36:
                return context.getString(R.string.error_remote_search);
            case 14:
            case 15:
                return context.getString(R.string.error_remote_record_not_found);
            case 21:
                return context.getString(R.string.error_device_invalid_pin);
            case BaseException.CODE_PLAY_FUTURE:
                return context.getString(R.string.error_device_play_future);
            case BaseException.CODE_LOADING_MEDIA:
                return context.getString(R.string.error_device_loading_media);
            case 10:
                return context.getString(R.string.error_wrong_time);
            case BaseException.CODE_INVALID_VALUE:
                return context.getString(R.string.error_device_invalid_value);
            case BaseException.CODE_PROGRAMS_FINISH:
                return context.getString(R.string.error_programs_finish);
            case BaseException.CODE_APP_NOT_FOUND:
                return context.getString(R.string.error_device_app_not_found);
            case BaseException.CODE_PLAYBACK_FAIL:
                return context.getString(R.string.error_device_playback);
            case BaseException.CODE_HOST_CORRUPTED:
                return context.getString(R.string.error_device_host_corrupted);
            case BaseException.CODE_LAUNCH_FAIL:
                return context.getString(R.string.error_device_launch_fail);
            case BaseException.CODE_PROGRAM_NOT_AVAILABLE:
                return context.getString(R.string.error_record_not_found);
            case 19:
                return context.getString(R.string.error_wrong_code);
            case BaseException.CODE_SELECT_APPLICATION:
                return context.getString(R.string.error_device_select_app);
            case BaseException.CODE_PROGRAM_NOT_LOADED:
                return context.getString(R.string.error_record_is_loading);

            default:
                return context.getString(R.string.error_remote_unknown);
        }
    }

    public static void gone(@Nullable View view) {
        // setVisibility is skipped when the view is already GONE, and a null view is ignored; hide
        // and show follow the same pattern for INVISIBLE and VISIBLE.
        if (view != null && View.GONE != view.getVisibility()) {
            view.setVisibility(View.GONE);
        }
    }

    /**
     * Sets {@link android.view.View#INVISIBLE} visibility.
     */
    public static void hide(@Nullable View view) {
        if (view != null && View.INVISIBLE != view.getVisibility()) {
            view.setVisibility(View.INVISIBLE);
        }
    }

    public static void show(@Nullable View view) {
        if (view != null && View.VISIBLE != view.getVisibility()) {
            view.setVisibility(View.VISIBLE);
        }
    }

    /**
     * True for the four arrow keys and the center key; every other key code, including ENTER,
     * gives false.
     */
    public static boolean isDpadNavigation(int key) {
        switch (key) {
            case KeyEvent.KEYCODE_DPAD_UP:
            case KeyEvent.KEYCODE_DPAD_RIGHT:
            case KeyEvent.KEYCODE_DPAD_DOWN:
            case KeyEvent.KEYCODE_DPAD_LEFT:
            case KeyEvent.KEYCODE_DPAD_CENTER:
                return true;
            default:
                return false;
        }
    }
}
