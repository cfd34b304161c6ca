package club.bravevex.lovebook.page.webView;

import club.bravevex.lovebook.mvp.BasePresenter;

public class WebViewPresenter extends BasePresenter<IWebViewActivity.View> implements IWebViewActivity.Presenter {

    /**
     * Nothing to fetch: the page comes from the WebView.
     */
    @Override
    public void requestData() {
    }
}
