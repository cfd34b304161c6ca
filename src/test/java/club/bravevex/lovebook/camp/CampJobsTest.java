package club.bravevex.lovebook.camp;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import club.bravevex.lovebook.R;
import club.bravevex.lovebook.base.activity.BaseActivity;
import club.bravevex.lovebook.host.Host;
import club.bravevex.lovebook.listening.ListeningTest;
import club.bravevex.lovebook.page.achievement.MyAchievementActivity;
import club.bravevex.lovebook.page.agencyAllCourse.AgencyAllCourseActivity;
import club.bravevex.lovebook.page.ffClassCourse.FfClassCourseActivity;
import club.bravevex.lovebook.page.ffCourseAddClass.FfCourseAddClassActivity;
import club.bravevex.lovebook.page.ffCourseDetail.FfCourseDetailActivity;
import club.bravevex.lovebook.page.ffCourseManagement.CourseManagementActivity;
import club.bravevex.lovebook.page.myPurchased.MyPurchasedActivity;
import club.bravevex.lovebook.page.training.TrainingListActivity;
import club.bravevex.lovebook.page.training.classXly.ClassXlyApplyActivity;
import club.bravevex.lovebook.page.training.course.XlyCourseDetailActivity;
import club.bravevex.lovebook.page.training.xly820.XlyActivityToFragment;
import club.bravevex.lovebook.page.webView.WebViewActivity;
import club.bravevex.lovebook.service.AudioService;
import club.bravevex.lovebook.utils.SPUtils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Training camps, camp courses, agency courses and teacher course management. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class CampJobsTest {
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
        return host.start(intent);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static int items(Activity a, int id) {
        return ((RecyclerView) a.findViewById(id)).getAdapter().getItemCount();
    }

    /** The camp home shows the learner's own figures: 13800000000 has learned nothing yet in camp 2 (one course). */
    @Test
    public void campHome() throws Exception {
        Activity a = open(XlyActivityToFragment.class);
        host.idleUntil(() -> text(a, R.id.courseNumTv).equals("共1节|已学0节"), Host.PATIENCE);
        assertEquals("0", text(a, R.id.registerDaysTv));
        assertEquals("0", text(a, R.id.finishCountTv));
    }

    /** The camp home's advertisement links to a web page (link type 3): a tap opens that page. */
    @Test
    public void campHomeWebLinkAdOpensItsPage() throws Exception {
        open(XlyActivityToFragment.class);
        host.idleUntil(() -> host.find("advImage").isShown(), Host.PATIENCE);
        assertTrue(host.click("advImage"));
        host.idleUntil(() -> host.current() instanceof WebViewActivity, Host.PATIENCE);
        assertEquals("https://www.site-b.example/activityManager/html/page2.html", host.current().getIntent().getStringExtra("_url"));
    }

    /** The camp detail shows the camp; buying opens the order, and paying there is answered unpaid. */
    @Test
    public void campDetailBuyIsUnpaid() throws Exception {
        Activity a = open(TrainingListActivity.class, "campId", "1");
        host.idleUntil(t -> t.contains("#trainingTv \"Sample camp 1\"") && t.contains("\"9.90购买\""), Host.PATIENCE);
        assertEquals("Sample camp 1", text(a, R.id.trainingTv));
        assertTrue(host.click("9.90购买"));
        Activity order = host.current();
        assertEquals("club.bravevex.lovebook.page.payOrder.XunLianYingOrderActivity", order.getClass().getName());
        assertEquals("Sample camp 1", text(order, R.id.payTitle));
        order.findViewById(R.id.payButton).performClick();
        host.idleUntil(() -> order.findViewById(R.id.payAlert).getVisibility() == View.VISIBLE, Host.PATIENCE);
        assertEquals(order, host.current());
        assertEquals(View.VISIBLE, order.findViewById(R.id.payAlert).getVisibility());
    }

    /** The free camp's audio course opens from its list in the course player; a paid camp's course stays locked until joined, and a joiner's course until it is unlocked. */
    @Test
    public void campCoursePlayer() throws Exception {
        Activity camp = open(TrainingListActivity.class, "campId", "3");
        host.idleUntil(t -> t.contains("#trainingTv \"Sample camp 3\"") && t.contains("\"评论(0)\""), Host.PATIENCE);
        assertEquals("共1节课 | 0人学习", text(camp, R.id.trainingCourseNum));   // camp 3: nobody has learned it yet
        assertTrue(host.show().contains("\"评论(0)\""));
        host.click("目录");
        host.idleUntil(() -> ((RecyclerView) host.find("coursel_List")).getAdapter().getItemCount() > 0, Host.PATIENCE);
        assertTrue(host.pick(0, "coursel_List"));
        host.idleUntil(() -> text(host.current(), R.id.book_title_tv).equals("Camp course 3"), Host.PATIENCE);
        Activity a = host.current();
        assertTrue(String.valueOf(a), a instanceof XlyCourseDetailActivity);
        assertEquals("Camp course 3", text(a, R.id.book_title_tv));
        campOneCatalogueAs("sample-token-4", "4");   // the newcomer has not bought paid camp 1
        host.pick(0, "coursel_List");
        host.idleUntil(() -> "购买后，即可学习".equals(ShadowToast.getTextOfLatestToast()), Host.PATIENCE);
        assertTrue(String.valueOf(host.current()), host.current() instanceof TrainingListActivity);
        campOneCatalogueAs("sample-token-2", "2");   // the student joined it
        host.pick(1, "coursel_List");   // Camp course 4 is not yet unlocked (isUpdate 2)
        host.idleUntil(() -> "解锁后，即可学习".equals(ShadowToast.getTextOfLatestToast()), Host.PATIENCE);
        assertEquals("解锁后，即可学习", ShadowToast.getTextOfLatestToast());
        host.pick(0, "coursel_List");
        host.idleUntil(() -> host.current() instanceof XlyCourseDetailActivity && text(host.current(), R.id.book_title_tv).equals("Camp course 1"), Host.PATIENCE);
    }

    /** Rule: the camp course player's audio cover stops its timer when the player is closed. */
    @Test
    public void closedCoursePlayerStopsItsAudioCoverTimer() throws Exception {
        open(TrainingListActivity.class, "campId", "3");
        host.idleUntil(t -> t.contains("#trainingTv \"Sample camp 3\""), Host.PATIENCE);
        host.click("目录");
        host.idleUntil(() -> items(host.current(), R.id.coursel_List) > 0, Host.PATIENCE);
        assertTrue(host.pick(0, "coursel_List"));
        host.idleUntil(() -> host.current() instanceof XlyCourseDetailActivity, Host.PATIENCE);
        Activity a = host.current();
        java.util.Timer timer = ReflectionHelpers.getField(a.findViewById(R.id.xly_audio_player), "timer");
        host.back();
        host.idleUntil(() -> a.isDestroyed(), Host.PATIENCE);
        try {
            timer.schedule(new java.util.TimerTask() {
                @Override
                public void run() {
                }
            }, 60000);
            throw new AssertionError("the closed player's timer still runs");
        } catch (IllegalStateException cancelled) {
        }
    }

    /** Paid camp 1's 目录 as the user of that token sees it. */
    private void campOneCatalogueAs(String token, String userId) throws Exception {
        SPUtils.put(app, "token", token);
        SPUtils.put(app, "userid", userId);
        open(TrainingListActivity.class, "campId", "1");
        host.idleUntil(t -> t.contains("#trainingTv \"Sample camp 1\""), Host.PATIENCE);
        host.click("目录");
        host.idleUntil(() -> ((RecyclerView) host.find("coursel_List")).getAdapter().getItemCount() > 1, Host.PATIENCE);
    }

    /** A pull-down on camp 1's 目录 reloads its first page in place: each course is listed once. */
    @Test
    public void catalogueRefreshListsEachCourseOnce() throws Exception {
        open(TrainingListActivity.class, "campId", "1");
        host.idleUntil(t -> t.contains("#trainingTv \"Sample camp 1\"") && t.contains("\"评论(1)\""), Host.PATIENCE);
        host.click("目录");
        Rect seen = new Rect();
        host.idleUntil(t -> t.contains("#coursel_List (2 items)") && host.find("Camp course 1").getGlobalVisibleRect(seen) && seen.left == 0, Host.PATIENCE);
        long mark = Host.serverLogMark();
        assertTrue(host.swipe("Camp course 1", 0, 900));
        SmartRefreshLayout refresh = (SmartRefreshLayout) host.find("coursel_List").getParent();
        host.idleUntil(() -> Host.requestsSince(mark).contains("getCampCourseList") && refresh.getState() == RefreshState.None, Host.PATIENCE);
        assertTrue(Host.requestsSince(mark).contains("getCampCourseList"));
        assertEquals(2, items(host.current(), R.id.coursel_List));
    }

    /** My purchased camps are the camps the user joined (13800000000: camp 2). */
    @Test
    public void myPurchasedCamps() throws Exception {
        Activity a = open(MyPurchasedActivity.class);
        host.idleUntil(t -> t.contains("\"Sample camp 2\""), Host.PATIENCE);
        assertEquals(1, items(a, R.id.purchaseRv));
    }

    /** A class's applicants to a camp are the students who joined it (camp 1: Sample Student of 一年级一班), each with their own progress. */
    @Test
    public void campApplicants() throws Exception {
        Activity a = open(ClassXlyApplyActivity.class, "campId", "1", "schoolId", "1", "classId", "1");
        host.idleUntil(t -> t.contains("\"Sample Student\"") && t.contains("\"一年级一班\""), Host.PATIENCE);
        assertEquals(1, items(a, R.id.applyRv));
        assertTrue(host.show().contains("\"已学1/2节\""));
    }

    /** My achievements (camp home's 我的成就) show the same pages once the screen is made again (a rotation): books on 书籍, none on 课程. */
    @Test
    public void achievementsStayWhenTheScreenIsRecreated() throws Exception {
        Activity before = open(MyAchievementActivity.class);
        host.idleUntil(t -> t.contains("#bookNameTv \"Sample book 3\"") && t.contains("暂无内容"), Host.PATIENCE);
        before.recreate();
        host.idleUntil(t -> host.current() != before && t.contains("#bookNameTv \"Sample book 3\"") && t.contains("暂无内容"), Host.PATIENCE);
        String shown = host.show();
        assertTrue(shown, host.current() != before && shown.split("#bookNameTv", -1).length == 4 && shown.contains("暂无内容"));
    }

    /** The VIP has VIP-free camp 1 open without buying; its player's 下一节 goes on to camp 1's next course. */
    @Test
    public void vipFreeCampPlaysItsOwnCourses() throws Exception {
        SPUtils.put(app, "token", "sample-token-3");
        SPUtils.put(app, "userid", "3");
        open(TrainingListActivity.class, "campId", "1");
        host.idleUntil(t -> t.contains("#trainingTv \"Sample camp 1\""), Host.PATIENCE);
        assertFalse(host.show().contains("购买"));
        host.click("目录");
        host.idleUntil(() -> items(host.current(), R.id.coursel_List) == 2, Host.PATIENCE);
        host.pick(0, "coursel_List");
        host.idleUntil(t -> t.contains("#xlyTitle \"Camp course 1\"") && host.find("next_image").isSelected(), Host.PATIENCE);
        assertTrue(host.click("next_image"));
        host.idleUntil(t -> t.contains("#xlyTitle \"Camp course 4\""), Host.PATIENCE);
        assertEquals("Camp course 4", text(host.current(), R.id.xlyTitle));
        assertEquals("Sample camp 1", text(host.current(), R.id.campTitle));
    }

    /** The agency course catalogue lists courses; a playable one opens its detail, a locked one does not. */
    @Test
    public void agencyCourses() throws Exception {
        Activity a = open(AgencyAllCourseActivity.class, "title", "Courses", "schoolId", "1", "tutoringCourseTypeId", "1");
        host.idleUntil(() -> items(a, R.id.courseRv) == 3, Host.PATIENCE);
        assertEquals(3, items(a, R.id.courseRv));
        host.pick(0, "courseRv");
        assertEquals("club.bravevex.lovebook.page.agencyCourseDetail.AgencyCourseDetailActivity", host.current().getClass().getName());
        Activity d = host.current();
        host.idleUntil(() -> text(d, R.id.agencyListenNext).equals("下一集：Sample course 2") && d.findViewById(R.id.next_image).isSelected(), Host.PATIENCE);
        assertTrue(d.findViewById(R.id.singleLoopingTv).isShown());
        Activity v = open(AgencyAllCourseActivity.class, "title", "Videos", "schoolId", "1", "tutoringCourseTypeId", "3");
        host.idleUntil(() -> items(v, R.id.courseRv) == 1, Host.PATIENCE);
        host.pick(0, "courseRv");
        assertEquals("club.bravevex.lovebook.page.agencyCourseDetail.AgencyCoursePlayActivity", host.current().getClass().getName());
    }

    /** The agency video course's 听音频 goes on in the audio cover at the stored speed; left in audio mode, it opens again in it, its speed label showing the stored speed, which the audio plays at. */
    @Test
    public void reopenedAgencyCourseAudioShowsItsSpeed() throws Exception {
        Activity v = open(AgencyAllCourseActivity.class, "title", "Videos", "schoolId", "1", "tutoringCourseTypeId", "3");
        host.idleUntil(() -> items(v, R.id.courseRv) == 1, Host.PATIENCE);
        host.pick(0, "courseRv");
        Activity first = host.current();
        assertTrue(host.click("听音频"));
        assertTrue(first.findViewById(R.id.audio_player).isShown());
        assertEquals("1.0X", text(first, R.id.audio_speed));
        assertTrue(host.click("audio_speed"));   // 1.5X, set back to 1 when the page closes
        host.back();
        host.idleUntil(() -> host.current() == v, Host.PATIENCE);
        host.pick(0, "courseRv");
        Activity p = host.current();
        host.idleUntil(() -> p.findViewById(R.id.audio_player).isShown(), Host.PATIENCE);
        assertEquals("1.0X", text(p, R.id.audio_speed));
        Object player = ReflectionHelpers.getField(Host.provideAudioService(), "mMediaPlayer");
        assertEquals(1.0f, (float) ReflectionHelpers.getField(player, "speed"), 0f);
    }

    /** Rule: an agency course page, once closed, no longer hears the player. */
    @Test
    public void closedAgencyCoursePageLeavesThePlayer() throws Exception {
        Activity a = open(AgencyAllCourseActivity.class, "title", "Courses", "schoolId", "1", "tutoringCourseTypeId", "1");
        host.idleUntil(() -> items(a, R.id.courseRv) == 3, Host.PATIENCE);
        host.pick(0, "courseRv");
        Activity d = host.current();
        AudioService service = (AudioService) Host.provideAudioService();
        host.idleUntil(() -> ListeningTest.heard(service, d) == 4, Host.PATIENCE);
        host.back();
        host.idleUntil(() -> host.current() == a && d.isDestroyed(), Host.PATIENCE);
        assertEquals(0, ListeningTest.heard(service, d));
        assertTrue(ReflectionHelpers.getField(service, "cacheListener") != d);
    }

    /** Rule: the catalogue opened without a title shows the default heading. */
    @Test
    public void agencyCoursesWithoutTitle() throws Exception {
        Activity a = open(AgencyAllCourseActivity.class, "schoolId", "1", "tutoringCourseTypeId", "1");
        host.idleUntil(() -> items(a, R.id.courseRv) == 3, Host.PATIENCE);
        assertEquals("全部课程", ((BaseActivity) a).getTitleView().getAppTitle());
    }

    /** The teacher's course index lists courses by tag; the study overview opens the course detail. */
    @Test
    public void teacherCourseManagement() throws Exception {
        Activity a = open(CourseManagementActivity.class);
        host.idleUntil(() -> items(a, R.id.courseRv) == 3, Host.PATIENCE);
        assertEquals(3, items(a, R.id.courseRv));
        host.click("Sample tag 2");
        host.idleUntil(() -> items(a, R.id.courseRv) == 2, Host.PATIENCE);
        assertTrue(host.click("xxgk"));
        assertEquals("club.bravevex.lovebook.page.ffCourseDetail.FfCourseDetailActivity", host.current().getClass().getName());
    }

    /** A course sent to a class shows that class as 已发放 in the class picker, and its student in the study overview. */
    @Test
    public void courseSentToClass() throws Exception {
        open(FfClassCourseActivity.class, "courseName", "Sample course 4", "teacherCourseId", "4", "courseId", "4", "courseDay", "3", "courseType", "1");
        host.click("addStudentLayout");
        host.idleUntil(t -> t.contains("\"二年级一班\""), Host.PATIENCE);
        host.click("二年级一班");
        host.click("tvRightComplete");
        long mark = Host.serverLogMark();
        host.click("tvRightComplete");
        host.idleUntil(() -> Host.requestsSince(mark).contains("pushCourseToUserByClass"), Host.PATIENCE);
        host.start(new Intent(app, FfCourseAddClassActivity.class).putExtra("courseId", "4").putExtra("courseUser", new ArrayList<>()));
        host.idleUntil(t -> t.contains("#yff \"已发放\""), Host.PATIENCE);
        Activity d = open(FfCourseDetailActivity.class, "courseId", "4");
        host.idleUntil(t -> t.contains("#courseDetailName \"Sample Parent 6\""), Host.PATIENCE);
        assertEquals(1, items(d, R.id.courseDetailRv));
    }
}
