/*
 * Plain themed screen that only inflates activity_use_card, reports isShowTitle as false and
 * ignores left-button clicks.
 */
package club.bravevex.lovebook.page.myCardTicket

import android.os.Bundle

import club.bravevex.lovebook.R
import club.bravevex.lovebook.base.activity.BaseThemeActivity

class UseCardActivity : BaseThemeActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_use_card)
    }

    override fun isShowTitle() = false

    override fun onLeftButtonClick(v: android.view.View) {
    }
}
