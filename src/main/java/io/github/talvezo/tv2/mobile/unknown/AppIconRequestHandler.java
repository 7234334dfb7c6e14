/*
 * Picasso request handler for app icons. canHandleRequest claims URIs with the pname scheme. load
 * asks the PackageManager for the icon of the package named after the colon, draws it at its
 * intrinsic size into a new bitmap and returns that bitmap as the result.
 */
package io.github.talvezo.tv2.mobile.unknown;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Request;
import com.squareup.picasso.RequestHandler;

import java.io.IOException;

/**
 * Loads the icon of an installed application for a URI of the form pname:&lt;package name&gt;.
 */
public class AppIconRequestHandler extends RequestHandler {

    private static final String SCHEME = "pname";

    private final PackageManager mPackageManager;

    public AppIconRequestHandler(Context context) {
        mPackageManager = context.getPackageManager();
    }

    @Override
    public boolean canHandleRequest(Request data) {
        // A request built from a resource id rather than a URI has a null uri and is declined.
        return data.uri != null && SCHEME.equals(data.uri.getScheme());
    }

    @Override
    public Result load(Request request, int networkPolicy) throws IOException {
        final Drawable icon;
        try {
            // For pname:com.example.app, the scheme-specific part is com.example.app.
            icon = mPackageManager.getApplicationIcon(request.uri.getSchemeSpecificPart());
        } catch (PackageManager.NameNotFoundException e) {
            // Picasso then shows the request's error drawable.
            throw new IOException(e);
        }
        // A drawable without an intrinsic size reports -1, and createBitmap then throws
        // IllegalArgumentException.
        Bitmap bitmap = Bitmap.createBitmap(icon.getIntrinsicWidth(), icon.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // The bounds match the bitmap, so the icon fills it exactly.
        icon.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        icon.draw(canvas);
        return new Result(bitmap, Picasso.LoadedFrom.DISK);
    }
}
