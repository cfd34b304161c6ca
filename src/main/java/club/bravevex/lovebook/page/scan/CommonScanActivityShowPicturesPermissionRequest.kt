/*
 * Holds a gallery-pick request while storage permissions are being asked. grant opens the picker
 * with the saved requestCode, proceed asks again, and cancel does nothing. A weak reference lets a
 * destroyed activity be collected, which turns both calls into no-ops.
 */
package club.bravevex.lovebook.page.scan

import androidx.core.app.ActivityCompat
import java.lang.ref.WeakReference
import permissions.dispatcher.GrantableRequest

internal class CommonScanActivityShowPicturesPermissionRequest(target: CommonScanActivity,
                                                              private val requestCode: Int) : GrantableRequest {

    private val weakTarget: WeakReference<CommonScanActivity> = WeakReference(target)

    override fun proceed() {
        val target = weakTarget.get() ?: return
        ActivityCompat.requestPermissions(target, PERMISSION_SHOWPICTURES, REQUEST_SHOWPICTURES)
    }

    override fun grant() {
        val target = weakTarget.get() ?: return
        target.showPictures(requestCode)
    }

    override fun cancel() {

    }
}
