/*
 * A LinearLayout that inflates activity_toastview into itself and shows caller-supplied text in
 * its content TextView.
 */
package club.bravevex.lovebook.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView

import club.bravevex.lovebook.R

class ToastView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : LinearLayout(context, attrs, defStyleAttr) {

    init {
        LayoutInflater.from(context).inflate(R.layout.activity_toastview,this,true)
    }

    /**
     * Looks up the TextView on every call rather than caching it.
     */
    fun setData(value: String) {
        val tvContent = findViewById<TextView>(R.id.content)
        tvContent.text = value
    }
}
