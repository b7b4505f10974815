package accessibility.compat;

import android.os.Bundle;
import android.view.View;

/**
 * A handler for accessibility actions.
 */
public interface AccessibilityActionHandler {

  /**
   * Subclasses add no state. Handlers tell actions apart by their concrete type, with any extra
   * data in arguments.
   */
  static abstract class AccessibilityAction {

    /**
     * Remains null until setArguments is called.
     */
    Bundle arguments;

    public void setArguments(Bundle arguments) {
      this.arguments = arguments;
    }

  }

  final class ClickAction extends AccessibilityAction {
  }

  final class LongClickAction extends AccessibilityAction {
  }

  final class ScrollAction extends AccessibilityAction {
  }

  final class ScrollBackwardAction extends AccessibilityAction {
  }

  final class SetTextAction extends AccessibilityAction {
  }

  final class ScrollToAction extends AccessibilityAction {
  }

  final class DismissAction extends AccessibilityAction {
  }

  /**
   * Performs an action on the specified view.
   *
   * @param view   The view.
   * @param action The action.
   * @return True if the action was performed.
   */
  boolean performAccessibilityAction(View view, AccessibilityAction action);

}
