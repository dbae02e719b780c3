/*
 * Checks runtime permissions against the given context and collects those not yet granted, so a
 * caller can request only those.
 */
package com.tellara.lingqianzaixian.helper;

import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

public class PermissionChecker {

    private final Context context;

    public PermissionChecker(Context context) {
        this.context = context;
    }

    /**
     * Returns those of the permissions that are not granted yet.
     */
    public String[] checkPermissions(String[] permissions) {
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        // An empty array, never null, means every one is granted; the order follows the input and
        // duplicates are kept.
        return missing.toArray(new String[0]);
    }
}
