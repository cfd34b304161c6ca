package club.bravevex.lovebook.myClass;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.SpannableString;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import club.bravevex.lovebook.R;
import club.bravevex.lovebook.host.Host;
import club.bravevex.lovebook.page.home.MainActivity;
import club.bravevex.lovebook.page.joinClass.JoinClassActivity;
import club.bravevex.lovebook.page.myClass.MyClassTeacherActivity;
import club.bravevex.lovebook.page.myClass.MyClassUserActivity;
import club.bravevex.lovebook.page.myClassNew.MyClassNewActivity;
import club.bravevex.lovebook.utils.SPUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

/** Teacher's classes, student's class view, join a class: reached as a person reaches them. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MyClassTest {
    private Host host;
    private Context ctx;

    @Before
    public void login() {
        ctx = RuntimeEnvironment.getApplication();
        SPUtils.put(ctx, "token", "sample-token-1");
        SPUtils.put(ctx, "userid", "1");
        host = new Host(new File("target/screens/myClass"));
    }

    /** As a person does: the home screen shows (the tab bar drops a tap within a second of the last), then the Me tab with the user's data. */
    private void openMeTab(String name) throws Exception {
        host.start(new Intent(ctx, MainActivity.class));
        host.idleUntil(() -> host.find("tab_4").isShown(), Host.PATIENCE);
        host.pause(1000); // the tab bar drops a tap within a second of the last: the main screen opens its tab with one
        host.click("tab_4");
        host.idleUntil(t -> t.contains("\"" + name + "\""), Host.PATIENCE);
    }

    private int rows(Activity a, int id) {
        return ((RecyclerView) a.findViewById(id)).getAdapter().getItemCount();
    }

    /** The Mine tab's 我的班级 opens a teacher's class list; creating a class posts its name, and the new class lists its teacher. */
    @Test
    public void teacherSeesClassesAndCreatesOne() throws Exception {
        openMeTab("Sample Reader");
        host.click("myClass");
        host.idleUntil(() -> rows(host.current(), R.id.teacherClassRv) == 3, Host.PATIENCE);
        assertTrue("Mine tab's 我的班级 led to " + host.current() + " (a teacher's user index has isReader 1)",
                host.current() instanceof MyClassTeacherActivity);
        assertEquals(3, rows(host.current(), R.id.teacherClassRv));
        assertTrue(host.click("创建班级"));
        assertTrue(host.current() instanceof MyClassNewActivity);
        host.type("myClassNew", "三年级二班");
        long mark = Host.serverLogMark();
        host.click("tvRightComplete");
        host.idleUntil(() -> Host.requestsSince(mark).contains("classGradeService/addClassInfo") && Host.requestsSince(mark).contains("三年级二班"), Host.PATIENCE);
        String log = Host.requestsSince(mark);
        assertTrue(log, log.contains("classGradeService/addClassInfo"));
        assertTrue(log.contains("三年级二班"));
        host.idleUntil(t -> t.contains("#tv_class_nams \"三年级二班\""), Host.PATIENCE);
        host.pick(0, "goClass");
        host.idleUntil(t -> t.contains("老师 1 · 学员 0") && t.contains("#teacherName \"Sample Reader\""), Host.PATIENCE);
    }

    /** Rule: a Han character weighs 2 against the 24 limit, and what does not fit is cut. */
    @Test
    public void classNameFilterCountsHanTwice() {
        MyClassTeacherActivity.NameLengthFilter f = new MyClassTeacherActivity.NameLengthFilter(24);
        SpannableString dest23 = new SpannableString("一二三四五六七八九十十a");   // 11 Han + 1 = 23
        assertEquals("", f.filter("中a", 0, 2, dest23, 23, 23).toString());
        SpannableString dest22 = new SpannableString("一二三四五六七八九十十");   // 22
        assertEquals("ab", f.filter("ab中", 0, 3, dest22, 22, 22).toString());
        assertEquals("ok", f.filter("ok", 0, 2, new SpannableString(""), 0, 0).toString());
    }

    /** A class notification opens the student's own class (no class id asked for) with its classmates. */
    @Test
    public void classNotificationShowsOwnClassAndClassmates() throws Exception {
        long mark = Host.serverLogMark();
        host.push("jpushType=2", "msgType=16", "title=班级通知");
        host.idleUntil(() -> rows(host.current(), R.id.classTeacherRv) == 1 && rows(host.current(), R.id.classUserRv) == 1
                && ((TextView) host.current().findViewById(R.id.classNameTv)).getText().toString().equals("一年级一班"), Host.PATIENCE);
        Activity a = host.current();
        assertTrue(String.valueOf(a), a instanceof MyClassUserActivity);
        assertEquals("一年级一班", ((TextView) a.findViewById(R.id.classNameTv)).getText().toString());
        assertEquals(1, rows(a, R.id.classTeacherRv));
        assertEquals(1, rows(a, R.id.classUserRv));
        String log = Host.requestsSince(mark);
        assertTrue(log, log.contains("classGradeService/getUserClassDetails"));
        assertTrue(log.contains("classGradeService/getClassUserList"));
    }

    /** A scanned class code (picked from the gallery) opens the join form; joining posts it and opens the class. */
    @Test
    public void joinsClassFromScannedCode() throws Exception {
        SPUtils.put(ctx, "token", "sample-token-4");
        SPUtils.put(ctx, "userid", "4");
        openMeTab("Sample Newcomer");
        host.click("scanIconLayout");
        host.click("相册");
        host.image(Host.qr("http://www.bravevex.club/class?cardType=6&params=CLASS1", new File("target/screens/myClass/class-qr.png")));
        host.idleUntil(t -> t.contains("#joinClassClassName \"一年级一班\""), Host.PATIENCE);
        assertTrue("the class code led to " + host.current() + " (showQRCodeInfo answers cardType 6 for a class code)",
                host.current() instanceof JoinClassActivity);
        assertEquals("一年级一班", ((TextView) host.find("joinClassClassName")).getText().toString());
        host.type("joinClassUserName", "Newcomer parent");
        host.type("joinClassUserChildName", "Newcomer child");
        host.click("joinClassIcon");
        host.click("一年级");
        host.type("joinClassUserYearName", "7");
        long mark = Host.serverLogMark();
        assertTrue(host.click("joinClassBt"));
        host.idleUntil(() -> Host.requestsSince(mark).contains("classGradeService/addClassUserInfo") && host.find("joinClassBt1").isShown(), Host.PATIENCE);
        assertTrue(Host.requestsSince(mark).contains("classGradeService/addClassUserInfo"));
        assertTrue(host.click("joinClassBt1"));
        host.idleUntil(t -> t.contains("Newcomer child"), Host.PATIENCE);
        assertTrue(String.valueOf(host.current()), host.current() instanceof MyClassUserActivity);
        String screen = host.show();
        assertTrue("the class lists the child who joined: " + screen, screen.contains("Newcomer child"));
    }
}
