@file:JvmName("CommonScanActivityPermissionsDispatcher")

package club.bravevex.lovebook.page.scan

import android.Manifest
import permissions.dispatcher.GrantableRequest
import permissions.dispatcher.PermissionUtils
import androidx.core.app.ActivityCompat

/**
 * Only one pending gallery request is kept at file level. A new request replaces the old one, and
 * it is cleared after any permission result.
 */
private var PENDING_SHOWPICTURES: GrantableRequest? = null

internal const val REQUEST_SHOWPICTURES = 1

internal val PERMISSION_SHOWPICTURES = arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)

fun CommonScanActivity.showPicturesWithPermissionCheck(requestCode: Int) {
    if (PermissionUtils.hasSelfPermissions(this, *PERMISSION_SHOWPICTURES)) {
        showPictures(requestCode)
    } else {
        PENDING_SHOWPICTURES =
                CommonScanActivityShowPicturesPermissionRequest(this, requestCode)
        ActivityCompat.requestPermissions(this, PERMISSION_SHOWPICTURES, REQUEST_SHOWPICTURES)
    }
}

/**
 * The pending pick runs only if every permission was granted. A denial drops it and shows the
 * never-ask-again toast when no rationale would be shown any more, else the denied toast.
 */
fun CommonScanActivity.onRequestPermissionsResult(requestCode: Int, grantResults: IntArray) {
    when (requestCode) {
        REQUEST_SHOWPICTURES -> {
            if (PermissionUtils.verifyPermissions(*grantResults)) {
                PENDING_SHOWPICTURES?.grant()
            } else if (!PermissionUtils.shouldShowRequestPermissionRationale(this, *PERMISSION_SHOWPICTURES)) {
                showNeverAskForReadStorage()
            } else {
                showDeniedForReadStorage()
            }
            PENDING_SHOWPICTURES = null
        }
    }
}
