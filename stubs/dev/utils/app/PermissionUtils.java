// Stand-in for DevUtils' older PermissionUtils (dev.utils.app.PermissionUtils), not served by any
// registry here: checks permissions and requests them from the top Activity; the request itself
// is done by dev.utils.app.permission.PermissionUtils.
package dev.utils.app;

import android.app.Activity;

import java.util.List;

import dev.DevUtils;

public final class PermissionUtils {

    public interface PermissionCallBack {
        void onGranted(PermissionUtils permissionUtils);

        void onDenied(PermissionUtils permissionUtils);
    }

    private final String[] mPermissions;
    private PermissionCallBack mCallBack;

    private PermissionUtils(String... permissions) {
        mPermissions = permissions;
    }

    public static boolean isGranted(String... permissions) {
        return dev.utils.app.permission.PermissionUtils.isGranted(permissions);
    }

    public static PermissionUtils permission(String... permissions) {
        return new PermissionUtils(permissions);
    }

    public PermissionUtils callBack(PermissionCallBack callBack) {
        mCallBack = callBack;
        return this;
    }

    /** Requests the permissions from the Activity on top; without one the request counts as denied. */
    public void request() {
        final PermissionUtils self = this;
        Activity activity = DevUtils.getTopActivity();
        if (activity == null) {
            if (mCallBack != null) {
                mCallBack.onDenied(self);
            }
            return;
        }
        dev.utils.app.permission.PermissionUtils.permission(mPermissions)
                .callBack(new dev.utils.app.permission.PermissionUtils.PermissionCallBack() {
                    @Override
                    public void onGranted() {
                        if (mCallBack != null) {
                            mCallBack.onGranted(self);
                        }
                    }

                    @Override
                    public void onDenied(List<String> grantedList, List<String> deniedList, List<String> notFoundList) {
                        if (mCallBack != null) {
                            mCallBack.onDenied(self);
                        }
                    }
                })
                .request(activity);
    }
}
