package club.bravevex.lovebook.page.webView;

import com.alibaba.android.arouter.facade.annotation.Route;

/**
 * A partner shop's web page (当当) under a title bar with a back button; the same "url"/"title"
 * extras as the rules page (NavigationController.goToWebViewDangActivity).
 */
@Route(path = "/webView/WebViewDangActivity")
public class WebViewDangActivity extends WebViewRulesActivity {
}
