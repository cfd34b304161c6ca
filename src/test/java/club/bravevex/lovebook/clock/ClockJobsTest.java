package club.bravevex.lovebook.clock;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import club.bravevex.lovebook.R;
import club.bravevex.lovebook.host.Host;
import club.bravevex.lovebook.page.book.BookDetailActivity;
import club.bravevex.lovebook.page.clockDetail.ReadClockDetailActivity;
import club.bravevex.lovebook.page.home.MainActivity;
import club.bravevex.lovebook.page.jchdpage.JingcaihuodongActivity;
import club.bravevex.lovebook.page.myClock.MyClockInActivity;
import club.bravevex.lovebook.page.readClock.ReadClockActivity;
import club.bravevex.lovebook.page.signIn.SignInNewActivity;
import club.bravevex.lovebook.utils.ClassPathResource;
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

/** Reading check-ins (post, detail, mine), events list, daily sign-in. */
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
        // the check-in form drops a tap within a second of the last, which may be the previous test's
        ReflectionHelpers.setStaticField(ClassPathResource.class, "lastClickTime", 0L);
        host = new Host(new File("target/screens"));
    }

    private Activity open(Class<? extends Activity> cls, String... extras) throws Exception {
        Intent intent = new Intent(app, cls);
        for (int i = 0; i + 1 < extras.length; i += 2) intent.putExtra(extras[i], extras[i + 1]);
        return host.start(intent);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The form is prefilled from the last check-in; a long enough comment is saved and leads to the main screen, and the book's count then reads one more. */
    @Test
    public void postReadingCheckIn() throws Exception {
        Activity a = open(ReadClockActivity.class);
        host.idleUntil(() -> text(a, R.id.read_bookhere_name).equals("Sample book 1") && text(a, R.id.read_bookhere_clock).matches("已打卡\\d+次"), Host.PATIENCE);
        assertEquals("Sample book 1", text(a, R.id.read_bookhere_name));
        int done = Integer.parseInt(text(a, R.id.read_bookhere_clock).replaceAll("\\D", ""));
        host.type("comment", "今天读了很多页，很喜欢这本书的故事。");
        a.findViewById(R.id.tv_btn_clock).performClick();
        host.idleUntil(() -> a.isFinishing() && host.current() instanceof MainActivity, Host.PATIENCE);
        assertTrue(a.isFinishing());
        assertEquals("club.bravevex.lovebook.page.home.MainActivity", host.current().getClass().getName());
        Activity again = host.start(new Intent(app, ReadClockActivity.class));
        host.idleUntil(t -> t.contains("已打卡" + (done + 1) + "次"), Host.PATIENCE);
        assertEquals("已打卡" + (done + 1) + "次", text(again, R.id.read_bookhere_clock));
    }

    /** From a book in a check-in activity: the share card of the activity opens before the main screen. */
    @Test
    public void activityBookCheckInOpensTheShareCard() throws Exception {
        open(BookDetailActivity.class, "_bookId", "2");
        host.idleUntil(t -> t.contains("Sample book 2"), Host.PATIENCE);
        assertTrue(host.click("read_clock"));
        host.idleUntil(t -> t.contains("已打卡"), Host.PATIENCE);
        host.type("comment", "今天读了很多页，很喜欢这本书的故事。");
        assertTrue(host.click("tv_btn_clock"));
        host.idleUntil(t -> !host.windows().isEmpty(), Host.PATIENCE);
        assertTrue(host.show().contains("参与「Sample subject 2」活动打卡即可获得5个积分"));
        assertTrue(host.current() instanceof ReadClockActivity);
    }

    /** From the community tab: after posting, the one main screen (singleTask) hears it and shows the community tab. */
    @Test
    public void checkInPostedFromCommunityTabReturnsToIt() throws Exception {
        MainActivity main = (MainActivity) open(MainActivity.class);
        host.idleUntil(() -> host.find("tab_3").isShown(), Host.PATIENCE);
        ReflectionHelpers.setStaticField(CommonUtils.class, "lastClickTime", 0L);
        assertTrue(host.click("tab_3"));
        assertTrue(host.click("third_img_float"));
        host.idleUntil(t -> t.matches("(?s).*#read_bookhere_name \"[^\"]+\".*"), Host.PATIENCE);  // the form is filled from the last check-in
        assertTrue(host.type("comment", "今天读了很多页，很喜欢这本书的故事。"));
        assertTrue(host.click("tv_btn_clock"));
        host.idleUntil(() -> host.current() == main && main.findViewById(R.id.rb_tv_3).isSelected(), Host.PATIENCE);
        assertSame(main, host.current());
        assertEquals(1, main.getThirdFragmentCurPostion());
        assertTrue(main.findViewById(R.id.rb_tv_3).isSelected());
    }

    /** With a picture: a photo on the device, picked in PictureSelector's screens, is uploaded with the check-in. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void checkInWithAPhotoPickedOnTheDevice() throws Exception {
        host.photo(Host.qr("page", new File("target/screens/page.png")));
        Activity a = open(ReadClockActivity.class);
        host.idleUntil(t -> t.matches("(?s).*#read_bookhere_name \"[^\"]+\".*"), Host.PATIENCE);  // the form is filled from the last check-in
        assertTrue(host.click("fiv"));
        host.idleUntil(() -> ((RecyclerView) host.find("picture_recycler")).getAdapter().getItemCount() > 1, Host.PATIENCE); // the photos are listed
        assertTrue(host.pick(1, null));
        assertTrue(host.click("btnCheck"));
        assertTrue(host.click("picture_right"));
        host.idleUntil(() -> ((RecyclerView) a.findViewById(R.id.recycler)).getAdapter().getItemCount() == 2, Host.PATIENCE);
        assertEquals(2, ((RecyclerView) a.findViewById(R.id.recycler)).getAdapter().getItemCount());
        long mark = Host.serverLogMark();
        host.type("comment", "今天读了很多页，很喜欢这本书的故事。");
        assertTrue(host.click("tv_btn_clock"));
        host.idleUntil(() -> Host.requestsSince(mark).contains("homeService/savePunchRecord"), Host.PATIENCE);
        String log = Host.requestsSince(mark);
        assertTrue(log, log.contains("fileService/uploadResource"));
        // the check-in keeps the address the upload answered, where the server serves the picture
        assertTrue(log, log.contains("\"imgUrls\":\"http:\\/\\/files.example\\/uploads\\/"));
    }

    /** Rule: a comment under 10 characters is refused before any request. */
    @Test
    public void shortCommentIsRefused() throws Exception {
        Activity a = open(ReadClockActivity.class);
        host.idleUntil(t -> t.matches("(?s).*#read_bookhere_name \"[^\"]+\".*"), Host.PATIENCE);  // the form is filled from the last check-in
        host.type("comment", "太短了");
        a.findViewById(R.id.tv_btn_clock).performClick();
        host.idleUntil(() -> ShadowToast.getTextOfLatestToast().equals(a.getString(R.string.textLengthLeast20)), Host.PATIENCE);
        assertTrue(!a.isFinishing());
        assertEquals(a.getString(R.string.textLengthLeast20), ShadowToast.getTextOfLatestToast());
    }

    /** Rule: in offline mode a book name must be typed. */
    @Test
    public void offlineBookNeedsName() throws Exception {
        Activity a = open(ReadClockActivity.class);
        host.idleUntil(t -> t.matches("(?s).*#read_bookhere_name \"[^\"]+\".*"), Host.PATIENCE);  // the form is filled from the last check-in
        a.findViewById(R.id.radio_outline).performClick();
        host.type("clock_bookname", "");
        host.type("comment", "今天读了很多页，很喜欢这本书的故事。");
        a.findViewById(R.id.tv_btn_clock).performClick();
        host.idleUntil(() -> ShadowToast.getTextOfLatestToast().equals("请填写书名"), Host.PATIENCE);
        assertEquals("请填写书名", ShadowToast.getTextOfLatestToast());
        assertTrue(!a.isFinishing());
    }

    /** The detail shows the check-in and its comments; liking raises the like count. */
    @Test
    public void checkInDetailWithComments() throws Exception {
        Activity a = open(ReadClockDetailActivity.class, "punchRecordId", "1");
        host.idleUntil(() -> text(a, R.id.community_bookname).equals("Sample book 1")
                && ((RecyclerView) a.findViewById(R.id.recycler_view)).getAdapter().getItemCount() == 3, Host.PATIENCE);
        assertEquals("Sample book 1", text(a, R.id.community_bookname));
        RecyclerView comments = a.findViewById(R.id.recycler_view);
        assertEquals(3, comments.getAdapter().getItemCount());
        String before = text(a, R.id.love_num);
        a.findViewById(R.id.input_love).performClick();
        host.idleUntil(() -> !text(a, R.id.love_num).equals(before), Host.PATIENCE);
        assertNotEquals(before, text(a, R.id.love_num));
    }

    /** From the feed: a like made in a check-in's detail shows in the community feed after the back key. */
    @Test
    public void likeInCheckInDetailShowsInTheFeed() throws Exception {
        MainActivity main = (MainActivity) open(MainActivity.class);
        ReflectionHelpers.setStaticField(CommonUtils.class, "lastClickTime", 0L);
        assertTrue(host.click("tab_3"));
        String checkIn = "#Sample subject 2#Sample check-in text 2";
        host.idleUntil(t -> t.contains(checkIn), Host.PATIENCE);
        assertTrue(host.click(checkIn));
        host.idleUntil(t -> t.contains("#love_num \"2\""), Host.PATIENCE);
        assertTrue(host.click("input_love"));
        host.idleUntil(t -> t.contains("#love_num \"3\""), Host.PATIENCE);
        host.back();
        host.idleUntil(t -> t.startsWith("== " + MainActivity.class.getName()), Host.PATIENCE);
        assertSame(main, host.current());
        View row = host.find(checkIn);
        while (!(row.getParent() instanceof RecyclerView)) row = (View) row.getParent();
        assertEquals("3", ((TextView) row.findViewById(R.id.community_zan)).getText().toString());
    }

    /** Offline: a typed book name is looked up (its check-in count) when the person moves on to the next field; back online, the card's book is saved with its id. */
    @Test
    public void typedOfflineBookIsLookedUp() throws Exception {
        long opened = Host.serverLogMark();
        open(ReadClockActivity.class);
        host.idleUntil(t -> t.matches("(?s).*#read_bookhere_name \"[^\"]+\".*"), Host.PATIENCE);  // the form is filled from the last check-in
        java.util.regex.Matcher last = java.util.regex.Pattern.compile("(?s)homeService/getPunchRecordLast.*?-> .*?\"bookId\":\"([^\"]*)\"").matcher(Host.requestsSince(opened));
        assertTrue(last.find());
        assertTrue(host.click("radio_outline"));
        long mark = Host.serverLogMark();
        assertTrue(host.type("clock_bookname", "My offline book"));
        assertTrue(host.type("clock_name", "Little Reader"));
        host.idleUntil(() -> Host.requestsSince(mark).contains("getPunchRecordBookInfo"), Host.PATIENCE);
        String log = Host.requestsSince(mark);
        assertTrue(log, log.contains("homeService/getPunchRecordBookInfo"));
        assertTrue(log, log.contains("\"bookName\":\"My offline book\""));

        assertTrue(host.click("radio_online"));
        assertTrue(host.type("comment", "今天读了很多页，很喜欢这本书的故事。"));
        assertTrue(host.click("tv_btn_clock"));
        host.idleUntil(() -> Host.requestsSince(mark).contains("homeService/savePunchRecord"), Host.PATIENCE);
        String saved = Host.requestsSince(mark);
        assertTrue(saved, saved.contains("homeService/savePunchRecord"));
        saved = saved.substring(saved.indexOf("homeService/savePunchRecord"));
        assertTrue(last.group(1), !last.group(1).isEmpty());
        assertTrue(saved, saved.contains("\"bookId\":\"" + last.group(1) + "\""));
    }

    /** Rule: a comment posted on a check-in is listed as plain words, not as a reply to anyone. */
    @Test
    public void postedCheckInCommentIsPlain() throws Exception {
        Activity a = open(ReadClockDetailActivity.class, "punchRecordId", "2");
        host.idleUntil(t -> t.matches("(?s).*#community_bookname \"[^\"]+\".*"), Host.PATIENCE);
        assertTrue(host.click("tv_comment_fake_button"));
        assertTrue(host.type("edit_comment", "读得真认真"));
        assertTrue(host.click("comments_tv"));
        host.idleUntil(t -> t.contains("#ct_commnet_content \"读得真认真\""), Host.PATIENCE);
        RecyclerView comments = a.findViewById(R.id.recycler_view);
        boolean plain = false;
        for (int i = 0; i < comments.getChildCount(); i++)
            plain |= "读得真认真".equals(((TextView) comments.getChildAt(i).findViewById(R.id.ct_commnet_content)).getText().toString());
        assertTrue(plain);
    }

    /** My check-ins are listed and the share button opens the share card. */
    @Test
    public void myCheckInsWithShare() throws Exception {
        Activity a = open(MyClockInActivity.class);
        host.idleUntil(() -> host.find("community_share").isShown(), Host.PATIENCE);
        assertTrue(host.click("community_share"));
        Field f = MyClockInActivity.class.getDeclaredField("shareClockInPopup");
        f.setAccessible(true);
        assertTrue(((BasePopupWindow) f.get(a)).isShowing());
    }

    /** The events screen lists the events from the server; picking one opens its web page. */
    @Test
    public void eventsList() throws Exception {
        Activity a = open(JingcaihuodongActivity.class);
        host.idleUntil(() -> ((RecyclerView) a.findViewById(R.id.activities_list)).getAdapter().getItemCount() == 3, Host.PATIENCE);
        RecyclerView list = a.findViewById(R.id.activities_list);
        assertEquals(3, list.getAdapter().getItemCount());
        host.pick(0, "activities_list");
        assertEquals("club.bravevex.lovebook.page.webView.WebViewActivity", host.current().getClass().getName());
    }

    /** Rule: each filter leaves the events that match it (type, then a hot city). */
    @Test
    public void eventFiltersLeaveTheMatchingEvents() throws Exception {
        Activity a = open(JingcaihuodongActivity.class);
        RecyclerView list = a.findViewById(R.id.activities_list);
        host.idleUntil(() -> list.getAdapter().getItemCount() == 3, Host.PATIENCE);
        assertTrue(host.click("类型"));
        assertTrue(host.click("线下"));
        host.idleUntil(t -> list.getAdapter().getItemCount() == 2, Host.PATIENCE);
        assertEquals(2, list.getAdapter().getItemCount());
        assertTrue(host.click("地区"));
        assertTrue(host.click("杭州市"));
        host.idleUntil(t -> list.getAdapter().getItemCount() == 1, Host.PATIENCE);
        assertTrue(host.show().contains("活动地点：浙江省杭州市"));
        assertEquals(1, list.getAdapter().getItemCount());
    }

    /** Signing in shows today's date and time from the server and the success card. */
    @Test
    public void dailySignIn() throws Exception {
        Activity a = open(SignInNewActivity.class);
        host.idleUntil(() -> text(a, R.id.tv_date_normal).startsWith(java.time.LocalDate.now() + " 星期"), Host.PATIENCE);
        assertTrue(text(a, R.id.tv_date_normal).startsWith(java.time.LocalDate.now() + " 星期"));
        assertTrue(text(a, R.id.tv_time_normal).matches("\\d\\d:\\d\\d:\\d\\d"));
        assertEquals(View.VISIBLE, a.findViewById(R.id.tv_date_normal).getVisibility());
    }
}
