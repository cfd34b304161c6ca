package club.bravevex.lovebook.clock;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import club.bravevex.lovebook.R;
import club.bravevex.lovebook.host.Host;
import club.bravevex.lovebook.page.clockDetail.ReadClockDetailActivity;
import club.bravevex.lovebook.page.home.MainActivity;
import club.bravevex.lovebook.page.jchdpage.JingcaihuodongActivity;
import club.bravevex.lovebook.page.myClock.MyClockInActivity;
import club.bravevex.lovebook.page.readClock.ReadClockActivity;
import club.bravevex.lovebook.page.signIn.SignInNewActivity;
import club.bravevex.lovebook.utils.CommonUtils;
import club.bravevex.lovebook.utils.SPUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.lang.reflect.Field;

import razerdp.basepopup.BasePopupWindow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/** Jobs E2-E6: reading check-ins (post, detail, mine), events list, daily sign-in. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class ClockJobsTest {
    private Host host;
    private Context app;

    @Before
    public void login() {
        app = RuntimeEnvironment.getApplication();
        SPUtils.put(app, "token", "sample-token-1");
        SPUtils.put(app, "userid", "1");
        host = new Host(new File("target/screens"));
    }

    private Activity open(Class<? extends Activity> cls, String... extras) throws Exception {
        Intent intent = new Intent(app, cls);
        for (int i = 0; i + 1 < extras.length; i += 2) intent.putExtra(extras[i], extras[i + 1]);
        Activity a = host.start(intent);
        host.idle(1500);
        return a;
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** E2: the form is prefilled from the last check-in; a long enough comment is saved and leads to the main screen. */
    @Test
    public void postReadingCheckIn() throws Exception {
        Activity a = open(ReadClockActivity.class);
        assertEquals("Sample book 1", text(a, R.id.read_bookhere_name));
        assertEquals("已打卡2次", text(a, R.id.read_bookhere_clock));
        host.type("comment", "今天读了很多页，很喜欢这本书的故事。");
        a.findViewById(R.id.tv_btn_clock).performClick();
        host.idle(1500);
        assertTrue(a.isFinishing());
        assertEquals("club.bravevex.lovebook.page.home.MainActivity", host.current().getClass().getName());
    }

    /** E2 from the community tab: after posting, the one main screen (singleTask) hears it and shows the community tab. */
    @Test
    public void checkInPostedFromCommunityTabReturnsToIt() throws Exception {
        MainActivity main = (MainActivity) open(MainActivity.class);
        ReflectionHelpers.setStaticField(CommonUtils.class, "lastClickTime", 0L);
        assertTrue(host.click("tab_3"));
        assertTrue(host.click("third_img_float"));
        host.idle(1500);
        assertTrue(host.type("comment", "今天读了很多页，很喜欢这本书的故事。"));
        assertTrue(host.click("tv_btn_clock"));
        host.idle(1500);
        assertSame(main, host.current());
        assertEquals(1, main.getThirdFragmentCurPostion());
        assertTrue(main.findViewById(R.id.rb_tv_3).isSelected());
    }

    /** E2 with a picture: a photo on the device, picked in PictureSelector's screens, is uploaded with the check-in. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void checkInWithAPhotoPickedOnTheDevice() throws Exception {
        host.photo(Host.qr("page", new File("target/screens/page.png")));
        Activity a = open(ReadClockActivity.class);
        assertTrue(host.click("fiv"));
        host.idle(1500);
        assertTrue(host.pick(1, null));
        assertTrue(host.click("btnCheck"));
        assertTrue(host.click("picture_right"));
        host.idle(1500);
        assertEquals(2, ((RecyclerView) a.findViewById(R.id.recycler)).getAdapter().getItemCount());
        long mark = Host.serverLogMark();
        host.type("comment", "今天读了很多页，很喜欢这本书的故事。");
        assertTrue(host.click("tv_btn_clock"));
        host.idle(1500);
        assertTrue(Host.requestsSince(mark).contains("fileService/uploadResource"));
    }

    /** E2 rule: a comment under 10 characters is refused before any request. */
    @Test
    public void shortCommentIsRefused() throws Exception {
        Activity a = open(ReadClockActivity.class);
        host.type("comment", "太短了");
        a.findViewById(R.id.tv_btn_clock).performClick();
        host.idle(500);
        assertTrue(!a.isFinishing());
        assertEquals(a.getString(R.string.textLengthLeast20), ShadowToast.getTextOfLatestToast());
    }

    /** E2 rule: in offline mode a book name must be typed. */
    @Test
    public void offlineBookNeedsName() throws Exception {
        Activity a = open(ReadClockActivity.class);
        a.findViewById(R.id.radio_outline).performClick();
        host.type("clock_bookname", "");
        host.type("comment", "今天读了很多页，很喜欢这本书的故事。");
        a.findViewById(R.id.tv_btn_clock).performClick();
        host.idle(500);
        assertEquals("请填写书名", ShadowToast.getTextOfLatestToast());
        assertTrue(!a.isFinishing());
    }

    /** E3: the detail shows the check-in and its comments; liking raises the like count. */
    @Test
    public void checkInDetailWithComments() throws Exception {
        Activity a = open(ReadClockDetailActivity.class, "punchRecordId", "1");
        assertEquals("Sample book 1", text(a, R.id.community_bookname));
        RecyclerView comments = a.findViewById(R.id.recycler_view);
        assertEquals(3, comments.getAdapter().getItemCount());
        String before = text(a, R.id.love_num);
        a.findViewById(R.id.input_love).performClick();
        host.idle(1000);
        assertNotEquals(before, text(a, R.id.love_num));
    }

    /** E3 from the feed: a like made in a check-in's detail shows in the community feed after the back key. */
    @Test
    public void likeInCheckInDetailShowsInTheFeed() throws Exception {
        MainActivity main = (MainActivity) open(MainActivity.class);
        ReflectionHelpers.setStaticField(CommonUtils.class, "lastClickTime", 0L);
        assertTrue(host.click("tab_3"));
        String checkIn = "#Sample subject 2#Sample check-in text 2";
        host.idleUntil(t -> t.contains(checkIn), 5000);
        assertTrue(host.click(checkIn));
        host.idleUntil(t -> t.contains("#love_num \"2\""), 5000);
        assertTrue(host.click("input_love"));
        host.idleUntil(t -> t.contains("#love_num \"3\""), 5000);
        host.back();
        host.idleUntil(t -> t.startsWith("== " + MainActivity.class.getName()), 5000);
        assertSame(main, host.current());
        View row = host.find(checkIn);
        while (!(row.getParent() instanceof RecyclerView)) row = (View) row.getParent();
        assertEquals("3", ((TextView) row.findViewById(R.id.community_zan)).getText().toString());
    }

    /** E2 offline: a typed book name is looked up (its check-in count) when the person moves on to the next field. */
    @Test
    public void typedOfflineBookIsLookedUp() throws Exception {
        open(ReadClockActivity.class);
        assertTrue(host.click("radio_outline"));
        long mark = Host.serverLogMark();
        assertTrue(host.type("clock_bookname", "My offline book"));
        assertTrue(host.type("clock_name", "Little Reader"));
        host.idleUntil(t -> logged(mark, "getPunchRecordBookInfo"), 5000);
        String log = Host.requestsSince(mark);
        assertTrue(log, log.contains("homeService/getPunchRecordBookInfo"));
        assertTrue(log, log.contains("\"bookName\":\"My offline book\""));
    }

    private static boolean logged(long mark, String request) {
        try {
            return Host.requestsSince(mark).contains(request);
        } catch (java.io.IOException e) {
            return false;
        }
    }

    /** E3 rule: a comment posted on a check-in is listed as plain words, not as a reply to anyone. */
    @Test
    public void postedCheckInCommentIsPlain() throws Exception {
        Activity a = open(ReadClockDetailActivity.class, "punchRecordId", "2");
        assertTrue(host.click("tv_comment_fake_button"));
        assertTrue(host.type("edit_comment", "读得真认真"));
        assertTrue(host.click("comments_tv"));
        host.idle(1500);
        RecyclerView comments = a.findViewById(R.id.recycler_view);
        boolean plain = false;
        for (int i = 0; i < comments.getChildCount(); i++)
            plain |= "读得真认真".equals(((TextView) comments.getChildAt(i).findViewById(R.id.ct_commnet_content)).getText().toString());
        assertTrue(plain);
    }

    /** E4: my check-ins are listed and the share button opens the share card. */
    @Test
    public void myCheckInsWithShare() throws Exception {
        Activity a = open(MyClockInActivity.class);
        host.idle(1000);
        assertTrue(host.click("community_share"));
        Field f = MyClockInActivity.class.getDeclaredField("shareClockInPopup");
        f.setAccessible(true);
        assertTrue(((BasePopupWindow) f.get(a)).isShowing());
    }

    /** E5: the events screen lists the events from the server; picking one opens its web page. */
    @Test
    public void eventsList() throws Exception {
        Activity a = open(JingcaihuodongActivity.class);
        RecyclerView list = a.findViewById(R.id.activities_list);
        assertEquals(3, list.getAdapter().getItemCount());
        host.pick(0, "activities_list");
        assertEquals("club.bravevex.lovebook.page.webView.WebViewActivity", host.current().getClass().getName());
    }

    /** E6: signing in shows today's date and time from the server and the success card. */
    @Test
    public void dailySignIn() throws Exception {
        Activity a = open(SignInNewActivity.class);
        assertTrue(text(a, R.id.tv_date_normal).startsWith(java.time.LocalDate.now() + " 星期"));
        assertTrue(text(a, R.id.tv_time_normal).matches("\\d\\d:\\d\\d:\\d\\d"));
        assertEquals(View.VISIBLE, a.findViewById(R.id.tv_date_normal).getVisibility());
    }
}
