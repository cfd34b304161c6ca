// Stand-in for DevUtils' PermissionUtils (dev.utils.app.permission.PermissionUtils), not served by
// any registry here: checks permissions with ContextCompat and requests the missing ones through a
// headless Fragment added to the given Activity, which receives the result and reports it.
package dev.utils.app.permission;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import dev.DevUtils;

/**
 * Sorts the asked permissions into not declared, already granted and still to ask, then asks for
 * the rest through RequestFragment, whose result fills the granted and denied lists; report then
 * calls onGranted only when both the denied and not-found lists are empty, so one undeclared
 * permission is enough to make the whole request count as denied.
 */
public final class PermissionUtils {

    public interface PermissionCallBack {
        void onGranted();

        /**
         * @param grantedList  permissions that are granted
         * @param deniedList   permissions the user refused
         * @param notFoundList permissions not declared in the manifest
         */
        void onDenied(List<String> grantedList, List<String> deniedList, List<String> notFoundList);
    }

    private static final int REQUEST_CODE = 0x5A1;
    private static final String FRAGMENT_TAG = "dev.utils.permission";

    private final String[] mPermissions;
    private PermissionCallBack mCallBack;
    private final List<String> mGranted = new ArrayList<>();
    private final List<String> mDenied = new ArrayList<>();
    private final List<String> mNotFound = new ArrayList<>();

    private PermissionUtils(String... permissions) {
        mPermissions = permissions;
    }

    public static boolean isGranted(String... permissions) {
        Context context = DevUtils.getContext();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public static PermissionUtils permission(String... permissions) {
        return new PermissionUtils(permissions);
    }

    public PermissionUtils callBack(PermissionCallBack callBack) {
        mCallBack = callBack;
        return this;
    }

    public void request(Activity activity) {
        List<String> declared = declaredPermissions(activity);
        List<String> toRequest = new ArrayList<>();
        for (String permission : mPermissions) {
            if (!declared.contains(permission)) {
                mNotFound.add(permission);
            } else if (ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED) {
                mGranted.add(permission);
            } else {
                toRequest.add(permission);
            }
        }
        if (toRequest.isEmpty() || Build.VERSION.SDK_INT < 23) {
            mDenied.addAll(toRequest);
            report();
            return;
        }
        RequestFragment fragment = new RequestFragment();
        fragment.mOwner = this;
        fragment.mToRequest = toRequest.toArray(new String[0]);
        FragmentManager fm = activity.getFragmentManager();
        fm.beginTransaction().add(fragment, FRAGMENT_TAG).commitAllowingStateLoss();
    }

    private void report() {
        if (mCallBack == null) {
            return;
        }
        if (mDenied.isEmpty() && mNotFound.isEmpty()) {
            mCallBack.onGranted();
        } else {
            mCallBack.onDenied(mGranted, mDenied, mNotFound);
        }
    }

    private static List<String> declaredPermissions(Context context) {
        try {
            PackageInfo info = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), PackageManager.GET_PERMISSIONS);
            if (info.requestedPermissions != null) {
                return Arrays.asList(info.requestedPermissions);
            }
        } catch (PackageManager.NameNotFoundException ignored) {
        }
        return new ArrayList<>();
    }

    /** Headless Fragment that asks for the permissions and hands the result back. */
    public static class RequestFragment extends Fragment {
        PermissionUtils mOwner;
        String[] mToRequest;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (mOwner == null) {
                // Re-created by the system without a pending request.
                getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
                return;
            }
            requestPermissions(mToRequest, REQUEST_CODE);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            if (requestCode != REQUEST_CODE || mOwner == null) {
                return;
            }
            for (int i = 0; i < permissions.length; i++) {
                if (i < grantResults.length && grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                    mOwner.mGranted.add(permissions[i]);
                } else {
                    mOwner.mDenied.add(permissions[i]);
                }
            }
            PermissionUtils owner = mOwner;
            mOwner = null;
            if (getFragmentManager() != null) {
                getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            }
            owner.report();
        }
    }
}
