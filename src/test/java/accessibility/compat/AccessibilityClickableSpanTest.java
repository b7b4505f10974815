/*
 * Checks that clicking an AccessibilityClickableSpan performs its action on the wrapped node, with
 * the span's id as an argument. Robolectric's shadow of the node reads back the performed action.
 */
package accessibility.compat;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.util.Pair;
import android.view.View;
import android.view.accessibility.AccessibilityNodeInfo;

import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AccessibilityClickableSpanTest {

    @Test
    public void clickPerformsItsActionOnTheNodeWithTheSpanId() {
        AccessibilityNodeInfo node = AccessibilityNodeInfo.obtain();
        // Span id 7 and action 42, matching the assertions below.
        AccessibilityClickableSpan span =
                new AccessibilityClickableSpan(7, AccessibilityNodeInfoCompat.wrap(node), 42);

        span.onClick(new View(RuntimeEnvironment.getApplication()));

        // The shadow records each performed action with its arguments; the first entry pairs the
        // action id with its Bundle.
        Pair<Integer, Bundle> action = shadowOf(node).getPerformedActionsWithArgs().get(0);
        assertEquals(42, (int) action.first);
        assertEquals(7, action.second.getInt("ACCESSIBILITY_CLICKABLE_SPAN_ID"));
    }

}
