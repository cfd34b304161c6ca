/*
 * Shows a screen by inflating the same layout resource as XueFaDetailActivity; it reads no extras
 * and keeps no state.
 */
package club.bravevex.lovebook.page.xuefa

import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity

import club.bravevex.lovebook.R

/**
 * 学法详情页 - 视频
 */
class XueFaVideoDetailActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_xue_fa_detail)

    }
}
