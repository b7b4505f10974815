/*
 * Loads card bitmaps from raw resources whose names carry a density prefix. The constructor scales
 * the display density by a factor for the screen size class (0.9, 1.0, 1.5 or 2.0, and 1.0 for an
 * unmatched class), then maps the result to a prefix. For example, density 2.0 on a large screen
 * gives 3.0, which maps to "xxhdpi"; 1.5 on a normal screen maps to "hdpi". get then looks up the
 * name built from the prefix, "c" and the suffix, and decodes that resource.
 */
package com.valdaren.android.cards.common.data.cards;

import provider.CardViewProvider;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import java.io.InputStream;
import org.apache.commons.io.IOUtils;

import app.bitmap.BitmapWrapperDrawable;

public class SmartCardImageResourceDrawableProvider implements
        CardViewProvider<String, Drawable> {

    private static final String TAG = SmartCardImageResourceDrawableProvider.class
            .getSimpleName();

    private final Resources resources;
    private final String packageName;
    private final String requiredPrefix;

    public SmartCardImageResourceDrawableProvider(Context context) {
        packageName = context.getPackageName();
        resources = context.getResources();
        float density = resources.getDisplayMetrics().density;
        int size = resources.getConfiguration().screenLayout
                & Configuration.SCREENLAYOUT_SIZE_MASK;
        float coeff = 1.0f;
        switch (size) {
        case Configuration.SCREENLAYOUT_SIZE_NORMAL:
            coeff = 1.0f;
            break;
        case Configuration.SCREENLAYOUT_SIZE_LARGE:
            coeff = 1.5f;
            break;
        case Configuration.SCREENLAYOUT_SIZE_XLARGE:
            coeff = 2.0f;
            break;
        case Configuration.SCREENLAYOUT_SIZE_SMALL:
            coeff = 0.9f;
            break;
        }

        final float scaledDensity = density * coeff;
        // Each threshold is inclusive, so exactly 1.0 gives "mdpi" and anything above 3.0 gives
        // "xxxhdpi".
        requiredPrefix = (scaledDensity <= 0.75f ? "ldpi"
                : (scaledDensity <= 1.0f ? "mdpi"
                        : (scaledDensity <= 1.5f ? "hdpi"
                                : (scaledDensity <= 2.0f ? "xhdpi"
                                        : (scaledDensity <= 3.0f ? "xxhdpi"
                                                : "xxxhdpi")))));
    }

    @Override
    public Drawable get(String suffix) {
        // A null suffix returns null, and the fragment's getDrawable then leaves that card
        // uncached.
        if (suffix != null) {
            String imageResource = "c" + suffix;
            String imgName = requiredPrefix + "_" + imageResource;
            // getIdentifier returns 0 when no resource has that name, and openRawResource then
            // throws Resources.NotFoundException.
            int resourceId = resources.getIdentifier(imgName, "raw",
                    packageName);
            InputStream stream = resources.openRawResource(resourceId);
            Bitmap internalBitmap = BitmapFactory.decodeStream(stream);
            // The stream is closed once the bitmap has been decoded; decodeStream returns null for
            // data it cannot decode.
            IOUtils.closeQuietly(stream);
            return new BitmapWrapperDrawable(internalBitmap);
        } else {
            return null;
        }
    }
}
