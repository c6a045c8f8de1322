// Stand-in for didikee's PermissionsHelper: asks the runtime permissions still missing through androidx.core
// and reports the outcome. When forced, a refusal is followed by onBeforeRequestFinalPermissions and one final
// request (or the app's settings page when the system will not ask again); a second refusal reports denied.
package didikee.com.permissionshelper;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

public class PermissionsHelper {
    private static final int REQUEST_PERMISSIONS = 0x2A1;
    private static final int REQUEST_SETTINGS = 0x2A2;

    public interface onAllNeedPermissionsGrantedListener {
        void onAllNeedPermissionsGranted();

        void onPermissionsDenied();

        void onBeforeRequestFinalPermissions(PermissionsHelper helper);

        void hasLockForever();
    }

    private Activity activity;
    private final String[] permissions;
    private final boolean forceAccepting;
    private boolean finalRequest;
    private onAllNeedPermissionsGrantedListener listener;

    public PermissionsHelper(Activity activity, String[] permissions, boolean forceAccepting) {
        this.activity = activity;
        this.permissions = permissions;
        this.forceAccepting = forceAccepting;
    }

    public void setonAllNeedPermissionsGrantedListener(onAllNeedPermissionsGrantedListener listener) {
        this.listener = listener;
    }

    public boolean checkAllPermissions(String[] permissions) {
        return missing(permissions).isEmpty();
    }

    public void startRequestNeedPermissions() {
        List<String> need = missing(permissions);
        if (need.isEmpty()) {
            granted();
        } else {
            ActivityCompat.requestPermissions(activity, need.toArray(new String[0]), REQUEST_PERMISSIONS);
        }
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode != REQUEST_PERMISSIONS || activity == null) {
            return;
        }
        List<String> refused = new ArrayList<>();
        for (int i = 0; i < grantResults.length; i++) {
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                refused.add(permissions[i]);
            }
        }
        if (refused.isEmpty()) {
            granted();
        } else if (forceAccepting && !finalRequest) {
            finalRequest = true;
            if (listener != null) {
                listener.onBeforeRequestFinalPermissions(this);
            }
            boolean canAsk = false;
            for (String permission : refused) {
                canAsk |= ActivityCompat.shouldShowRequestPermissionRationale(activity, permission);
            }
            if (canAsk) {
                ActivityCompat.requestPermissions(activity, refused.toArray(new String[0]), REQUEST_PERMISSIONS);
            } else {
                if (listener != null) {
                    listener.hasLockForever();
                }
                activity.startActivityForResult(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                        Uri.fromParts("package", activity.getPackageName(), null)), REQUEST_SETTINGS);
            }
        } else if (listener != null) {
            listener.onPermissionsDenied();
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_SETTINGS || activity == null) {
            return;
        }
        if (missing(permissions).isEmpty()) {
            granted();
        } else if (listener != null) {
            listener.onPermissionsDenied();
        }
    }

    public void onDestroy() {
        activity = null;
        listener = null;
    }

    private void granted() {
        if (listener != null) {
            listener.onAllNeedPermissionsGranted();
        }
    }

    private List<String> missing(String[] list) {
        List<String> need = new ArrayList<>();
        for (String permission : list) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                need.add(permission);
            }
        }
        return need;
    }
}
