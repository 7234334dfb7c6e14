package io.github.talvezo.tv2.mobile.presentation.transformaion;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import com.squareup.picasso.Transformation;

/**
 * Rounds the image's corners by radius px, inset by margin px on every side; the corners and the
 * margin become transparent. The output keeps the source size.
 */
public class RoundCornersTransformation implements Transformation {

    private final int mRadius;
    private final int mMargin;

    public RoundCornersTransformation(int radius, int margin) {
        mRadius = radius;
        mMargin = margin;
    }

    @Override
    public Bitmap transform(Bitmap source) {
        int width = source.getWidth();
        int height = source.getHeight();
        Bitmap output = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);

        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        new Canvas(output).drawRoundRect(
                new RectF(mMargin, mMargin, width - mMargin, height - mMargin), mRadius, mRadius, paint);
        // Picasso requires the source to be recycled when a different bitmap is returned.
        source.recycle();
        return output;
    }

    /**
     * Picasso's cache key, so that different radii and margins are cached apart.
     */
    @Override
    public String key() {
        return "RoundCornersTransformation(radius=" + mRadius + ", margin=" + mMargin + ")";
    }
}
