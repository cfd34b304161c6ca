/*
 * Screen for editing the user's nickname and returning it to the caller. The starting text comes
 * from the intent's "name" extra. The title bar's save button trims the field, warns when it is
 * empty and otherwise asks the presenter to save the name. The reply arrives in getChangeName,
 * which closes the screen in both outcomes. Input filters drop spaces and emoji-like symbols and
 * cap a width in which Chinese characters count double.
 */
package club.bravevex.lovebook.page.nickName

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.Spanned
import android.text.TextUtils
import android.text.TextWatcher
import android.widget.EditText
import android.widget.TextView

import club.bravevex.lovebook.R
import club.bravevex.lovebook.annotation.ContentView
import club.bravevex.lovebook.annotation.Presenter
import club.bravevex.lovebook.base.App
import club.bravevex.lovebook.base.activity.BaseMVPActivity
import club.bravevex.lovebook.dto.BaseDto
import club.bravevex.lovebook.liveService.im.IMMessageUtil
import club.bravevex.lovebook.utils.SPUtils
import club.bravevex.lovebook.widget.AppTitleView

import com.tencent.imsdk.v2.V2TIMManager

import java.util.regex.Matcher
import java.util.regex.Pattern

import kotlinx.android.synthetic.main.activity_changenickname.*

@Presenter(NickNamePresenter::class)
@ContentView(layoutId = R.layout.activity_changenickname)
class NickNameActivity : BaseMVPActivity<INickNameActivity.Presenter>(), INickNameActivity.View {

    private var appTitleView: AppTitleView? = null
    // Set from the field when save is pressed; getChangeName reads it back, so it must still hold
    // the value that was sent.
    private var name: String = ""

    override fun initViews() {
        super.initViews()
        appTitleView = getTitleView()
        appTitleView?.initViewsVisible(true, true, false, true)
        appTitleView?.setOnLeftButtonClickListener(this)
        appTitleView?.setAppTitle("修改信息")
        appTitleView?.setRightTitle("保存")
        appTitleView?.setOnRightButtonClickListener(object : AppTitleView.OnRightButtonClickListener {
            override fun OnRightButtonClick(v: android.view.View) {
                // Trimming every char at or below a space strips spaces and control characters
                // from both ends before the empty check.
                name = nickname_et.text.toString().trim { it <= ' ' }
                if (TextUtils.isEmpty(name)) {
                    findViewById<TextView>(R.id.nicknameAlert).text = "昵称不能为空"
                    showToast("请填写您修改的昵称")
                } else {
                    presenter.getChangeNameData(name)
                }
            }
        })
        name = intent.getStringExtra("name")
        nickname_et.setText(name)
        // The filters are installed after setText, so the preloaded name is not filtered; only
        // later edits are.
        setEditTextInhibitInputSpaChat(nickname_et)
        nickname_et.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence,
                start: Int,
                count: Int,
                after: Int
            ) {

            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable) {
                // Any edit replaces an earlier empty-name warning with the naming rule text.
                findViewById<TextView>(R.id.nicknameAlert).text = mContext.resources.getText(R.string.nickNameRule1)

            }
        })

    }

    override fun onLeftButtonClick(v: android.view.View?) {
        finish()
    }

    override fun isShowTitle(): Boolean {
        return true
    }

    override fun getChangeName(result: BaseDto<Any>) {
        // Any status other than "1" counts as failure: the message is shown and the screen closes
        // without setting RESULT_OK.
        if (!result.status.equals("1")) {
            showToast(result.message)
            finish()
        } else {
            val intent = Intent()
            val bundle = Bundle()
            bundle.putString("change_name", name)
            intent.putExtras(bundle)
            setResult(RESULT_OK, intent)
            // The name is saved locally and, only while the IM SDK reports a logged-in session,
            // pushed to the IM profile with the stored avatar URL.
            SPUtils.put(mContext, "_nickname", name)
            val v2TIMManager: V2TIMManager = V2TIMManager.getInstance()
            if (v2TIMManager.loginStatus == V2TIMManager.V2TIM_STATUS_LOGINED) {
                IMMessageUtil.singleTon().setUserInfo(
                    name,
                    SPUtils.get(App.sApplicationContext, "_avatarurl", "") as String
                )
            }
            showToast(result.message)
            finish()
        }
    }

    // The filters in the array run in order, each seeing the previous one's output: spaces are
    // dropped, the width limit of 20 trims, then an emoji-like insertion is discarded whole.
    private fun setEditTextInhibitInputSpaChat(editText: EditText) {
        // Returning "" rejects an insertion equal to a single space, and null keeps it as typed.
        val filter: InputFilter = InputFilter { source, start, end, dest, dstart, dend ->
            if (source == " ") "" else null
        }
        val filter1: InputFilter = InputFilter { source, start, end, dest, dstart, dend ->
            if (TextUtils.isEmpty(dest)) {
                val p: Pattern = Pattern.compile("[0-9]")
                val m: Matcher = p.matcher(source.toString())
                if (m.find()) "" else null
            } else {
                null
            }
        }
        val filter2: InputFilter = InputFilter { source, start, end, dest, dstart, dend ->
            val regEx = "[`~!@#_$%^&*+=|{}':;'\\[\\]<>/?~！@#￥%……&*— +|{}【】‘；：”“’？]" //要过滤掉的字符
            val p: Pattern = Pattern.compile(regEx)
            val m: Matcher = p.matcher(source.toString())
            if (m.find()) "" else null
        }
        val filter3: InputFilter = InputFilter.LengthFilter(10)
        editText.filters = arrayOf(
            filter, NameLengthFilter(20),
            EmojiExcludeFilter()
        )
    }


    // Drops the whole inserted chunk if any char is a surrogate half or in the OTHER_SYMBOL
    // category. Characters outside the Basic Multilingual Plane, including most emoji, are stored
    // as surrogates.
    private class EmojiExcludeFilter : InputFilter {
        override fun filter(
            source: CharSequence,
            start: Int,
            end: Int,
            dest: Spanned,
            dstart: Int,
            dend: Int
        ): CharSequence? {
            for (index in start until end) {
                val type: Int = Character.getType(source[index])
                if (type == Character.SURROGATE.toInt() || type == Character.OTHER_SYMBOL.toInt()) {
                    return ""
                }
            }
            return null
        }
    }

    class NameLengthFilter : InputFilter {
        var MAX_EN = 0 // 最大英文/数字长度 一个汉字算两个字母
        var regEx = "[\\u4e00-\\u9fa5]" // unicode 编码，判断是否为汉字
        // 构造函数，赋值
        constructor(maxEn: Int) {
            MAX_EN = maxEn
        }

        override fun filter(source: CharSequence, start: Int, end: Int, dest: Spanned, dstart: Int, dend: Int): CharSequence {
            var destCount = dest.toString().length + getChineseCount(dest.toString()) // 输入之前的内容长度
            var sourceCount = source.toString().length + getChineseCount(source.toString()) // 输入的内容长度
            if ((destCount + sourceCount) > MAX_EN) { // 如果总长度大于最大限制长度
                if (destCount >= MAX_EN) {
                    return "" // 如果之前已经达到最大限制，后续不可添加内容
                } else {
                    // Grows a prefix of source until it fills the limit. With destCount 18 and
                    // source "ab中", "a" gives 19 and "ab" gives 20, which ends the loop and
                    // returns "ab". With destCount 19 and source "中", the prefix gives 21, so
                    // keepCount falls back to 0 and "" is returned.
                    var keepWidth = 0
                    var keepCount = 0
                    while ((keepWidth + destCount) < MAX_EN) {
                        ++keepCount
                        val sub = source.subSequence(0, keepCount).toString()
                        keepWidth = sub.length + getChineseCount(sub)
                        if ((keepWidth + destCount) > MAX_EN) {
                            --keepCount
                        }
                    }
                    return if (keepCount == 0) "" else source.subSequence(0, keepCount).toString()
                }
            }
            // 符合条件，不处理
            return source
        }

        /**
         * Counts the matches found one at a time with find(), each match being one character in
         * the range.
         */
        private fun getChineseCount(str: String): Int {
            var count = 0
            val p: Pattern = Pattern.compile(regEx)
            val m: Matcher = p.matcher(str)
            while (m.find()) {
                /* 这里是遍历，计算出总共有多少个中文 */
                count++
            }
            return count
        }
    }

}
