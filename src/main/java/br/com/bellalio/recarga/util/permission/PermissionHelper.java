/*
 * Returns true when the app, or the process calling it over IPC, holds the given permission.
 */
package br.com.bellalio.recarga.util.permission;

import android.content.Context;
import android.content.pm.PackageManager;

public class PermissionHelper
{
    public static boolean isPermissionGranted(Context context, String permission)
    {
        int res = context.checkCallingOrSelfPermission(permission);
        return (res == PackageManager.PERMISSION_GRANTED);
    }
}
