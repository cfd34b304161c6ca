/*
 * Shows a phone number on a dimmed popup and dials it when tapped. The constructor stores the
 * context, sets the background colour and then calls init, which wires both the number text and
 * the call button to the same flow: request CALL_PHONE permission, then open the dialer with the
 * number minus its hyphens. Each handler dismisses the popup right after issuing the request,
 * without waiting for its result. The context must be an Activity, because both handlers cast it
 * to one.
 */
package club.bravevex.lovebook.widget

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import club.bravevex.lovebook.R
import dev.utils.app.permission.PermissionUtils
import dev.utils.app.toast.ToastTintUtils
import razerdp.basepopup.BasePopupWindow

class CallTelPopup(context: Context, tel : String) : BasePopupWindow(context) {

    /**
     * Constructor context, used for the colour lookup, for starting the dial intent and, cast to
     * Activity, for the permission request.
     */
    lateinit var mContext: Context

    init {
        mContext = context
        setBackgroundColor(ContextCompat.getColor(mContext, R.color.cc000000))
        init(tel)
    }

    override fun onCreateContentView(): View? {
        return createPopupById(R.layout.activity_call_tel)
    }

    fun init(tel: String){
        findViewById<TextView>(R.id.myWalletTel).apply {
            this.text = tel
            this.setOnClickListener {
                //申请获取电话权限(拨打电话)
                PermissionUtils.permission(Manifest.permission.CALL_PHONE)
                    .callBack(object : PermissionUtils.PermissionCallBack {
                        override fun onGranted() {
                            val intent = Intent(Intent.ACTION_DIAL)
                            // Hyphens are stripped, so "021-555-0100" becomes the URI
                            // "tel:0215550100".
                            val data = Uri.parse("tel:" + tel.replace("-",""))
                            intent.data = data
                            mContext.startActivity(intent)
                        }

                        override fun onDenied(
                            grantedList: MutableList<String>?,
                            deniedList: MutableList<String>?,
                            notFoundList: MutableList<String>?
                        ) {
                            // On denial no intent is sent, and only an error toast appears.
                            ToastTintUtils.error("请打开您的电话权限")
                        }

                    })
                    .request(mContext as Activity)
                // Runs as soon as the request is issued, so the popup is gone before either
                // callback fires.
                dismiss()

            }
        }
        // The call button repeats the number text's flow exactly.
        findViewById<TextView>(R.id.callTel).setOnClickListener {
            //申请获取电话权限(拨打电话)
            PermissionUtils.permission(Manifest.permission.CALL_PHONE)
                .callBack(object : PermissionUtils.PermissionCallBack {
                    override fun onGranted() {
                        val intent = Intent(Intent.ACTION_DIAL)
                        val data = Uri.parse("tel:" + tel.replace("-",""))
                        intent.data = data
                        mContext.startActivity(intent)
                    }

                    override fun onDenied(
                        grantedList: MutableList<String>?,
                        deniedList: MutableList<String>?,
                        notFoundList: MutableList<String>?
                    ) {
                        ToastTintUtils.error("请打开您的电话权限")
                    }

                })
                .request(mContext as Activity)
            dismiss()

        }
    }
}
