package io.github.talvezo.tv2.mobile.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.view.Display;

import androidx.annotation.DrawableRes;
import androidx.appcompat.content.res.AppCompatResources;

public class PixelUtils {

  /**
   * Where the system navigation bar sits on the screen.
   */
  public enum NavigationBarPosition {
    BOTTOM,
    RIGHT,
    NONE
  }

  /**
   * Rounded to the nearest pixel, e.g. 10 dp at density 1.5 gives 15 px.
   */
  public static int getPixelsFromDp(Context context, int dp) {
    return Math.round(dp * context.getResources().getDisplayMetrics().density);
  }

  /**
   * Loads a drawable, vector drawables included.
   */
  public static Drawable fromVector(Context context, @DrawableRes int resId) {
    return AppCompatResources.getDrawable(context, resId);
  }

  /**
   * The bar takes the screen area that the window does not get: a shorter window means a bar at
   * the bottom, a narrower one a bar at the right.
   */
  public static NavigationBarPosition getNavigationBarPosition(Activity activity) {
    Display display = activity.getWindowManager().getDefaultDisplay();
    Point windowSize = new Point();
    Point realSize = new Point();
    display.getSize(windowSize);
    display.getRealSize(realSize);
    if (windowSize.y < realSize.y) {
      return NavigationBarPosition.BOTTOM;
    } else if (windowSize.x < realSize.x) {
      return NavigationBarPosition.RIGHT;
    }
    return NavigationBarPosition.NONE;
  }

  public static int getNavigationBarHeight(Context context) {
    return getSystemDimension(context, "navigation_bar_height");
  }

  public static int getStatusBarHeight(Context context) {
    return getSystemDimension(context, "status_bar_height");
  }

  /**
   * 0 when the system does not define the dimension.
   */
  private static int getSystemDimension(Context context, String name) {
    int resId = context.getResources().getIdentifier(name, "dimen", "android");
    return resId > 0 ? context.getResources().getDimensionPixelSize(resId) : 0;
  }
}
