package club.bravevex.lovebook.myClass;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.SpannableString;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import club.bravevex.lovebook.R;
import club.bravevex.lovebook.dto.QrCodeBean;
import club.bravevex.lovebook.host.Host;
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

import java.io.File;
import java.util.ArrayList;

/** G1 teacher's classes, G2 student's class view, G3 join a class. */
@RunWith(RobolectricTestRunner.class)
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

    private int rows(Activity a, int id) {
        return ((RecyclerView) a.findViewById(id)).getAdapter().getItemCount();
    }

    /** G1: the teacher's class list loads; creating a class posts its name and reloads the list. */
    @Test
    public void teacherSeesClassesAndCreatesOne() throws Exception {
        Activity list = host.start(new Intent(ctx, MyClassTeacherActivity.class));
        host.idle(2500);
        assertEquals(3, rows(list, R.id.teacherClassRv));

        assertTrue(host.click("创建班级"));
        host.idle(500);
        assertTrue(host.current() instanceof MyClassNewActivity);
        host.type("myClassNew", "三年级二班");
        long mark = Host.serverLogMark();
        host.click("tvRightComplete");
        host.idle(2000);
        String log = Host.requestsSince(mark);
        assertTrue(log, log.contains("classGradeService/addClassInfo"));
        assertTrue(log.contains("三年级二班"));
    }

    /** G1 rule: a Han character weighs 2 against the 24 limit, and what does not fit is cut. */
    @Test
    public void classNameFilterCountsHanTwice() {
        MyClassTeacherActivity.NameLengthFilter f = new MyClassTeacherActivity.NameLengthFilter(24);
        SpannableString dest23 = new SpannableString("一二三四五六七八九十十a");   // 11 Han + 1 = 23
        assertEquals("", f.filter("中a", 0, 2, dest23, 23, 23).toString());
        SpannableString dest22 = new SpannableString("一二三四五六七八九十十");   // 22
        assertEquals("ab", f.filter("ab中", 0, 3, dest22, 22, 22).toString());
        assertEquals("ok", f.filter("ok", 0, 2, new SpannableString(""), 0, 0).toString());
    }

    /** G2: without a class id the student's own class is asked for; its classmates are listed. */
    @Test
    public void studentSeesOwnClassAndClassmates() throws Exception {
        long mark = Host.serverLogMark();
        Activity a = host.start(new Intent(ctx, MyClassUserActivity.class).putExtra("classId", ""));
        host.idle(2500);
        assertEquals("Sample class 1", ((TextView) a.findViewById(R.id.classNameTv)).getText().toString());
        assertEquals(1, rows(a, R.id.classTeacherRv));
        assertEquals(1, rows(a, R.id.classUserRv));
        String log = Host.requestsSince(mark);
        assertTrue(log, log.contains("classGradeService/getUserClassDetails"));
        assertTrue(log.contains("classGradeService/getClassUserList"));
    }

    /** G2 branch: a given class id asks for that class's details instead. */
    @Test
    public void givenClassIdAsksForThatClass() throws Exception {
        long mark = Host.serverLogMark();
        host.start(new Intent(ctx, MyClassUserActivity.class).putExtra("classId", "2"));
        host.idle(2000);
        String log = Host.requestsSince(mark);
        assertTrue(log, log.contains("classGradeService/getClassDetails"));
        assertFalse(log.contains("getUserClassDetails"));
    }

    private Intent joinIntent(String gradeId) {
        QrCodeBean qr = new QrCodeBean();
        qr.newClassId = "1";
        qr.newClassName = "Sample class 1";
        qr.newSchoolName = "Sample school";
        qr.userName = "Parent";
        qr.childrenName = "Kid";
        qr.childrenAge = "8";
        qr.childrenGrade = gradeId.isEmpty() ? "" : "二年级";
        qr.childrenGradeId = gradeId;
        qr.gradeList = new ArrayList<>();
        QrCodeBean.GradeListBean g = new QrCodeBean.GradeListBean();
        g.gradeId = "2";
        g.gradeName = "二年级";
        qr.gradeList.add(g);
        return new Intent(ctx, JoinClassActivity.class).putExtra("classData", qr).putExtra(JoinClassActivity.CLASS_TYPE, "3");
    }

    /** G3: the filled-in form joins the class; the success panel opens the class page. */
    @Test
    public void joinsClassFromScannedCode() throws Exception {
        Activity a = host.start(joinIntent("2"));
        long mark = Host.serverLogMark();
        assertTrue(host.click("joinClassBt"));
        host.idle(2000);
        String log = Host.requestsSince(mark);
        assertTrue(log, log.contains("classGradeService/addClassUserInfo"));
        assertEquals(View.VISIBLE, a.findViewById(R.id.joinClassSuccess).getVisibility());
        assertTrue(host.click("joinClassBt1"));
        host.idle(1000);
        assertTrue(String.valueOf(host.current()), host.current() instanceof MyClassUserActivity);
    }

    /** G3 rule: without a chosen grade nothing is sent. */
    @Test
    public void joinWithoutGradeSendsNothing() throws Exception {
        host.start(joinIntent(""));
        long mark = Host.serverLogMark();
        host.click("joinClassBt");
        host.idle(1000);
        assertFalse(Host.requestsSince(mark).contains("addClassUserInfo"));
    }
}
