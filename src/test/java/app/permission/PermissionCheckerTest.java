/*
 * Checks PermissionChecker.checkCallingOrSelfPermission in three states of the camera permission:
 * not granted gives -1, granted gives 0, and granted with its app op set to ignored gives -2.
 */
package app.permission;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AppOpsManager;
import android.app.Application;
import android.os.Process;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PermissionCheckerTest {

    @Test
    public void checksThePermissionThenItsAppOp() {
        Application context = RuntimeEnvironment.getApplication();
        String camera = Manifest.permission.CAMERA;
        assertEquals(-1, PermissionChecker.checkCallingOrSelfPermission(context, camera));

        shadowOf(context).grantPermissions(camera);
        assertEquals(0, PermissionChecker.checkCallingOrSelfPermission(context, camera));

        // Robolectric's AppOpsManager shadow sets the camera op for this app's uid and package.
        // The permission stays granted, so only the app op changes the result.
        shadowOf(context.getSystemService(AppOpsManager.class)).setMode(AppOpsManager.OPSTR_CAMERA,
                Process.myUid(), context.getPackageName(), AppOpsManager.MODE_IGNORED);
        assertEquals(-2, PermissionChecker.checkCallingOrSelfPermission(context, camera));
    }

}
