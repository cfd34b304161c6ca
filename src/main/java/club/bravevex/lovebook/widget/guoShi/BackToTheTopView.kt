/*
 * Inflates a layout with one tappable image and passes each tap on it to the listener set most
 * recently through setOnSelectedListener, so the host decides what a tap does.
 */
package club.bravevex.lovebook.widget.guoShi

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.LinearLayout
import club.bravevex.lovebook.R

class BackToTheTopView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
        LinearLayout(context, attrs, defStyleAttr) {

    private var onSelectedListener: OnSelectedListener? = null

    init {
        LayoutInflater.from(context).inflate(R.layout.activity_back_the_top, this)
        findViewById<ImageView>(R.id.backTheTop).setOnClickListener {
            onSelectedListener?.onSelect()
        }


    }

    /**
     * Replaces any earlier listener. Until this is called, taps on the image are ignored.
     */
    fun setOnSelectedListener(onSelectedListener: OnSelectedListener) {
        this.onSelectedListener = onSelectedListener
    }

    interface OnSelectedListener {
        fun onSelect()
    }


}
