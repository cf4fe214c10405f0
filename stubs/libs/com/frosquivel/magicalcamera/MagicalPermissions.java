// Stand-in for MagicalCamera's MagicalPermissions: reports which asked permissions were granted.
package com.frosquivel.magicalcamera;

import android.app.Activity;
import android.content.pm.PackageManager;

import java.util.HashMap;
import java.util.Map;

public class MagicalPermissions {
    /**
     * Both arguments are ignored and nothing is requested; the library asks the user for the
     * listed permissions.
     */
    public MagicalPermissions(Activity activity, String[] permissions) {
    }

    public Map<String, Boolean> permissionResult(int requestCode, String[] permissions, int[] grantResults) {
        Map<String, Boolean> result = new HashMap<>();
        for (int i = 0; i < permissions.length && i < grantResults.length; i++) {
            result.put(permissions[i], grantResults[i] == PackageManager.PERMISSION_GRANTED);
        }
        return result;
    }
}
