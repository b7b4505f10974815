/*
 * Turns a tap on a span of text into an accessibility action. Each span holds its own id and an
 * action id, and a click sends the span id in a Bundle to the node's performAction.
 */
package accessibility.compat;

import android.os.Bundle;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;

/**
 * A {@link ClickableSpan} that performs a specific accessibility action when clicked.
 */
public final class AccessibilityClickableSpan extends ClickableSpan {

  private final AccessibilityNodeInfoCompat nodeInfo;

  private final int spanId;
  private final int actionId;

  public AccessibilityClickableSpan(int spanId, AccessibilityNodeInfoCompat nodeInfo, int actionId) {
    this.spanId = spanId;
    this.nodeInfo = nodeInfo;
    this.actionId = actionId;
  }

  @Override
  public void onClick(View widget) {
    // A new Bundle is built on each click, so the arguments from one click never carry into the
    // next.
    Bundle arguments = new Bundle();
    arguments.putInt("ACCESSIBILITY_CLICKABLE_SPAN_ID",
        spanId);
    nodeInfo.performAction(actionId, arguments);
  }
}
