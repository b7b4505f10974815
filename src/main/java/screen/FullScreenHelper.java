package screen;

import android.app.Activity;
import android.view.Window;

/**
 * Gives the activity its whole window: no title bar. Must run before setContentView.
 */
public class FullScreenHelper {

    public static void enable(Activity activity) {
        activity.requestWindowFeature(Window.FEATURE_NO_TITLE);
    }
}
