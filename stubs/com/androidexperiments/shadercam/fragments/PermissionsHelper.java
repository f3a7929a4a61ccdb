// Stand-in for the camera library's runtime permission helper: a headless Fragment that asks and
// reports to its activity.
package com.androidexperiments.shadercam.fragments;

import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

public class PermissionsHelper extends Fragment {
    private static final int REQUEST_CODE = 1;
    private String[] mPermissions = new String[0];

    public interface PermissionsListener {
        void onPermissionsSatisfied();

        void onPermissionsFailed(String[] failedPermission);
    }

    public static boolean isMorHigher() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    /**
     * Adds a new helper to the activity at once, so it can ask right away.
     */
    public static <T extends FragmentActivity & PermissionsListener> PermissionsHelper attach(T activity) {
        PermissionsHelper helper = new PermissionsHelper();
        activity.getSupportFragmentManager().beginTransaction().add(helper, "permissions_helper")
                .commitNow();
        return helper;
    }

    public void setRequestedPermissions(String... permissions) {
        mPermissions = permissions;
    }

    /**
     * Returns true when all are granted, else asks for the missing ones and returns false.
     */
    public boolean checkPermissions() {
        List<String> missing = new ArrayList<>();
        for (String permission : mPermissions) {
            if (ContextCompat.checkSelfPermission(getContext(), permission)
                    != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            return true;
        }
        requestPermissions(missing.toArray(new String[0]), REQUEST_CODE);
        return false;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        List<String> refused = new ArrayList<>();
        for (int i = 0; i < permissions.length; i++) {
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                refused.add(permissions[i]);
            }
        }
        PermissionsListener listener = (PermissionsListener) getActivity();
        // An empty answer means the request was cancelled.
        if (refused.isEmpty() && permissions.length > 0) {
            listener.onPermissionsSatisfied();
        } else {
            listener.onPermissionsFailed(refused.toArray(new String[0]));
        }
    }
}
