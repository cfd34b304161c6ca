package club.bravevex.lovebook.page.webView;

import club.bravevex.lovebook.mvp.IMvp;

/**
 * The web page screen loads its page itself (WebView + JS bridge); its presenter has no request of
 * its own.
 */
public interface IWebViewActivity {
    interface View extends IMvp.View<Presenter> {
    }

    interface Presenter extends IMvp.PresenterToView<View> {
    }
}
