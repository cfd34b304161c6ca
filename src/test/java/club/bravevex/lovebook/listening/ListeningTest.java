package club.bravevex.lovebook.listening;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import club.bravevex.lovebook.R;
import club.bravevex.lovebook.base.App;
import club.bravevex.lovebook.download.DownloadManagers;
import club.bravevex.lovebook.download.DownloadObj;
import club.bravevex.lovebook.dto.BookDetailBean;
import club.bravevex.lovebook.host.Host;
import club.bravevex.lovebook.manager.PlayManager.getPlayList.GetPlayListManger;
import club.bravevex.lovebook.page.book.BookDetailActivity;
import club.bravevex.lovebook.page.bookComment.BookCommentActivity;
import club.bravevex.lovebook.page.collection.CollectionActivity;
import club.bravevex.lovebook.page.download.DownloadsActivity;
import club.bravevex.lovebook.page.guoShiFm.GuoShiFmActivity;
import club.bravevex.lovebook.page.guoShiFmDetail.GuoShiFmDetailActivity;
import club.bravevex.lovebook.page.home.MainActivity;
import club.bravevex.lovebook.page.lockScreen.LockScreenActivity;
import club.bravevex.lovebook.page.managerPlayList.ManagerPlayListActivity;
import club.bravevex.lovebook.page.playHistory.PlayHistoryActivity;
import club.bravevex.lovebook.service.AudioService;
import club.bravevex.lovebook.ui.SetSpeedActivity;
import club.bravevex.lovebook.utils.SPUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;
import java.util.function.Predicate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** One test a listening job, each from the screen the job starts on, against the server stand-in's sample data. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class ListeningTest {
    private Application app;
    private Host host;

    @Before
    public void signIn() throws Exception {
        AppSingletons.reset();
        app = RuntimeEnvironment.getApplication();
        SPUtils.put(app, "token", "sample-token-1");
        SPUtils.put(app, "userid", "1");
        SPUtils.put(app, "identity", "2");
        host = new Host(new File("target/screens"));
    }

    private Activity openBook() throws Exception {
        Activity a = host.start(new Intent(app, BookDetailActivity.class).putExtra("_bookId", "1").putExtra("_title", "Sample book 1"));
        host.idleUntil(t -> t.contains("#book_name \"Sample book 1\""), Host.PATIENCE);
        return a;
    }

    /** The content view of the popup shown last (BasePopup shows its content in a PopupWindow). */
    private View popup() {
        PopupWindow p = shadowOf(app).getLatestPopupWindow();
        assertNotNull("no popup shown", p);
        return p.getContentView();
    }

    private static void clickRow(RecyclerView rv, int n) {
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        rv.layout(0, 0, 1080, rv.getMeasuredHeight());
        rv.findViewHolderForAdapterPosition(n).itemView.performClick();
    }

    // The book detail shows the book; play starts it in the player service.
    @Test
    public void bookDetailPlaysTheBook() throws Exception {
        openBook();
        assertTrue(host.show().contains("Sample book 1"));
        AudioService service = (AudioService) Host.provideAudioService();
        assertTrue(host.click("audio_stop"));
        host.idleUntil(() -> service.isPlaying() && service.getMediaBook().getBookId().equals("1"), Host.PATIENCE);
        assertEquals("1", service.getMediaBook().getBookId());
        assertTrue(service.isPlaying());
    }

    /** How many of the player service's callback lists (completion, prepare, buffering, buffer state) hold a screen. */
    public static int heard(AudioService service, Object a) {
        int n = 0;
        for (String list : new String[]{"listeners", "prepareCallBacks", "bufferingUpdateCallBacks", "bufferStatusCallBacks"})
            if (((List<?>) ReflectionHelpers.getField(service, list)).contains(a)) n++;
        return n;
    }

    // Rule: a book page closed over the main screen no longer hears the player; the main screen still does, and a book still plays
    @Test
    public void closedBookPageLeavesThePlayer() throws Exception {
        Activity main = host.start(new Intent(app, MainActivity.class));
        AudioService service = (AudioService) Host.provideAudioService();
        host.idleUntil(() -> heard(service, main) == 2, Host.PATIENCE);
        Activity book = openBook();
        host.idleUntil(() -> heard(service, book) == 4, Host.PATIENCE);
        host.back();
        host.idleUntil(() -> host.current() == main && book.isDestroyed(), Host.PATIENCE);
        assertEquals(0, heard(service, book));
        assertTrue(ReflectionHelpers.getField(service, "cacheListener") != book);
        assertEquals(2, heard(service, main));
        openBook();
        assertTrue(host.click("audio_stop"));
        host.idleUntil(() -> service.isPlaying() && service.getMediaBook().getBookId().equals("1"), Host.PATIENCE);
        assertTrue(service.isPlaying());
    }

    // Rule: a player service that the system stopped (no screen bound it) and a book page made again plays the next book of the play list
    @Test
    public void remadePlayerPlaysTheNextBook() throws Exception {
        SPUtils.put(app, "_playListLocal", "[{\"bookId\":\"1\",\"bookName\":\"Sample book 1\"},{\"bookId\":\"2\",\"bookName\":\"Sample book 2\"}]");
        Host.provideAudioService();
        ReflectionHelpers.<ServiceController<?>>getStaticField(Host.class, "audioService").destroy();
        ReflectionHelpers.setStaticField(Host.class, "audioService", null);
        openBook();
        AudioService service = (AudioService) Host.provideAudioService();
        assertTrue(host.click("audio_stop"));
        host.idleUntil(() -> service.isPlaying() && host.current().findViewById(R.id.next_image).isSelected(), Host.PATIENCE);
        host.pause(1100); // the app drops a tap within a second of the last
        assertTrue(host.click("next_image"));
        host.idleUntil(() -> service.isPlaying() && service.getMediaBook().getBookId().equals("2"), Host.PATIENCE);
        assertEquals("2", service.getMediaBook().getBookId());
        assertTrue(service.isPlaying());
    }

    // Rule: a programme page closed over the FM list no longer hears the player; the list still does
    @Test
    public void closedProgrammePageLeavesThePlayer() throws Exception {
        Activity list = host.start(new Intent(app, GuoShiFmActivity.class));
        host.idleUntil(t -> t.contains("Sample fm 1"), Host.PATIENCE);
        AudioService service = (AudioService) Host.provideAudioService();
        assertTrue(host.pick(0, "guoShiFmRv"));
        host.idleUntil(t -> t.contains("#guoShiName \"Sample fm 1\""), Host.PATIENCE);
        Activity fm = host.current();
        host.idleUntil(() -> heard(service, fm) == 4, Host.PATIENCE);
        host.back();
        host.idleUntil(() -> host.current() == list && fm.isDestroyed(), Host.PATIENCE);
        assertEquals(0, heard(service, fm));
        assertTrue(ReflectionHelpers.getField(service, "cacheListener") != fm);
        assertEquals(1, heard(service, list));
    }

    // The play list manager shows the stored queue and empties it on confirm.
    @Test
    public void managerPlayListClearsTheQueue() throws Exception {
        SPUtils.put(app, "_playListLocal", "[{\"bookId\":\"7\",\"bookName\":\"Queued book A\"},{\"bookId\":\"8\",\"bookName\":\"Queued book B\"}]");
        SPUtils.put(app, "_playListSize", "2");
        host.start(new Intent(app, ManagerPlayListActivity.class));
        assertTrue(host.show().contains("Queued book B"));
        assertTrue(host.click("清空"));
        popup().findViewById(R.id.confirm).performClick();
        host.idleUntil(() -> host.current().findViewById(R.id.data_no).isShown(), Host.PATIENCE);
        assertTrue(host.current().findViewById(R.id.data_no).isShown());
        assertFalse(host.show().contains("Queued book B"));
    }

    // A play list reloaded while the manager is open replaces the list shown; reloaded empty, it leaves the placeholder.
    @Test
    public void managerPlayListShowsTheReloadedQueue() throws Exception {
        SPUtils.put(app, "_playListLocal", "[{\"bookId\":\"7\",\"bookName\":\"Queued book A\"}]");
        SPUtils.put(app, "_playListSize", "1");
        host.start(new Intent(app, ManagerPlayListActivity.class));
        assertTrue(host.show().contains("Queued book A"));
        GetPlayListManger.getInstance().getList();
        host.idleUntil(t -> t.contains("Sample book 1"), Host.PATIENCE);
        assertTrue(host.show().contains("Sample book 1"));
        assertFalse(host.show().contains("Queued book A"));
        SPUtils.put(app, "token", "sample-token-3"); // user 3's queue on the server is empty
        SPUtils.put(app, "userid", "3");
        GetPlayListManger.getInstance().getList();
        host.idleUntil(() -> host.current().findViewById(R.id.data_no).isShown(), Host.PATIENCE);
        assertTrue(host.current().findViewById(R.id.data_no).isShown());
        assertFalse(host.show().contains("Sample book 1"));
    }

    // Rule: books added to the play list and dragged upward into a new order come back from the server in that order
    @Test
    public void draggedPlayListKeepsItsOrder() throws Exception {
        for (String id : new String[]{"7", "12"}) {
            host.start(new Intent(app, BookDetailActivity.class).putExtra("_bookId", id));
            host.idleUntil(t -> t.contains("Sample book " + id), Host.PATIENCE);
            assertTrue(host.click("playList_ll"));
            host.idleUntil(t -> SPUtils.get(app, "_playListLocal", "").toString().contains("Sample book " + id), Host.PATIENCE);
        }
        host.start(new Intent(app, ManagerPlayListActivity.class));
        assertTrue(host.click("sortImage"));
        assertTrue(host.swipe("Sample book 7", 0, -150));
        assertTrue(host.click("完成"));
        SPUtils.remove(app, "_playListLocal");
        GetPlayListManger.getInstance().getList();
        host.idleUntil(t -> SPUtils.get(app, "_playListLocal", "").toString().contains("Sample book 12"), Host.PATIENCE);
        String list = SPUtils.get(app, "_playListLocal", "").toString();
        assertTrue(list, list.indexOf("Sample book 7") < list.indexOf("Sample book 12"));
    }

    // The book's comment list shows the server's comments.
    @Test
    public void bookCommentsAreListed() throws Exception {
        host.start(new Intent(app, BookCommentActivity.class).putExtra("_bookId", "1").putExtra("_title", "Sample book 1"));
        host.idleUntil(t -> t.contains("Sample text 1 for commentContent"), Host.PATIENCE);
        assertTrue(host.show().contains("Sample text 1 for commentContent"));
    }

    // The FM list shows the programmes; a tap opens the programme player; after a pause the list shows the time listened.
    @Test
    public void guoShiFmOpensAProgramme() throws Exception {
        host.start(new Intent(app, GuoShiFmActivity.class));
        host.idleUntil(t -> t.contains("Sample fm 1"), Host.PATIENCE);
        assertTrue(host.show().contains("Sample fm 1"));
        assertTrue(host.pick(0, "guoShiFmRv"));
        host.idleUntil(() -> host.current() instanceof GuoShiFmDetailActivity, Host.PATIENCE);
        assertTrue(host.current() instanceof GuoShiFmDetailActivity);
        assertEquals("1", host.current().getIntent().getStringExtra("fmId"));
        AudioService service = (AudioService) Host.provideAudioService();
        host.idleUntil(t -> t.contains("#guoShiName \"Sample fm 1\""), Host.PATIENCE);
        assertTrue(host.click("audio_stop"));
        host.pause(4000);
        assertTrue(host.click("audio_stop"));
        String row = "#guoShiContent \"时长300 | 3人收听 | 已听" + Math.round(service.getCurrentPosition() / 1000f) + "\"";
        assertTrue(host.click("singleLoopingTv"));
        host.idleUntil(t -> t.contains(row), Host.PATIENCE);
        assertTrue(host.show().contains(row));
    }

    // A comment posted on a programme with no comments shows in the programme's comment strip.
    @Test
    public void firstCommentOnAProgrammeIsShown() throws Exception {
        host.start(new Intent(app, GuoShiFmDetailActivity.class).putExtra("fmId", "3"));
        host.idleUntil(t -> t.contains("#guoShiName \"Sample fm 3\""), Host.PATIENCE);
        assertTrue(host.click("addComment"));
        assertTrue(host.type("inputContent", "A comment of mine"));
        assertTrue(host.click("inputBt"));
        host.idleUntil(t -> t.contains("#commentContent \"A comment of mine\""), Host.PATIENCE);
        assertTrue(host.show().contains("#commentContent \"A comment of mine\""));
    }

    // While a book plays, screen-off opens the lock-screen player; its play button pauses the service.
    @Test
    public void lockScreenPlayerControlsTheService() throws Exception {
        openBook();
        AudioService service = (AudioService) Host.provideAudioService();
        host.click("audio_stop");
        host.idleUntil(() -> service.isPlaying(), Host.PATIENCE);
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        host.idleUntil(t -> t.contains("《Sample book 1》"), Host.PATIENCE);
        assertTrue(host.current() instanceof LockScreenActivity);
        assertTrue(host.show().contains("《Sample book 1》"));
        assertTrue(host.click("lockScreenPlayImage"));
        assertFalse(service.isPlaying());
    }

    // A finished download of the signed-in user is listed under "downloaded".
    @Test
    public void downloadsListTheFinishedBook() throws Exception {
        DownloadObj obj = new DownloadObj();
        obj.userId = "1";
        obj.bookId = "5";
        obj.mp3Url = "http://files.example/audio/5.mp3";
        obj.tag = obj.mp3Url;
        obj.status = DownloadObj.FINISH;
        BookDetailBean.ResultBean bean = new BookDetailBean.ResultBean();
        bean.setBookId("5");
        bean.setBookName("Downloaded book");
        obj.beanInfo = bean;
        DownloadManagers.getInstance().updateOrInsert(obj);
        host.start(new Intent(app, DownloadsActivity.class));
        host.idleUntil(t -> t.contains("Downloaded book"), Host.PATIENCE);
        assertTrue(host.show().contains("Downloaded book"));
    }

    /** A finished download of that user whose file is in the download cache. */
    private File saveDownloaded(String user, String bookId) throws Exception {
        DownloadObj obj = new DownloadObj();
        obj.userId = user;
        obj.bookId = bookId;
        obj.mp3Url = "http://files.example/audio/" + bookId + ".mp3";
        obj.tag = obj.mp3Url;
        obj.status = DownloadObj.FINISH;
        File file = App.getDownLoadProxy(app).getCacheFile(obj.mp3Url);
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), new byte[]{1});
        obj.filePath = file.getAbsolutePath();
        BookDetailBean.ResultBean bean = new BookDetailBean.ResultBean();
        bean.setBookId(bookId);
        bean.setBookName("Downloaded book " + bookId);
        obj.beanInfo = bean;
        DownloadManagers.getInstance().updateOrInsert(obj);
        return file;
    }

    // On a shared device, emptying "downloaded" removes this user's downloads and files only: another user's stay playable.
    @Test
    public void deletingAllDownloadsKeepsAnotherUsersFiles() throws Exception {
        File mine = saveDownloaded("1", "5");
        File shared = saveDownloaded("1", "6");
        saveDownloaded("2", "6");
        File theirs = saveDownloaded("2", "7");
        host.start(new Intent(app, DownloadsActivity.class));
        host.idleUntil(t -> t.contains("Downloaded book 6"), Host.PATIENCE);
        assertTrue(host.click("editor"));
        assertTrue(host.click("confirm"));
        host.idleUntil(t -> !t.contains("Downloaded book"), Host.PATIENCE);
        assertTrue(DownloadManagers.getInstance().getAll("1").isEmpty());
        assertFalse(mine.exists());
        assertEquals(2, DownloadManagers.getInstance().getFinished("2").size());
        assertTrue(shared.exists() && theirs.exists());
    }

    // The play history shows what the server lists; a tap opens that book.
    @Test
    public void playHistoryOpensABook() throws Exception {
        host.start(new Intent(app, PlayHistoryActivity.class));
        host.idleUntil(t -> t.contains("Sample book 2"), Host.PATIENCE);
        assertTrue(host.show().contains("Sample book 2"));
        assertTrue(host.click("Sample book 2"));
        host.idleUntil(() -> host.current() instanceof BookDetailActivity, Host.PATIENCE);
        assertTrue(host.current() instanceof BookDetailActivity);
        assertEquals("2", host.current().getIntent().getStringExtra("_bookId"));
    }

    // Rule: the history lists a book heard today with the time the player reported on pause
    @Test
    public void playHistoryShowsTheTimeListened() throws Exception {
        host.start(new Intent(app, BookDetailActivity.class).putExtra("_bookId", "6"));
        host.idleUntil(t -> t.contains("Sample book 6"), Host.PATIENCE);
        AudioService service = (AudioService) Host.provideAudioService();
        assertTrue(host.click("audio_stop"));
        host.pause(4000);
        assertTrue(host.click("audio_stop"));
        String heard = "已听" + Math.round(service.getCurrentPosition() / 1000f);
        host.start(new Intent(app, PlayHistoryActivity.class));
        host.idleUntil(t -> t.contains(heard), Host.PATIENCE);
        String shown = host.show();
        assertTrue(shown.contains("Sample book 6"));
        assertTrue(shown.contains(heard));
    }

    // A comment posted in the book's comment list is listed as itself, and counted on the book page after the back key.
    @Test
    public void commentCountReachesTheBookPage() throws Exception {
        Activity book = openBook();
        int before = Integer.parseInt(((TextView) book.findViewById(R.id.pin_num)).getText().toString());
        host.pause(1000); // a person's pace: the app drops a tap within a second of the last
        assertTrue(host.click("comment_alert"));
        host.idleUntil(t -> t.contains("Sample text 1 for commentContent"), Host.PATIENCE);
        assertTrue(host.click("comment"));
        assertTrue(host.type("commentInput", "A comment of mine"));
        assertTrue(host.click("submitComments"));
        host.idleUntil(t -> t.contains("#comment_content \"A comment of mine\""), Host.PATIENCE);  // listed as itself
        RecyclerView hot = host.current().findViewById(R.id.hotComment_rv);
        assertTrue(hot.getChildCount() > 0);
        for (int i = 0, last = Integer.MAX_VALUE; i < hot.getChildCount(); i++) {  // 热门评论 go by likes: not the new one, with none
            String likes = ((TextView) hot.getChildAt(i).findViewById(R.id.comment_zan)).getText().toString();
            assertTrue(likes, likes.matches("[1-9][0-9]*") && Integer.parseInt(likes) <= last);
            last = Integer.parseInt(likes);
        }
        host.back();
        host.idleUntil(t -> t.startsWith("== " + BookDetailActivity.class.getName()), Host.PATIENCE);
        assertEquals(String.valueOf(before + 1), ((TextView) book.findViewById(R.id.pin_num)).getText().toString());
    }

    /** A shown row: the reply's text lies in the row of the comment with this content, before the next row's name. */
    private static Predicate<String> replyUnder(String comment, String reply) {
        return s -> s.matches("(?s).*#comment_content \"" + comment + "\"(?:(?!#comment_name).)*\"" + reply + "\".*");
    }

    /** Replies to Reader 2's reply under comment 1 on the shown screen, and checks the reply is listed there, by its writer, to that reader. */
    private void replyToReader2(String reply) throws Exception {
        assertTrue(host.click("Reader 2 : Sample text 2 for commentContent"));
        assertTrue(host.type("commentInput", reply));
        assertTrue(host.click("submitComments"));
        Predicate<String> shown = replyUnder("Sample text 1 for commentContent", "Sample Reader 回复 Reader 2 : " + reply);
        host.idleUntil(shown, Host.PATIENCE);
        String screen = host.show();
        assertTrue(screen, shown.test(screen));
    }

    // A reply to another reader's reply on the book page is listed under the comment replied to, by its writer, to that reader.
    @Test
    public void replyOnTheBookPageIsShownUnderItsComment() throws Exception {
        SPUtils.put(app, "_nickname", "Sample Reader");
        openBook();
        host.pause(1000); // a person's pace: the app drops a tap within a second of the last
        replyToReader2("A reply on the book page");
    }

    // The same on the book's comment list.
    @Test
    public void replyOnTheCommentListIsShownUnderItsComment() throws Exception {
        SPUtils.put(app, "_nickname", "Sample Reader");
        host.start(new Intent(app, BookCommentActivity.class).putExtra("_bookId", "1").putExtra("_title", "Sample book 1"));
        host.idleUntil(t -> t.contains("Reader 2 : Sample text 2 for commentContent"), Host.PATIENCE);
        replyToReader2("A reply on the comment list");
    }

    // From the notification shade: the pause button of the player's notification pauses the book.
    @Test
    public void notificationPausesThePlayer() throws Exception {
        openBook();
        AudioService service = (AudioService) Host.provideAudioService();
        assertTrue(host.click("audio_stop"));
        host.idleUntil(t -> service.isPlaying(), Host.PATIENCE);
        assertEquals("ok", host.notification("playImage"));
        assertFalse(service.isPlaying());
    }

    // My collection lists the collected books; removing one takes it off the list.
    @Test
    public void collectionRemovesABook() throws Exception {
        host.start(new Intent(app, CollectionActivity.class));
        host.idleUntil(t -> t.contains("Sample book 3"), Host.PATIENCE);
        assertTrue(host.show().contains("Sample book 3"));
        RecyclerView rv = host.current().findViewById(R.id.collection_lv);
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        rv.layout(0, 0, 1080, rv.getMeasuredHeight());
        rv.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.right_menu).performClick();
        host.idleUntil(t -> !t.contains("Sample book 3") && rv.getAdapter().getItemCount() == 2, Host.PATIENCE);
        assertFalse(host.show().contains("Sample book 3"));
        assertEquals(2, rv.getAdapter().getItemCount());
    }

    // The sleep timer pauses playback when its time is up; the speed button speeds up the player.
    @Test
    public void sleepTimerAndSpeed() throws Exception {
        openBook();
        AudioService service = (AudioService) Host.provideAudioService();
        host.click("audio_stop");
        host.idleUntil(() -> service.isPlaying(), Host.PATIENCE);
        assertTrue(host.click("play_speed"));
        assertEquals("1.25", SPUtils.get(app, "speed", ""));
        long p0 = service.getCurrentPosition();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(8));
        long gained = service.getCurrentPosition() - p0;
        assertTrue("position gained " + gained, gained >= 9900 && gained <= 10300);

        assertTrue(host.click("play_time"));
        RecyclerView choices = popup().findViewById(R.id.timeOffRecyclerView);
        clickRow(choices, 4); // "15分钟"
        assertTrue(service.isPlaying());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(16));
        assertFalse(service.isPlaying());
    }

    // From the speed screen: the speed picked there is kept for the player.
    @Test
    public void speedScreenKeepsThePickedSpeed() throws Exception {
        host.start(new Intent(app, SetSpeedActivity.class));
        assertTrue(host.click("speed_rb4"));
        assertEquals("1.5", SPUtils.get(app, "speed", ""));
    }
}
