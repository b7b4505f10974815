/*
 * Immutable holder of four integer edge offsets that converts to and from the platform Insets
 * type. The factory returns the one shared EMPTY instance for all-zero offsets and a new object
 * otherwise. Equality and hashing compare the four values, so distinct instances with the same
 * offsets are equal.
 */
package app.graphics;

import android.graphics.Insets;

public final class InsetsCompat {

    public static final InsetsCompat EMPTY = new InsetsCompat(0, 0, 0, 0);

    /**
     * All-zero requests reuse EMPTY instead of allocating.
     */
    public static InsetsCompat of(int left, int top, int right, int bottom) {
        if (left == 0 && top == 0 && right == 0 && bottom == 0) {
            return EMPTY;
        } else {
            return new InsetsCompat(left, top, right, bottom);
        }
    }

    public final int left;
    public final int top;
    public final int right;
    public final int bottom;

    /**
     * Private, so instances come only from of, fromPlatform and EMPTY.
     */
    private InsetsCompat(int left, int top, int right, int bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        InsetsCompat that = (InsetsCompat) o;

        return
                bottom == that.bottom &&
                        left == that.left &&
                        right == that.right &&
                        top == that.top;
    }

    @Override
    public int hashCode() {
        int result = left;
        result = 31 * result + top;
        result = 31 * result + right;
        result = 31 * result + bottom;
        // A 31-multiplier hash over left, top, right and bottom, consistent with equals.
        return result;
    }

    public static InsetsCompat fromPlatform(Insets insets) {
        // Routed through of, so zero platform insets map to EMPTY.
        return of(insets.left, insets.top, insets.right, insets.bottom);
    }

    public Insets toPlatform() {
        return Insets.of(left, top, right, bottom);
    }

    @Override
    public String toString() {
        return "Insets{" +
                "left=" + left +
                ", top=" + top +
                ", right=" + right +
                ", bottom=" + bottom +
                '}';
    }

}
