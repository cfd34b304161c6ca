/*
 * Bottom-anchored comment input popup whose constructor wires an EditText, a live character
 * counter and a submit button. Typing drives MyTextWatcher, which shows or hides the counter.
 * Tapping submit hands non-empty text to the registered OnSubmitListener and then dismisses. Every
 * dismissal hides the soft keyboard first, and the popup slides vertically in and out.
 */
package club.bravevex.lovebook.widget.commentDialog

import android.content.Context
import android.text.Editable
import android.text.InputFilter
import android.text.Spanned
import android.text.TextUtils
import android.text.TextWatcher
import android.view.Gravity
import android.view.View
import android.view.animation.Animation
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.TextView

import club.bravevex.lovebook.R

import java.util.regex.Pattern

import razerdp.basepopup.BasePopupWindow

/**
 * 评论输入框
 */

class CommentPopup(private val mContext: Context) : BasePopupWindow(mContext) {
    private var inputContent: EditText? = null
    private var inputNum: TextView? = null
    private var inputBt: TextView? = null
    /**
     * Maximum characters allowed in the input, also shown as the denominator of the counter.
     */
    private var contentLength : Int = 140

    // 提交Action监听
    private var onSubmitListener: OnSubmitListener? = null

    init {
        inputContent = findViewById<EditText?>(R.id.inputContent)
        inputNum = findViewById(R.id.inputNum)
        inputBt = findViewById(R.id.inputBt)

        setAutoShowInputMethod(inputContent, true)
        popupGravity = Gravity.BOTTOM
        inputContent?.addTextChangedListener(MyTextWatcher())
        setEditTextInhibitInputSpaChat(inputContent);
        inputBt?.setOnClickListener{
            // Empty text is ignored; with no listener set the click also does nothing and the
            // popup stays open.
            if (inputContent?.text.isNullOrEmpty()) return@setOnClickListener
            onSubmitListener?.let {
                it.onSelect(inputContent?.text.toString())
                dismiss()
            }
        }
        inputContent?.filters = arrayOf<InputFilter>(object : InputFilter.LengthFilter(contentLength){})
    }

    override fun onCreateContentView(): View {
        return createPopupById(R.layout.activity_comment_popup)
    }


    override fun onCreateShowAnimation(): Animation? {
        // Slides from one unit of vertical offset to none over 100 ms when showing; dismissal runs
        // the reverse.
        return getTranslateVerticalAnimation(1f, 0f, 100)
    }


    override fun onCreateDismissAnimation(): Animation? {
        return getTranslateVerticalAnimation(0f, 1f, 100)
    }

    override fun dismiss() {
        var v = getContentView()
        // Hides the keyboard using the content view's window token before the popup is torn down.
        hideKeyboard(v)
        super.dismiss()
    }
    fun hideKeyboard(v: View) {
        val imm = v.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm?.hideSoftInputFromWindow(v.windowToken, 0)
    }

    /**
     * 评论文本监听
     */
    inner class MyTextWatcher : TextWatcher {
        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

        }

        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

        }

        /**
         * Shows the counter as current length against contentLength whenever text is present, and
         * hides it when the field is cleared; exceptions here are swallowed so a formatting
         * problem does not interrupt typing.
         */
        override fun afterTextChanged(s: Editable) {
            try {
                if (s.isNotEmpty()) {
                    inputNum?.visibility = View.VISIBLE
                    inputNum?.let {
                        it.text = String.format(context!!.resources.getString(R.string.contentLength),s.length, contentLength)
                    }
                } else {
                    inputNum?.visibility = View.GONE
                }
            } catch (e: Exception) {
            }


        }
    }

    /**
     * 字符过滤
     * @param editText EditText
     */
    private fun setEditTextInhibitInputSpaChat(editText: EditText?) {
        // Replaces an insertion equal to a single space with empty text; returning null keeps the
        // input as typed.
        val filter = InputFilter { source, start, end, dest, dstart, dend -> if (source == " ") "" else null }
        val filter2 = InputFilter { source, start, end, dest, dstart, dend ->
            if (TextUtils.isEmpty(dest)) {
                val pattern = Pattern.compile("[0-9]")
                val matcher = pattern.matcher(source.toString())
                return@InputFilter if (matcher.find()) {
                    ""
                } else {
                    null
                }
            }
            null
        }
        // 过滤特殊字符
        val emoji = InputFilter { source, start, end, dest, dstart, dend ->
            val pattern = Pattern.compile("[`~!@#_$%^&*+=|{}':;'\\[\\]<>/?~！@#￥%……&*— +|{}【】‘；：”“’？]")
            val matcher = pattern.matcher(source.toString())
            if (matcher.find()) "" else null
        }
        val maxLength = InputFilter.LengthFilter(10)
        // Only the space filter and EmojiExcludeFilter are installed, replacing whatever filters
        // the EditText already had.
        editText?.filters = arrayOf(filter, EmojiExcludeFilter())
    }


    /**
     * Rejects the entire inserted chunk if any char in it is a surrogate half (part of a code
     * point beyond the Basic Multilingual Plane) or an OTHER_SYMBOL character.
     */
    private class EmojiExcludeFilter : InputFilter {
        override fun filter(source: CharSequence, start: Int, end: Int, dest: Spanned, dstart: Int, dend: Int): CharSequence? {
            for (i in start until end) {
                val type = Character.getType(source[i])
                if (type == Character.SURROGATE.toInt() || type == Character.OTHER_SYMBOL.toInt()) {
                    return ""
                }
            }
            return null
        }
    }

    /**
     * 根据中英文长度进行过滤
     */
     class NameLengthFilter(maxEn: Int) : InputFilter {
        /**
         * Budget in width units: each character costs one, and each ideograph in U+4E00 to U+9FA5
         * costs one more.
         */
        var MAX_EN: Int // 最大英文/数字长度 一个中文算两个字符
        var regEx = "[\\u4e00-\\u9fa5]" // unicode编码，判断是否为汉字

        /**
         * Costs dest and source as length plus ideograph count; if the sum fits the insertion
         * passes, if dest already fills the budget nothing is accepted, otherwise the longest
         * fitting prefix of source is kept. Example with MAX_EN 10: dest "abcd" costs 4 and four
         * ideographs cost 8; prefixes cost 2, 4, 6, the total reaches 10, and three ideographs are
         * kept.
         */
        override fun filter(source: CharSequence, start: Int, end: Int, dest: Spanned, dstart: Int, dend: Int): CharSequence {
            // 获取字符个数(一个中文算2个字符)
            val destCount = dest.toString().length + getChineseCount(dest.toString())
            val sourceCount = source.toString().length + getChineseCount(source.toString())
            if (destCount + sourceCount > MAX_EN) {
                if (destCount >= MAX_EN) {
                    return ""
                } else {
                    var keepCount = 0
                    var i = 0
                    while (true) {
                        if (destCount + keepCount < MAX_EN) {
                            i++
                            keepCount = (source.subSequence(0, i).toString().length
                                    + getChineseCount(source.subSequence(0, i).toString()))
                            // The prefix just grown overshoots the budget, so step back to the
                            // last prefix that fit.
                            if (keepCount + destCount > MAX_EN) {
                                i--
                                break
                            }
                        } else {
                            break
                        }
                    }
                    // i ends at 0 only when even the first character overflows, so nothing is
                    // inserted.
                    return if (i == 0){
                        ""
                    }else{
                        source.subSequence(0, i).toString()
                    }
                }
            }
            return source
        }

        /**
         * 返回字符串里中文字的个数
         */
         private fun getChineseCount(sequence: String): Int {
            var count = 0
            val pattern = Pattern.compile(regEx)
            val matcher = pattern.matcher(sequence)
            while (matcher.find()) {
                count++
            }
            return count
        }

        init {
            MAX_EN = maxEn
        }
    }

    /**
     * 提交Action监听
     */
    interface OnSubmitListener {
        fun onSelect(commentContent: String)
    }

    fun setOnSubmitListener(onSubmitListener: OnSubmitListener) {
        this.onSubmitListener = onSubmitListener
    }
}
