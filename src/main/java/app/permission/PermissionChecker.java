/*
 * Checks a permission for a process in two steps: the plain permission through the Context, then
 * the app op mapped to it, noted as a proxy op for a package. The caller helpers pass the Binder
 * caller's pid and uid to checkPermissionAndAppOp.
 */
package app.permission;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.app.AppOpsManagerCompat;

// Results: 0 granted, -1 denied, -2 denied by app op.
public final class PermissionChecker {

    public static int checkCallingOrSelfPermission(Context context, String permission) {
        // Only a call from this same process is tied to this app's package; null makes the check
        // look the package up from the uid.
        String packageName = android.os.Binder.getCallingPid() == android.os.Process.myPid() ? context.getPackageName() : null;
        return checkPermissionAndAppOp(context, permission, android.os.Binder.getCallingPid(), android.os.Binder.getCallingUid(), packageName);
    }

    public static int checkCallingPermissionForPackage(Context context, String permission, String packageName) {
        if (android.os.Binder.getCallingPid() == android.os.Process.myPid()) {
            return -1;
        }
        return checkPermissionAndAppOp(context, permission, android.os.Binder.getCallingPid(), android.os.Binder.getCallingUid(), packageName);
    }

    public static int checkPermissionAndAppOp(Context context, String permission, int pid, int uid, String packageName) {
        if (context.checkPermission(permission, pid, uid) == PackageManager.PERMISSION_DENIED) {
            return -1;
        }
        String appOp = AppOpsManagerCompat.permissionToOp(permission);
        if (appOp == null) {
            return 0;
        }
        if (packageName == null) {
            // A uid can map to several packages; only the first is noted, and a uid with none
            // counts as denied.
            String[] packagesForUid = context.getPackageManager().getPackagesForUid(uid);
            if (packagesForUid == null || packagesForUid.length <= 0) {
                return -1;
            }
            packageName = packagesForUid[0];
        }
        return AppOpsManagerCompat.noteProxyOpNoThrow(context, appOp, packageName) != AppOpsManagerCompat.MODE_ALLOWED ? -2 : 0;
    }
}
