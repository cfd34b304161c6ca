/*
 * Shows a screen for publishing a study check-in. An image URL from the intent is displayed, and
 * an editable text is prefilled with today's date and the timeStr extra. On submit, the text is
 * length-checked and the image list is handed to the presenter for upload. The presenter calls
 * back returnImage with the uploaded URLs, which sends them with the current text through
 * submitData. showSubmitResult then opens MainActivity and closes this screen. selectList is the
 * only local state.
 */
package club.bravevex.lovebook.page.chenxiDaka

import android.content.Intent
import android.graphics.drawable.Drawable
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.WindowManager

import club.bravevex.lovebook.R
import club.bravevex.lovebook.annotation.ContentView
import club.bravevex.lovebook.annotation.Presenter
import club.bravevex.lovebook.base.activity.BaseMVPActivity
import club.bravevex.lovebook.dto.ReadClockShareBean
import club.bravevex.lovebook.page.home.MainActivity
import club.bravevex.lovebook.utils.ClassPathResource
import club.bravevex.lovebook.utils.DateUtils
import club.bravevex.lovebook.utils.SoftKeyBoardUtil

import com.alibaba.android.arouter.facade.annotation.Route
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target
import com.lzy.ninegrid.ImageInfo
import com.lzy.ninegrid.preview.NineGridViewClickAdapter

import kotlinx.android.synthetic.main.activity_chenxi_daka.*

@ContentView(R.layout.activity_chenxi_daka)
@Presenter(ChenxiDakaPresenter::class)
@Route(path = "/chenxiDaka/ChenxiDakaActivity")
class ChenxiDakaActivity : BaseMVPActivity<IChenxiDakaInterface.Presenter>(), IChenxiDakaInterface.View {

    // Images queued for upload; after initViews it holds the url extra when one was given,
    // otherwise it stays empty.
    private var selectList = mutableListOf<String>()

    override fun initViews() {
        super.initViews()
        // Pans the window instead of resizing it, and keeps the keyboard hidden when the screen
        // opens.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN or WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN)

        titleView.initViewsVisible(true, true, false, true)
        titleView.setAppTitle(getString(R.string.publish_zixi_daka))
        titleView.setOnLeftButtonClickListener(this)

        // The submit button is hidden while the soft keyboard is up and shown again when the
        // keyboard closes.
        SoftKeyBoardUtil.addOnSoftKeyBoardListener(this,object :SoftKeyBoardUtil.OnSoftKeyBoardListener{
            override fun keyBoardShow() {
                btn_submit_daka.visibility = View.GONE
            }

            override fun keyBoardHide() {
                btn_submit_daka.visibility = View.VISIBLE
            }

        })

        val timeStr = intent.getStringExtra("timeStr")
        val url = intent.getStringExtra("url")

        // One drawable serves as both placeholder and error image; only the memory cache is
        // skipped, so a repeat visit does not reuse an in-memory copy.
        val options = RequestOptions()
                .error(R.mipmap.no_default1_1)
                .skipMemoryCache(true)
                .placeholder(R.mipmap.no_default1_1)

        if (url != null) {
            Glide.with(mContext)
                    .load(url)
                    .apply(options)
                    .listener(object : RequestListener<Drawable> {
                        // Both callbacks return false, letting Glide put the loaded or error
                        // drawable into the target itself.
                        override fun onLoadFailed(e: GlideException?, model: Any, target: Target<Drawable>, isFirstResource: Boolean): Boolean {
                            return false
                        }

                        override fun onResourceReady(resource: Drawable?, model: Any, target: Target<Drawable>, dataSource: DataSource, isFirstResource: Boolean): Boolean {
                            return false
                        }

                    })
                    .into(iv_daka_pic)


            // Only a non-null URL is queued for upload.
            selectList.add(url)
        }

        // Prefilled text is today's date-time string, the label for study record, a newline, then
        // the label for focused study followed by timeStr; an absent extra is concatenated as the
        // text null.
        val defaultText = DateUtils.getTodayDateTimes() + "学习记录" + "\n" + "专注学习" + timeStr
        et_daka_content.setText(defaultText)

        et_daka_content.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Warns once the text reaches 139 characters but does not cut it; an emptied field
                // gets the prompt hint back.
                if (et_daka_content.text.length >= 139) {

                    showToast("字数不能超过140个")
                } else if (et_daka_content.text.length == 0) {
                    et_daka_content.hint = getString(R.string.plz_input_content)
                }

            }

            // Repeats the onTextChanged check, so one edit at or past the limit can raise the
            // toast from both callbacks.
            override fun afterTextChanged(s: Editable?) {
                if (et_daka_content.text.length >= 139) {
                    showToast("字数不能超过140个")
                } else if (et_daka_content.text.length == 0) {
                    et_daka_content.hint = getString(R.string.plz_input_content)
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

        })

        // The grid always gets exactly one entry, built from url even when it is null.
        val arrayList = java.util.ArrayList<ImageInfo>()
        var imageInfo = ImageInfo()
        imageInfo.thumbnailUrl = url
        imageInfo.bigImageUrl = url
        arrayList.add(imageInfo)
        nineGrid.setAdapter(NineGridViewClickAdapter(mContext, arrayList))

        btn_submit_daka.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Taps for which isFastClick returns true are ignored.
                if (!ClassPathResource.isFastClick()) {
                    val comment = et_daka_content.text.toString()
                    if (comment.length == 0 || comment.equals("")) {
                        showToast("字数不能少于10个")
                        return
                    }
                    // Both checks show the same toast; the text must be at least 11 characters
                    // long, so a 10-character text is rejected.
                    if (comment.length <= 10) {
                        showToast("字数不能少于10个")
                        return
                    }
                    // Submission continues asynchronously: the presenter uploads selectList and
                    // answers through returnImage.
                    presenter.upLoadQiNiuData(selectList)
                }
            }

        })
    }

    override fun onDestroy() {
        super.onDestroy()
        // Passes null as the keyboard listener for this activity when it is destroyed.
        SoftKeyBoardUtil.addOnSoftKeyBoardListener(this,null)
    }

    // Runs after the record is saved: it opens MainActivity with chooseWhichFragment set to 1 and
    // finishes this screen.
    override fun showSubmitResult(status: ReadClockShareBean) {
        var intent = Intent(mContext, MainActivity::class.java)
        intent.putExtra("chooseWhichFragment", 1)
        startActivity(intent)
        finish()

    }

    // Second step of submission. It takes the semicolon-joined uploaded URLs, or an empty string
    // after an upload failure, and reads the text again now, so edits made during the upload are
    // sent.
    override fun returnImage(resultUrl: String) {
        val comment = et_daka_content.text.toString()
        presenter.submitData(resultUrl, comment)
    }


}
