/*
 * Singleton that runs a runtime-permission check for an activity through PermissionsHelper and
 * keeps the last helper it built. Each checkPermissions call creates a fresh helper for the given
 * permissions and attaches the listener. If every permission is already granted, the helper is
 * released and the activity's onAllNeedPermissionsGranted is called directly. Otherwise the
 * helper's request flow is started.
 */
package com.base.basemodule.utils;

import android.Manifest;

import com.base.basemodule.activity.BaseAbstractActivity;

import didikee.com.permissionshelper.PermissionsHelper;

public class RequestPermissions {

    private static RequestPermissions instance;
    /**
     * Default permission set; checkPermissions uses the array passed to it, not this one.
     */
    static final String[] PERMISSIONS = new String[]{
            Manifest.permission.READ_CALENDAR,
            Manifest.permission.CAMERA,
            Manifest.permission.READ_CONTACTS,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.BODY_SENSORS,
            Manifest.permission.SEND_SMS
    };
    /**
     * Replaced on each checkPermissions call, so the getter returns the helper of the most recent
     * check.
     */
    private PermissionsHelper permissionsHelper;

    public PermissionsHelper getPermissionsHelper() {
        return permissionsHelper;
    }

    public void setPermissionsHelper(PermissionsHelper permissionsHelper) {
        this.permissionsHelper = permissionsHelper;
    }

    private RequestPermissions() {

    }

    public static RequestPermissions getInstance() {
        if (instance == null) {
            synchronized (RequestPermissions.class) {
                if (instance == null) {
                    instance = new RequestPermissions();
                }
            }
        }
        return instance;
    }


    public void checkPermissions(BaseAbstractActivity activity, String[] permissions, PermissionsHelper.onAllNeedPermissionsGrantedListener listener) {
        permissionsHelper = new PermissionsHelper(activity, permissions, true);
        // The listener is attached before the check so it is in place if the request flow starts.
        permissionsHelper.setonAllNeedPermissionsGrantedListener(listener);
        // When all permissions are already granted the listener goes unused; onDestroy releases
        // the helper before the activity callback runs.
        if (permissionsHelper.checkAllPermissions(permissions)) {
            permissionsHelper.onDestroy();
            activity.onAllNeedPermissionsGranted();
        } else {
            permissionsHelper.startRequestNeedPermissions();
        }
    }
}
