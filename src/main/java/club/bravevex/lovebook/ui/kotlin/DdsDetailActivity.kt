/*
 * Shows one reader's profile page: it reads a mobile number and a reader id from the launching
 * intent, posts them to a remote service, parses the JSON reply with Gson and fills the header,
 * counters, certificate image and two activity lists. Both lists use the inner adapter class,
 * whose rows open a web page when tapped. The certificate image is the shared element for a photo
 * browser, mapped by an exit callback that initView registers. When the viewer owns the profile,
 * the title's right button opens an editor or, while under audit, a dialog, and an audit label is
 * derived from status fields.
 */
package club.bravevex.lovebook.ui.kotlin

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.core.app.ActivityCompat
import androidx.core.app.SharedElementCallback
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver

import club.bravevex.lovebook.R
import club.bravevex.lovebook.base.BasesActivity
import club.bravevex.lovebook.bean.kotlin.ActivityBean1
import club.bravevex.lovebook.bean.kotlin.ReaderDetailResultBean
import club.bravevex.lovebook.interfaces.OkgoAbsCallBack
import club.bravevex.lovebook.ui.EditWithReaderActivity
import club.bravevex.lovebook.ui.PhotoBrowseActivity
import club.bravevex.lovebook.page.webView.WebViewActivity
import club.bravevex.lovebook.utils.CommonUtils
import club.bravevex.lovebook.utils.GlideUtils
import club.bravevex.lovebook.utils.KotlinPostUtil
import club.bravevex.lovebook.utils.ToastUtils
import club.bravevex.lovebook.widget.AppTitleView
import club.bravevex.lovebook.widget.CommomDialog

import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.CenterInside
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.google.gson.Gson

import kotlinx.android.synthetic.main.activities_item.view.*
import kotlinx.android.synthetic.main.activity_dds_detail.*

class DdsDetailActivity : BasesActivity() {
    // Kept so that showData can later change the right icon and its listener.
    private var appTitleView: AppTitleView? = null
    private lateinit var mAdapter: ActivitiesAdapter
    private lateinit var mPastAdapter: ActivitiesAdapter
    // Reader level copied from the reply; "1" selects the taller certificate image and the smaller
    // background, any other value the other look.
    private var type = ""
    // Shared by both adapters for their row images; lateinit, so initView must run before any row
    // is bound.
    private lateinit var actOptions: RequestOptions
    // Starts with one empty entry so that pics[0] can always be read; until a non-empty
    // certificate URL arrives, tapping the image does nothing.
    private var pics: MutableList<String> = mutableListOf("")
    // Holds a copy of the extras delivered when this screen is re-entered from another activity.
    private var mReenterState: Bundle? = null

    override fun setViewLayout(): Int {
        return R.layout.activity_dds_detail
    }

    override fun isShowTitle(): Boolean {
        return true
    }

    override fun initView() {
        appTitleView = titleView
        appTitleView?.initViewsVisible(true, true,true, false)
        appTitleView?.setOnLeftButtonClickListener(this)
        appTitleView?.setAppTitle(resources.getString(R.string.ssdDetail))
        // The right icon starts as 0 and becomes the editor icon only in showData, when the viewer
        // owns the profile.
        appTitleView?.setRightIcon(0)
        actOptions = RequestOptions()
            .placeholder(R.mipmap.no_image21)
            .error(R.mipmap.no_image21)
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .transforms(CenterCrop(), RoundedCorners(10))
        actNoticeList.layoutManager = LinearLayoutManager(this)
        mAdapter = ActivitiesAdapter()
        actNoticeList.adapter = mAdapter
        wonderPastList.layoutManager = LinearLayoutManager(this)
        mPastAdapter = ActivitiesAdapter()
        wonderPastList.adapter = mPastAdapter

        // Registered here so the mapping exists before any transition to the photo browser can
        // start.
        setSharedElementCallback(this)
        ddsCertificateImage.setOnClickListener {
            if (!TextUtils.isEmpty(pics[0])) {
                PhotoBrowseActivity.startWithElement(
                    this@DdsDetailActivity,
                    arrayListOf(pics[0]), 0,
                    ddsCertificateImage
                )
            }
        }

    }

    // Both extras must be non-empty; otherwise no request is sent and the page keeps its empty
    // layout.
    override fun initData() {
        val mobile = intent.getStringExtra(MOBILE)
        val readerId = intent.getStringExtra(READERID)
        if (!TextUtils.isEmpty(readerId) && !TextUtils.isEmpty(mobile)) {
            getReaderInfoList(mobile, readerId)
        }
    }

    // Keys under which a caller puts the mobile number and reader id into the launching intent.
    companion object {
        const val MOBILE = "_mobile"
        const val READERID = "_readerId"
    }

    override fun onLeftButtonClick(v: View?) {
        finish()
    }

    // Sends mobile and readerId as request parameters and hands the reply to showData on success.
    private fun getReaderInfoList(mobile: String, id: String) {
        val params = mutableMapOf<String, String>()
        params["mobile"] = mobile
        params["readerId"] = id
        val kotlinPostUtil = KotlinPostUtil(this)
        kotlinPostUtil.setCallBack(object : OkgoAbsCallBack<String> {
            override fun onSuccess(result: String) {
                val resultBean =
                    Gson().fromJson<ReaderDetailResultBean>(result, ReaderDetailResultBean::class.java)
                showData(resultBean)

            }

            override fun onFailure(e: Throwable) {
                // A failure whose message is "118" sends the user to the login screen and toasts
                // the cause's message; any other failure shows the generic failure text.
                if(e.message=="118"){
                    CommonUtils.toLogin(this@DdsDetailActivity)
                    ToastUtils.showToast(this@DdsDetailActivity,e.cause?.message)
                }else {
                    showToast(resources.getString(R.string.okgofail))
                }
            }

        })
        kotlinPostUtil.getData(
            params,
            "https://www.lovereader.example/loveHomeService/readerService/getReaderManageInfo",
            true,
            "readerDetail"
        )
    }

    private fun showData(resultBean: ReaderDetailResultBean) {
        // The level is stored in a field because the layout listener below reads it after layout,
        // not at this point.
        type = resultBean.readerManageInfo.readerLevel
        // Readers other than level "1" get a shorter certificate image
        ddsCertificateImage.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener{
            // Setting new layout params causes another layout pass, so the listener removes itself
            // right after resizing to avoid repeating it; for level "1" it stays attached and
            // changes nothing on each pass.
            override fun onGlobalLayout() {
                if(type!="1"){
                    val params = ddsCertificateImage.layoutParams
                    params.height = resources.getDimension(R.dimen.dp_74).toInt()
                    ddsCertificateImage.layoutParams = params
                    ddsCertificateImage.viewTreeObserver.removeOnGlobalLayoutListener(this)
                }
            }
        })
        val options = RequestOptions().placeholder(R.mipmap.no_image)
            .error(R.mipmap.no_image)
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .transforms(CenterCrop(), RoundedCorners(10))
        GlideUtils.loadImage(this, resultBean.readerManageInfo.imgUrl, options, ddsHeaderImage)
        ddsNameTv.text = resultBean.readerManageInfo.readerName
        ddsAdressTv.text = String.format(
            resources.getString(R.string.ssdDetail_addressInfo)
            , resultBean.readerManageInfo.province, resultBean.readerManageInfo.city
        )
        if (!TextUtils.isEmpty(resultBean.readerManageInfo.readBook)) {
            ddsActTv.text = String.format(
                resources.getString(R.string.ssdDetail_readerAct),
                resultBean.readerManageInfo.readBook
            )
        } else {
            ddsActTv.text = resources.getString(R.string.ssdDetail_noReadRecord)
        }
        ddsDescTv.text=resultBean.readerManageInfo.readerFlag
        ddsSignDaysTv.text = String.format(resources.getString(R.string.ssdDetail_signNum),resultBean.readerManageInfo.userSignCount)
        ddsReadBookTv.text = String.format(resources.getString(R.string.ssdDetail_ReadNum),resultBean.readerManageInfo.finishCount)
        ddsClockNumTv.text = String.format(resources.getString(R.string.ssdDetail_ClockNum),resultBean.readerManageInfo.punchCount)
        // For example, level "1" uses little_love_bg as placeholder and error image; "2" or any
        // other value uses super_love_21.
        val imgBg = if (type == "1") R.mipmap.little_love_bg else R.mipmap.super_love_21
        val iconOptions = RequestOptions().placeholder(imgBg)
            .error(imgBg)
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .transforms(CenterInside())
        // Only a non-empty URL replaces the empty first entry, but the load below still runs for
        // an empty URL so that the fallback background shows.
        if (!TextUtils.isEmpty(resultBean.readerManageInfo.certifiImgUrl)) {
            pics[0] = resultBean.readerManageInfo.certifiImgUrl
        }
        GlideUtils.loadImage(
            this,
            resultBean.readerManageInfo.certifiImgUrl,
            iconOptions,
            ddsCertificateImage
        )
        // A null list is treated like an empty one, which shows the "no data" view in place of the
        // list.
        if ((resultBean.readerActList ?: arrayListOf<ActivityBean1>()).isEmpty()) {
            actNoticeList_no.visibility = View.VISIBLE
            actNoticeList.visibility = View.GONE
        } else {
            actNoticeList_no.visibility = View.GONE
            actNoticeList.visibility = View.VISIBLE

        }
        if ((resultBean.readerPastActList ?: arrayListOf<ActivityBean1>()).isEmpty()) {
            wonderPastList_no.visibility = View.VISIBLE
            wonderPastList.visibility = View.GONE
        } else {
            wonderPastList_no.visibility = View.GONE
            wonderPastList.visibility = View.VISIBLE
        }
        // addData appends rather than replaces, so each successful reply adds its rows after any
        // rows already shown.
        mAdapter.addData(resultBean.readerActList ?: arrayListOf())
        mPastAdapter.addData(resultBean.readerPastActList ?: arrayListOf())

        // The edit button and the audit label are set up only when the reply says the viewer is
        // looking at their own profile.
        if (resultBean.isSelfLook){
            appTitleView?.setRightIcon(R.mipmap.editor)
            appTitleView?.setOnRightButtonClickListener(object : AppTitleView.OnRightButtonClickListener {
                override fun OnRightButtonClick(v: View?) {
                    // While logStatus is "1" editing is blocked and the alert is shown; otherwise
                    // the current image, motto and reader id are passed to the editor.
                    if (resultBean.readerManageInfo.logStatus == "1") {
                        showAlert()
                    } else {
                        val bundle = Bundle()
                        bundle.putString("_img", resultBean.readerManageInfo.imgUrl)
                        bundle.putString("_motto", resultBean.readerManageInfo.readerFlag)
                        bundle.putString("_readerid", resultBean.readerManageInfo.readerId)
                        openActivity(EditWithReaderActivity::class.java, bundle)
                    }
                }
            })
            // The label shows only when isAdd is "2". If isFirst is "1", it shows with a text for
            // logStatus "1", "2" or "3", and any other status leaves it visible with its previous
            // text; otherwise it shows only for logStatus "1", e.g. isFirst "0" with logStatus "2"
            // hides it.
            if(resultBean.readerManageInfo.isAdd=="2"){
                if (resultBean.readerManageInfo.isFirst == "1") {
                    audit_state.visibility = View.VISIBLE
                    if(resultBean.readerManageInfo.logStatus=="1"){
                        audit_state.text = resources.getText(R.string.dds_audit)
                    }else if(resultBean.readerManageInfo.logStatus=="2"){
                        audit_state.text = resources.getText(R.string.dds_audit_sucess)
                    }else if(resultBean.readerManageInfo.logStatus=="3"){
                        audit_state.text = resources.getText(R.string.dds_audit_fail)
                    }
                } else {
                    if (resultBean.readerManageInfo.logStatus == "1") {
                        audit_state.visibility = View.VISIBLE
                        audit_state.text = resources.getText(R.string.dds_audit)
                    } else {
                        audit_state.visibility = View.GONE
                    }
                }
            }else{
                audit_state.visibility = View.GONE
            }
        }
    }

    // One adapter class serves both the current and the past activity lists; a row counts as past
    // if its pastActUrl is set, whichever list it is in.
    inner class ActivitiesAdapter :
        RecyclerView.Adapter<ActivitiesAdapter.ProvienceHolder>() {
        var mData: List<ActivityBean1> =
            ArrayList()

        fun addData(newData: List<ActivityBean1>) {
            // The plus operator builds a new list from old and new rows, then the whole list is
            // redrawn.
            this.mData = this.mData + newData
            this.notifyDataSetChanged()
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ProvienceHolder {
            val holder = ProvienceHolder(
                LayoutInflater.from(mContext).inflate(
                    R.layout.activities_item,
                    parent,
                    false
                )
            )
            return holder
        }

        override fun onBindViewHolder(holder: ProvienceHolder, position: Int) {
            // A non-empty pastActUrl marks the row as past, which hides the address and makes a
            // tap open the past URL.
            val isPast = !TextUtils.isEmpty(mData[position].pastActUrl)
            GlideUtils.loadImage(
                mContext,
                mData[position].imageUrl,
                actOptions,
                holder.itemView.actPic
            )
            holder.itemView.actTitleTv.maxLines = 2
            holder.itemView.actTitleTv.text = mData[position].infoTitle
            holder.itemView.actBeginTimeTv.text =
                String.format(
                    resources.getString(R.string.actStartTime),
                    mData[position].startTime,
                    mData[position].weekDay
                )
            holder.itemView.actAdressTv.text = String.format(
                resources.getString(R.string.actAdress),
                mData[position].province,
                mData[position].city
            )
            // The address is hidden for past rows and for activityType "1"; for example, a current
            // row of type "2" shows province and city.
            if (isPast || mData[position].activityType == "1") {
                holder.itemView.actAdressTv.visibility = View.GONE
            } else {
                holder.itemView.actAdressTv.visibility = View.VISIBLE
            }
            // The position captured at bind time picks the row whose title, URL, image and
            // description go to the web view.
            holder.itemView.setOnClickListener {
                val intent = Intent(mContext, WebViewActivity::class.java)
                val url: String = if (isPast) {
                    mData[position].pastActUrl
                } else {
                    mData[position].fullLink
                }
                // An empty URL opens nothing and shows the data-error toast.
                if (url.isNotEmpty()) {
                    intent.putExtra("_name", mData[position].infoTitle)
                    intent.putExtra("_url", url)
                    intent.putExtra("_img", mData[position].imageUrl)
                    intent.putExtra("_des", mData[position].activityDesc)
                    mContext.startActivity(intent)
                } else {
                    ToastUtils.showToast(mContext, resources.getString(R.string.data_err))
                }
            }
        }

        /**
         * Row count follows the list that addData last built.
         */
        override fun getItemCount(): Int {
            return mData.size
        }

        inner class ProvienceHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
    }
    // Whatever names the framework proposes are cleared, and the certificate image is mapped under
    // "tansition_view", so only that view takes part in the exit transition.
    private fun setSharedElementCallback(activity: Activity){
        ActivityCompat.setExitSharedElementCallback(activity,object : SharedElementCallback(){
            override fun onMapSharedElements(names: MutableList<String>?, sharedElements: MutableMap<String, View>?) {
                if(sharedElements!=null){
                    sharedElements.clear()
                    sharedElements.put("tansition_view",ddsCertificateImage)
                }
            }
        })
    }

    // The extras are copied into a new Bundle, so later changes to the returned intent do not
    // alter the stored state.
    override fun onActivityReenter(resultCode: Int, data: Intent?) {
        super.onActivityReenter(resultCode, data)
        mReenterState = data?.extras?.let { Bundle(it) }
    }

    // Pressing confirm dismisses the dialog, and so does a touch outside it; the listener does
    // nothing on cancel.
    private fun showAlert() {
        val commomDialog =
            CommomDialog(mContext, R.style.custom_dialog, resources.getString(R.string.dds_audit_content),
                CommomDialog.OnCloseListener { dialog, confirm ->
                    if (confirm) {
                        dialog.dismiss()
                    }
                })
        commomDialog.setTitle(resources.getString(R.string.title_dialog))
            .setNegativeButton(resources.getString(R.string.cancel))
            .setPositiveButton(resources.getString(R.string.signCleared))
            .setCustomLayout(R.layout.dialog_commom_custom_b)
            .setOutSideDismiss(true)
            .show()
    }
}
