/*
 * Holds a detail screen that only inflates its layout; a companion object exposes a "methodId" key
 * constant and two title strings.
 */
package club.bravevex.lovebook.page.xuefa

import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity

import club.bravevex.lovebook.R

class XueFaDetailActivity : AppCompatActivity() {
    companion object {
        const val METHODID = "methodId"
        val titles = arrayOf("文稿", "留言")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_xue_fa_detail)
    }
}
