/*
 * Provides the clickable service-agreement link in the login screen's agreement text: it draws the
 * text in a fixed link color without underline and, on tap, opens the agreement page in the app's
 * rules web view.
 */
package club.bravevex.lovebook.page.login

import android.graphics.Color
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View

import club.bravevex.lovebook.navigation.NavigationController

/**
 * 用户服务协议链接
 */
internal class RulesClickableSpan : ClickableSpan() {
    override fun updateDrawState(ds: TextPaint) {
        ds.color = Color.parseColor("#5d8bb5")//设置链接颜色
        ds.isUnderlineText = false//去掉下划线
    }

    override fun onClick(widget: View) {
        NavigationController.goWebViewRules("https://www.reading.example/activityManager/html/rule/fuwu-rule.html", "示例书苑用户服务协议")
    }

}
