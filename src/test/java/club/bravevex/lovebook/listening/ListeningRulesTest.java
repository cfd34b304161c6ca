/*
 * Checks the offline VIP gate, the download records and the chapter-count timer directly on the
 * app's managers and player service, without screens. Each test first resets the app singletons
 * and the default event bus, signs in as user 1 through SPUtils, and registers itself on the fresh
 * bus. onBook then collects the book-detail events that GetBookDataManger posts, and the main
 * looper is idled before events or toasts are read.
 */
package club.bravevex.lovebook.listening;

import android.app.Application;

import club.bravevex.lovebook.download.DownloadManagers;
import club.bravevex.lovebook.download.DownloadObj;
import club.bravevex.lovebook.dto.BookDetailBean;
import club.bravevex.lovebook.eventBus.GetBookDetailEvent;
import club.bravevex.lovebook.host.Host;
import club.bravevex.lovebook.manager.PlayManager.getBook.GetBookDataManger;
import club.bravevex.lovebook.service.AudioService;
import club.bravevex.lovebook.utils.SPUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Rules the listening jobs rest on: the VIP gate for offline play, the download records, the chapter-count timer. */
@RunWith(RobolectricTestRunner.class)
public class ListeningRulesTest {
    private Application app;
    /**
     * Starts empty in each test, as JUnit makes a new instance for every test method.
     */
    private final List<GetBookDetailEvent> events = new ArrayList<>();

    @Subscribe
    public void onBook(GetBookDetailEvent e) {
        events.add(e);
    }

    @Before
    public void setUp() throws Exception {
        // Runs first, so the bus registered below and the managers made in the test are new ones
        // bound to this test's Application.
        AppSingletons.reset();
        app = RuntimeEnvironment.getApplication();
        SPUtils.put(app, "token", "sample-token-1");
        SPUtils.put(app, "userid", "1");
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
    }

    /**
     * The url joins user and book: user "1" and book "9" give .../1-9.mp3, so records of different
     * users or books don't share a url.
     */
    private static void saveDownload(String user, String bookId, int status, boolean free) {
        DownloadObj obj = new DownloadObj();
        obj.userId = user;
        obj.bookId = bookId;
        obj.mp3Url = "http://files.example/audio/" + user + "-" + bookId + ".mp3";
        obj.tag = obj.mp3Url;
        obj.status = status;
        BookDetailBean.ResultBean bean = new BookDetailBean.ResultBean();
        bean.setBookId(bookId);
        bean.setBookName("Book " + bookId);
        bean.setIsFreeBook(free);
        obj.beanInfo = bean;
        DownloadManagers.getInstance().updateOrInsert(obj);
    }

    // The VIP gate stays in force offline: a downloaded paid book plays only for a VIP.
    @Test
    public void downloadedPaidBookNeedsVip() {
        saveDownload("1", "9", DownloadObj.FINISH, false);
        SPUtils.put(app, "identity", "1");
        GetBookDataManger.getInstance().getBookDetail("9", false, true);
        // Runs the work the request posted, so any event or toast has arrived before the checks.
        ShadowLooper.idleMainLooper();
        // With identity "1" the gate posts no event and shows the expiry toast.
        assertTrue(events.isEmpty());
        assertEquals("vip已过期，不能播放该书籍", ShadowToast.getTextOfLatestToast());

        SPUtils.put(app, "identity", "2");
        // The same finished paid record now passes with identity "2" and yields one event built
        // from the local record.
        GetBookDataManger.getInstance().getBookDetail("9", false, true);
        ShadowLooper.idleMainLooper();
        assertEquals(1, events.size());
        assertTrue(events.get(0).bookDetailBean.isFromLocal());
        assertEquals("9", events.get(0).bookDetailBean.data.getBookId());
    }

    // "Downloaded" holds only the finished records of the signed-in user.
    @Test
    public void finishedDownloadsAreThoseOfTheUser() {
        saveDownload("1", "1", DownloadObj.FINISH, true);
        saveDownload("1", "2", DownloadObj.LOADING, true);
        // Of these three records, only the first is both finished and user 1's.
        saveDownload("2", "3", DownloadObj.FINISH, true);
        List<DownloadObj> finished = DownloadManagers.getInstance().getFinished("1");
        assertEquals(1, finished.size());
        assertEquals("1", finished.get(0).bookId);
        assertEquals("Book 1", ((BookDetailBean.ResultBean) finished.get(0).beanInfo).getBookName());
        // Deleting by url and user succeeds, after which the record can't be read back.
        assertTrue(DownloadManagers.getInstance().delete(finished.get(0).mp3Url, "1"));
        assertNull(DownloadManagers.getInstance().get("1", finished.get(0).mp3Url));
    }

    // "Stop after N chapters": each finished chapter counts down; the last one pauses and clears the timer.
    @Test
    public void chapterTimerPausesAfterTheLastChapter() throws Exception {
        AudioService service = (AudioService) Host.provideAudioService();
        SPUtils.put(app, "_timeOff", "3");
        // With two chapters left, the first call counts down to 1 without pausing. The second
        // reaches the end, returns true, and leaves the count at -1 and _timeOff at "1".
        SPUtils.put(app, "_timeOffNum", 2);
        assertFalse(service.upDataTimeOffNum());
        // The cast makes both sides Object, since SPUtils.get returns one.
        assertEquals((Object) 1, SPUtils.get(app, "_timeOffNum", -1));
        assertTrue(service.upDataTimeOffNum());
        assertEquals((Object) (-1), SPUtils.get(app, "_timeOffNum", -1));
        assertEquals("1", SPUtils.get(app, "_timeOff", "1"));
    }
}
