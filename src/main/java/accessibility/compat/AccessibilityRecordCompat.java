/*
 * Static pass-throughs that set an AccessibilityRecord's maximum horizontal and vertical scroll
 * offsets; each call dereferences the record, so it must not be null.
 */
package accessibility.compat;

import android.view.accessibility.AccessibilityRecord;

/**
 * Helper for accessing framework API of {@link AccessibilityRecord}.
 */
public class AccessibilityRecordCompat {

  public static void setMaxScrollX(AccessibilityRecord record, int maxScrollX) {
    record.setMaxScrollX(maxScrollX);
  }

  public static void setMaxScrollY(AccessibilityRecord record, int maxScrollY) {
    record.setMaxScrollY(maxScrollY);
  }
}
