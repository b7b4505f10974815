package com.valdaren.android.cards.president.app;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.valdaren.android.cards.common.R;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.List;

/**
 * Drives the app's screens in Robolectric as a user would.
 */
public class Screens {

    /**
     * Starts the activity that the launcher lists for this package, as a launcher does.
     */
    public static ActivityController<PrtMainActivity> launch() {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(main, 0);
        Intent intent = new Intent(main).setClassName(found.get(0).activityInfo.packageName, found.get(0).activityInfo.name)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ActivityController<PrtMainActivity> controller = Robolectric.buildActivity(PrtMainActivity.class, intent).setup();
        settle(controller.get());
        return controller;
    }

    /**
     * Runs what is due on the main thread, drawing the window so that drawers and animations move.
     */
    public static void settle(PrtMainActivity activity) {
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            draw(activity);
        }
    }

    public static Bitmap draw(PrtMainActivity activity) {
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        return bitmap;
    }

    public static void click(PrtMainActivity activity, int id) {
        activity.findViewById(id).performClick();
        settle(activity);
    }

    public static Fragment mainContent(PrtMainActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.main_content);
    }

    /**
     * Opens a screen from the side menu.
     */
    public static Fragment open(PrtMainActivity activity, int menuItemId) {
        click(activity, R.id.menu_toggle);
        click(activity, menuItemId);
        return mainContent(activity);
    }

    /**
     * Clicks the row at position of a list, as a tap does; the row must be on screen.
     */
    public static void pick(PrtMainActivity activity, int listId, int position) {
        ListView list = activity.findViewById(listId);
        list.performItemClick(list.getChildAt(position), position, position);
        settle(activity);
    }

    /**
     * The view that a screen of sections shows for its current section.
     */
    public static View sectionContent(PrtMainActivity activity) {
        return ((ViewGroup) activity.findViewById(R.id.sectionContainer)).getChildAt(0);
    }
}
