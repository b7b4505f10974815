/*
 * Wraps a Bitmap as a Drawable that reports the bitmap's pixel size as both its intrinsic and
 * minimum dimensions, so views can size themselves to the bitmap.
 */
package app.bitmap;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

public class BitmapWrapperDrawable extends Drawable {

    public final Bitmap bitmap;

    public BitmapWrapperDrawable(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    @Override
    public void draw(Canvas canvas) {
        // Draws the bitmap unscaled at the canvas origin with no paint, so the drawable's bounds
        // are not applied.
        canvas.drawBitmap(bitmap, 0f, 0f, null);
    }

    @Override
    public void setAlpha(int alpha) {
        // NOP
    }

    @Override
    public void setColorFilter(ColorFilter cf) {
        // NOP
    }

    @Override
    public int getOpacity() {
        // Reports opaque whatever the bitmap's alpha is, and setAlpha and setColorFilter change
        // nothing.
        return PixelFormat.OPAQUE;
    }

    @Override
    public int getIntrinsicWidth() {
        return bitmap.getWidth();
    }

    @Override
    public int getIntrinsicHeight() {
        return bitmap.getHeight();
    }

    @Override
    public int getMinimumWidth() {
        return bitmap.getWidth();
    }

    @Override
    public int getMinimumHeight() {
        return bitmap.getHeight();
    }
}
