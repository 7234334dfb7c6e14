/*
 * Picasso transformation that centres an image on a square canvas sized to its longer side. The
 * margins are filled with the colour of the pixel at (1, 1), or with white when that pixel is out
 * of range.
 */
package io.github.talvezo.tv2.mobile.features.channel.details.tele.presentation.support;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Shader;

import com.squareup.picasso.Transformation;

public class ChannelDetailsTransformation implements Transformation {

    @Override
    public Bitmap transform(Bitmap source) {
        // For a 200x100 source, size is 200 and the image is drawn at (0, 50), leaving 50-pixel
        // bands above and below.
        int size = Math.max(source.getWidth(), source.getHeight());

        int pixel = Color.WHITE;
        try {
            pixel = source.getPixel(1, 1);
        } catch (IllegalArgumentException e) {
            // bitmap too small, keep white
        }

        Bitmap output = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);

        canvas.drawColor(pixel);
        Paint paint = new Paint();
        BitmapShader shader = new BitmapShader(output, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);

        paint.setShader(shader);
        paint.setAntiAlias(true);
        canvas.drawBitmap(source,
                size / 2 - source.getWidth() / 2,
                size / 2 - source.getHeight() / 2,
                paint);
        // Picasso expects a transformation that returns a new bitmap to recycle its input.
        source.recycle();

        return output;
    }

    @Override
    public String key() {
        return "channel_presented";
    }
}
