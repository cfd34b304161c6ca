/*
 * Gates opening the gallery on the camera and storage permissions. openGalleryWithPermissionCheck
 * calls openGallery directly when all three are held; otherwise it stores a pending request in a
 * static field and asks the system. The activity must forward onRequestPermissionsResult here. On
 * a full grant, the pending request reopens the gallery through a weak reference, and the static
 * field is cleared whether or not permission was granted.
 */
package club.bravevex.lovebook.base.activity;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.GrantableRequest;
import permissions.dispatcher.PermissionUtils;

final class BaseCommonActivityPermissionsDispatcher {
  private static final int REQUEST_OPENGALLERY = 0;

  private static final String[] PERMISSION_OPENGALLERY =
      new String[] {
        "android.permission.CAMERA",
        "android.permission.WRITE_EXTERNAL_STORAGE",
        "android.permission.READ_EXTERNAL_STORAGE"
      };

  /**
   * Only one pending request exists at a time, so a second check made before the result arrives
   * replaces the first and loses its event.
   */
  private static GrantableRequest PENDING_OPENGALLERY;

  private BaseCommonActivityPermissionsDispatcher() {}

  static void openGalleryWithPermissionCheck(@NonNull BaseCommonActivity target, BaseActivity.Event e) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_OPENGALLERY)) {
      target.openGallery( e);
    } else {
      PENDING_OPENGALLERY = new BaseCommonActivityOpenGalleryPermissionRequest(target,e);
      ActivityCompat.requestPermissions(target, PERMISSION_OPENGALLERY, REQUEST_OPENGALLERY);
    }
  }

  static void onRequestPermissionsResult(@NonNull BaseCommonActivity target, int requestCode, int[] grantResults) {
    switch (requestCode) {
      case REQUEST_OPENGALLERY:
        if (PermissionUtils.verifyPermissions(grantResults)) {
            if(PENDING_OPENGALLERY!=null) {
                PENDING_OPENGALLERY.grant();
            }
        }
        // Cleared on both grant and denial so that a stale request cannot fire on a later result.
        PENDING_OPENGALLERY = null;
      default:
        break;
    }
  }

  /**
   * Holds the activity weakly so that a pending request does not keep a destroyed activity alive;
   * if the activity has been collected, proceed and grant do nothing.
   */
  private static final class BaseCommonActivityOpenGalleryPermissionRequest implements GrantableRequest {
    private final WeakReference<BaseCommonActivity> weakTarget;

    private final BaseActivity.Event e;

    private BaseCommonActivityOpenGalleryPermissionRequest(@NonNull BaseCommonActivity target,  BaseActivity.Event e) {
      this.weakTarget = new WeakReference<BaseCommonActivity>(target);

      this.e = e;
    }

    @Override()
    public void proceed() {
      BaseCommonActivity target = weakTarget.get();
      if (target == null) {
        return;
      }
      ActivityCompat.requestPermissions(target, PERMISSION_OPENGALLERY, REQUEST_OPENGALLERY);
    }

    @Override()
    public void cancel() {
    }

    @Override()
    public void grant() {
      BaseCommonActivity target = weakTarget.get();
      if (target == null) {
        return;
      }
      target.openGallery(e);
    }
  }
}
