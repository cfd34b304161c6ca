/*
 * Tests of assorted screens, each run logged in as user 1 after a fresh router. Some screens are
 * built with Robolectric.buildActivity and polled with Wait.until; others are driven through Host
 * by view id or visible text. Route tests call NavigationController, read the started intent from
 * the shadow of the application or of the calling activity, and then build the target activity
 * with that same intent so it gets the route's extras.
 */
package club.bravevex.lovebook.account;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import club.bravevex.lovebook.R;
import club.bravevex.lovebook.host.Host;
import club.bravevex.lovebook.navigation.NavigationController;
import club.bravevex.lovebook.page.book.BookDetailActivity;
import club.bravevex.lovebook.page.feedback.FeedBackActivity;
import club.bravevex.lovebook.page.pictureSelector.GridImageAdapter;
import club.bravevex.lovebook.page.questionnaire.QuestionnaireActivity;
import club.bravevex.lovebook.page.taobao.TaoBaoActivity;
import club.bravevex.lovebook.page.test.TestActivity;
import club.bravevex.lovebook.page.webView.WebViewActivity;
import club.bravevex.lovebook.page.xuefa.XuefaListActivity;
import club.bravevex.lovebook.utils.SPUtils;
import club.bravevex.lovebook.wxapi.WXEntryActivity;
import club.bravevex.lovebook.wxapi.WXPayEntryActivity;

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.luck.picture.lib.entity.LocalMedia;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Method;
import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Book mall, WeChat entries, web page bridge, feedback, learning-method column, questionnaire, test screen. */
@RunWith(RobolectricTestRunner.class)
public class PagesTest {
    private final Host host = new Host(new File("target/screens"));
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void logIn() throws Exception {
        // The router is reset before the login keys are written, so NavigationController routes
        // start from a known state.
        Wait.freshRouter(app);
        SPUtils.put(app, "token", "sample-token-1");
        SPUtils.put(app, "userid", "1");
    }

    @Test
    public void bookMallShowsACategoryTabWithItsProducts() throws Exception {
        TaoBaoActivity mall = Robolectric.buildActivity(TaoBaoActivity.class, new Intent(app, TaoBaoActivity.class)).setup().get();
        // The wait needs both the three category pages and the three products of the first tab,
        // which may arrive in separate responses.
        Wait.until(() -> ((ViewPager) mall.findViewById(R.id.mViewPager)).getAdapter().getCount() == 3
                && ((RecyclerView) mall.findViewById(R.id.taoBaoRv)).getAdapter().getItemCount() == 3, Host.PATIENCE);
        ViewPager pages = mall.findViewById(R.id.mViewPager);
        assertEquals(3, pages.getAdapter().getCount());
        RecyclerView products = mall.findViewById(R.id.taoBaoRv);
        assertEquals(3, products.getAdapter().getItemCount());
    }

    @Test
    public void weChatEntriesCloseWithoutReportingAPayment() throws Exception {
        Activity entry = Robolectric.buildActivity(WXEntryActivity.class).setup().get();
        // The entry activity finishes itself during setup.
        assertTrue(entry.isFinishing());
        Robolectric.buildActivity(WXPayEntryActivity.class).setup();
        // Waiting 600 ms lets any delayed step of the pay entry run before the check that it
        // started nothing.
        Wait.idle(600);
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void pageBridgeOpensTheBookItNames() throws Exception {
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, new Intent(app, WebViewActivity.class)
                .putExtra(WebViewActivity.NAME, "活动").putExtra(WebViewActivity.URL, "https://www.reading.example/a.html")).setup().get();
        BridgeWebView web = page.findViewById(R.id.webview);
        // The page appends userId and orgUserId, both taken from the stored userid "1".
        assertEquals("https://www.reading.example/a.html?userId=1&orgUserId=1", shadowOf((WebView) web).getLastLoadedUrl());
        // The bridge registers its native side as the JavaScript interface "__jsBridgeNative";
        // calling its send method by reflection stands in for a message from the page script.
        Object nativeSide = shadowOf((WebView) web).getJavascriptInterface("__jsBridgeNative");
        Method send = nativeSide.getClass().getMethod("send", String.class);
        // The data field is itself a JSON string, so bookId "7" is parsed from it after the outer
        // message is parsed.
        send.invoke(nativeSide, "{\"handlerName\":\"toBookDetail\",\"data\":\"{\\\"bookId\\\":\\\"7\\\"}\",\"callbackId\":\"cb_1\"}");
        Wait.until(() -> shadowOf(app).peekNextStartedActivity() != null, Host.PATIENCE);
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(BookDetailActivity.class.getName(), opened.getComponent().getClassName());
        // The opened book travels in the "_bookId" extra.
        assertEquals("7", opened.getStringExtra("_bookId"));
    }

    @Test
    public void feedbackIsSentAndTheScreenCloses() throws Exception {
        Activity page = host.start(new Intent(app, FeedBackActivity.class));
        host.type("et", "播放时会卡顿");
        // The button is found by its visible text "提交".
        host.click("提交");
        // Sending succeeds only once the page is closing and the thank-you toast is shown.
        host.idleUntil(() -> page.isFinishing() && ShadowToast.getTextOfLatestToast().equals("感谢您的反馈"), Host.PATIENCE);
        assertEquals("感谢您的反馈", ShadowToast.getTextOfLatestToast());
        assertTrue(page.isFinishing());
    }

    @Test
    public void emptyFeedbackIsNotSent() throws Exception {
        Activity page = host.start(new Intent(app, FeedBackActivity.class));
        // With no text and no picture, the page shows a toast and stays open.
        host.click("提交");
        assertEquals("请输入您遇到的问题或上传图片", ShadowToast.getTextOfLatestToast());
        assertTrue(!page.isFinishing());
    }

    @Test
    public void pickedPictureStaysWhenTheFeedbackScreenIsRecreated() throws Exception {
        // The controller is kept so the same activity can be recreated later.
        ActivityController<FeedBackActivity> c = Robolectric.buildActivity(FeedBackActivity.class, new Intent(app, FeedBackActivity.class)).setup();
        GridImageAdapter grid = (GridImageAdapter) ((RecyclerView) c.get().findViewById(R.id.recyclerView)).getAdapter();
        LocalMedia picture = new LocalMedia();
        picture.setPath("/sdcard/DCIM/a.jpg");
        picture.setRealPath("/sdcard/DCIM/a.jpg");
        picture.setMimeType("image/jpeg");
        ArrayList<LocalMedia> picked = new ArrayList<>();
        picked.add(picture);
        // The callback is an inner class of the first activity instance; onResult adds the picked
        // picture to that instance's grid.
        c.get().new MyResultCallback(grid).onResult(picked);  // the picker's answer
        c.recreate();  // e.g. the device is rotated
        // The adapter is fetched again because the old one belonged to the destroyed instance.
        grid = (GridImageAdapter) ((RecyclerView) c.get().findViewById(R.id.recyclerView)).getAdapter();
        assertEquals(1, grid.getData().size());
        assertEquals("/sdcard/DCIM/a.jpg", grid.getData().get(0).getPath());
    }

    @Test
    public void learningMethodListIsNamedAfterItsCampType() throws Exception {
        // With no calling activity, the route starts from the application, so its intent is read
        // from the application's shadow.
        NavigationController.goToXuefaListPage("1");
        Wait.until(() -> shadowOf(app).peekNextStartedActivity() != null, Host.PATIENCE);
        Intent route = shadowOf(app).getNextStartedActivity();
        assertEquals(XuefaListActivity.class.getName(), route.getComponent().getClassName());
        XuefaListActivity list = Robolectric.buildActivity(XuefaListActivity.class, route).setup().get();
        // The title is set from the server's name for camp type "1".
        Wait.until(() -> list.getTitleView().getAppTitle().equals("Reading camps"), Host.PATIENCE);
        assertEquals("Reading camps", list.getTitleView().getAppTitle());
    }

    @Test
    public void questionnaireLoadsTheBooksQuestionnairePage() throws Exception {
        QuestionnaireActivity page = Robolectric.buildActivity(QuestionnaireActivity.class, new Intent(app, QuestionnaireActivity.class)
                .putExtra(QuestionnaireActivity.urlKey, "https://www.reading.example/q/1.html")).setup().get();
        WebView web = page.findViewById(R.id.webView);
        // The questionnaire URL loads as given, with no user parameters appended.
        assertEquals("https://www.reading.example/q/1.html", shadowOf(web).getLastLoadedUrl());
        assertEquals("问卷调查", page.getTitleView().getAppTitle());
    }

    @Test
    public void testScreenIsReachedByItsRoute() throws Exception {
        // A plain activity is the caller because goToTestPage3 starts its page for a result.
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        NavigationController.goToTestPage3(from, "t", 5);
        Wait.until(() -> shadowOf(from).peekNextStartedActivityForResult() != null, Host.PATIENCE);
        Intent route = shadowOf(from).getNextStartedActivityForResult().intent;
        assertEquals(TestActivity.class.getName(), route.getComponent().getClassName());
        // Setup must finish without throwing; nothing else is checked on the test page.
        Robolectric.buildActivity(TestActivity.class, route).setup();
    }
}
