/*
 * Runs MainActivity's camera and storage permission request through the runtime-permission flow.
 * requestPermissionWithPermissionCheck calls requestPermission at once when all three permissions
 * are held, hands a PermissionRequest to the rationale popup when one is due, or asks the system
 * directly. onRequestPermissionsResult then maps the grant results back onto the activity's
 * granted, denied and never-ask-again methods, so the activity must forward its results here for
 * that step to happen.
 */
package club.bravevex.lovebook.page.home;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class MainActivityPermissionsDispatcher {
    /**
     * Request code that ties the system result back to this request; other codes are ignored.
     */
    private static final int REQUEST_REQUESTPERMISSION = 2;

    /**
     * Must list the same permissions as the activity's annotations, and all of them must be
     * granted for the granted path.
     */
    private static final String[] PERMISSION_REQUESTPERMISSION = {"android.permission.CAMERA", "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"};

    private MainActivityPermissionsDispatcher() {
    }

    static void requestPermissionWithPermissionCheck(@NonNull MainActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_REQUESTPERMISSION)) {
            target.requestPermission();
        } else {
            if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_REQUESTPERMISSION)) {
                target.requestPermissionShowRationale(new MainActivityRequestPermissionPermissionRequest(target));
            } else {
                ActivityCompat.requestPermissions(target, PERMISSION_REQUESTPERMISSION, REQUEST_REQUESTPERMISSION);
            }
        }
    }

    static void onRequestPermissionsResult(@NonNull MainActivity target, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_REQUESTPERMISSION:
                // A denial with no rationale due counts as never-ask-again; otherwise it is an
                // ordinary denial.
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.requestPermission();
                } else {
                    if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_REQUESTPERMISSION)) {
                        target.requestPermissionNeverAskAgain();
                    } else {
                        target.requestPermissionDenied();
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Holds the activity weakly so a pending popup does not keep it alive; once it is collected,
     * proceed and cancel do nothing.
     */
    private static final class MainActivityRequestPermissionPermissionRequest implements PermissionRequest {
        private final WeakReference<MainActivity> weakTarget;

        private MainActivityRequestPermissionPermissionRequest(@NonNull MainActivity target) {
            this.weakTarget = new WeakReference<MainActivity>(target);
        }

        @Override
        public void proceed() {
            MainActivity target = weakTarget.get();
            if (target == null) return;
            ActivityCompat.requestPermissions(target, PERMISSION_REQUESTPERMISSION, REQUEST_REQUESTPERMISSION);
        }

        @Override
        public void cancel() {
            MainActivity target = weakTarget.get();
            if (target == null) return;
            target.requestPermissionDenied();
        }
    }
}
