/*
 * Connects a BookDetailActivity to the views of its inflated layout. The two-argument constructor
 * looks up each required view by id under a root view, checks its type and stores it in a field of
 * the activity. Every clickable view gets a debouncing listener that forwards the tap to the
 * activity's single onClicked method. Each view that receives a listener is also kept in a field
 * of this class, because some of them have no field on the activity and unbind must still reach
 * them. unbind reverses all of this once: it clears the activity's view fields, detaches every
 * listener and drops the references, and after that a second call throws.
 */
package club.bravevex.lovebook.page.book;

import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import club.bravevex.lovebook.R;
import club.bravevex.lovebook.widget.MySeekBar;
import club.bravevex.lovebook.widget.ShowAllTextView;
import club.bravevex.lovebook.widget.SugarWaveView;

/**
 * Implements Unbinder so the owner can release every binding through the single unbind method
 * instead of clearing each view itself.
 */
public class BookDetailActivity_ViewBinding implements Unbinder {
    /**
     * The activity being bound. It is non-null from construction until the first unbind and null
     * afterwards, which is how unbind detects a repeated call.
     */
    private BookDetailActivity target;

    /**
     * Each field of this form holds one view that received a click listener, so unbind can set
     * that listener back to null. This one belongs to rightBtn_click. This field and the ones
     * through view2131297104 pair with views that also have a field on the activity.
     */
    private View view2131298002;

    private View view2131296556;

    private View view2131296373;

    private View view2131296478;

    private View view2131296615;

    private View view2131296546;

    private View view2131297791;

    private View view2131297799;

    private View view2131297999;

    private View view2131298208;

    private View view2131297868;

    private View view2131297625;

    private View view2131297808;

    private View view2131297914;

    private View view2131297101;

    private View view2131296930;

    private View view2131297795;

    private View view2131297950;

    private View view2131298381;

    private View view2131297103;

    private View view2131297913;

    private View view2131297104;

    /**
     * From this field to the last one, the views are bound for their click only. The activity has
     * no field for bookBack, input_love, input_collect, input_num, comment_alert, weChatShare,
     * weChatFriendsShare, postersShare or download_ll, so these fields are the only references
     * that let unbind detach their listeners.
     */
    private View view2131296517;

    private View view2131297211;

    private View view2131297210;

    private View view2131297212;

    private View view2131296753;

    private View view2131298647;

    private View view2131298645;

    private View view2131297863;

    private View view2131296925;

    /**
     * Binds against the window's decor view, so every lookup searches the whole activity
     * hierarchy. The content view must already be set; otherwise the first required lookup throws
     * and no binder is returned.
     */
    @UiThread
    public BookDetailActivity_ViewBinding(BookDetailActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Does the binding under an explicit root. A root that lacks any view named here makes the
     * constructor throw partway through, leaving the activity fields assigned before the failure
     * set and the rest untouched.
     */
    @UiThread
    public BookDetailActivity_ViewBinding(final BookDetailActivity target, View source) {
        // The anonymous listeners below capture the final parameter, not this field. They
        // therefore keep the activity reachable for as long as the views hold those listeners,
        // which is why unbind also detaches them.
        this.target = target;

        // Reused for each view that needs both a field and a listener: it is looked up once, then
        // cast, stored and wired through this local.
        View view;
        // findRequiredView throws with the given description if source has no view with this id. A
        // layout that drops the id therefore fails here at bind time rather than as a null later,
        // and the message names both the field and the method that depend on it.
        view = Utils.findRequiredView(source, R.id.rightBtn_click, "field 'rightBtn_click' and method 'onClicked'");
        // castView checks the found view against RelativeLayout and throws with the description on
        // a mismatch, so a layout that changes the widget type is caught here.
        target.rightBtn_click = Utils.castView(view, R.id.rightBtn_click, "field 'rightBtn_click'", RelativeLayout.class);
        // Kept so unbind can clear this listener; the activity's own field is not used for that.
        view2131298002 = view;
        // DebouncingOnClickListener drops a click that arrives before an earlier debounced click
        // has been re-enabled on the main thread, so a fast double tap calls onClicked once. Its
        // enabled flag is shared by all such listeners, so quick taps on two different buttons can
        // also collapse to one.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Every listener in this constructor calls the same onClicked with the tapped
                // view, so the activity must tell the buttons apart by v's id. A new clickable id
                // needs handling there as well as a binding here.
                target.onClicked(v);
            }
        });
        // findRequiredViewAsType performs the lookup and the type check in one call. It is used
        // for views that need a field but no listener, so taps on them are not forwarded from
        // here.
        target.download_tv = Utils.findRequiredViewAsType(source, R.id.download_tv, "field 'download_tv'", TextView.class);
        target.pin_num = Utils.findRequiredViewAsType(source, R.id.pin_num, "field 'pin_num'", TextView.class);
        target.love_num = Utils.findRequiredViewAsType(source, R.id.love_num, "field 'love_num'", TextView.class);
        target.collect_num = Utils.findRequiredViewAsType(source, R.id.collect_num, "field 'collect_num'", TextView.class);
        target.book_title_image = Utils.findRequiredViewAsType(source, R.id.book_title_image, "field 'book_title_image'", ImageView.class);
        target.book_title_tv = Utils.findRequiredViewAsType(source, R.id.book_title_tv, "field 'book_title_tv'", TextView.class);
        // Same find, cast, store and wire steps as rightBtn_click; only the id, the expected type
        // and the target field differ.
        view = Utils.findRequiredView(source, R.id.book_title_status, "field 'book_title_status' and method 'onClicked'");
        target.book_title_status = Utils.castView(view, R.id.book_title_status, "field 'book_title_status'", ImageView.class);
        view2131296556 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClicked(v);
            }
        });
        target.arrow_ll = Utils.findRequiredViewAsType(source, R.id.arrow_ll, "field 'arrow_ll'", LinearLayout.class);
        target.book_play_control_ll = Utils.findRequiredViewAsType(source, R.id.book_play_control_ll, "field 'book_play_control_ll'", LinearLayout.class);
        target.vip_rl = Utils.findRequiredViewAsType(source, R.id.vip_rl, "field 'vip_rl'", LinearLayout.class);
        target.waveview = Utils.findRequiredViewAsType(source, R.id.waveview, "field 'waveview'", SugarWaveView.class);
        target.downloadingLayout = Utils.findRequiredViewAsType(source, R.id.downloadingLayout, "field 'downloadingLayout'", LinearLayout.class);
        target.downloadingIv = Utils.findRequiredViewAsType(source, R.id.downloadingIv, "field 'downloadingIv'", ImageView.class);
        target.hotCommentEmptyFl = Utils.findRequiredViewAsType(source, R.id.hotCommentEmptyFl, "field 'hotCommentEmptyFl'", FrameLayout.class);
        view = Utils.findRequiredView(source, R.id.addCommentTv, "field 'addCommentTv' and method 'onClicked'");
        target.addCommentTv = Utils.castView(view, R.id.addCommentTv, "field 'addCommentTv'", TextView.class);
        view2131296373 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClicked(v);
            }
        });
        target.HotLayoutaddCommentFl = Utils.findRequiredViewAsType(source, R.id.HotLayoutaddCommentFl, "field 'HotLayoutaddCommentFl'", FrameLayout.class);
        target.TopAddCommentFl = Utils.findRequiredViewAsType(source, R.id.TopAddCommentFl, "field 'TopAddCommentFl'", FrameLayout.class);
        target.comment_rv = Utils.findRequiredViewAsType(source, R.id.comment_rv, "field 'comment_rv'", RecyclerView.class);
        target.HotcommentLl = Utils.findRequiredViewAsType(source, R.id.HotcommentLl, "field 'HotcommentLl'", LinearLayout.class);
        target.hotCommentTitle = Utils.findRequiredViewAsType(source, R.id.hotCommentTitle, "field 'hotCommentTitle'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.audio_stop, "field 'audio_stop' and method 'onClicked'");
        target.audio_stop = Utils.castView(view, R.id.audio_stop, "field 'audio_stop'", RelativeLayout.class);
        view2131296478 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClicked(v);
            }
        });
        target.audio_status = Utils.findRequiredViewAsType(source, R.id.audio_status, "field 'audio_status'", ImageView.class);
        // Cast to the app's MySeekBar rather than a framework type, so the activity's field keeps
        // the custom class. A plain seek bar under this id would fail the cast here.
        target.seek_bar = Utils.findRequiredViewAsType(source, R.id.seek_bar, "field 'seek_bar'", MySeekBar.class);
        view = Utils.findRequiredView(source, R.id.buy_alert, "field 'buy_alert' and method 'onClicked'");
        target.buy_alert = Utils.castView(view, R.id.buy_alert, "field 'buy_alert'", ImageView.class);
        view2131296615 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClicked(v);
            }
        });
        target.alertTv = Utils.findRequiredViewAsType(source, R.id.alertTv, "field 'alertTv'", TextView.class);
        // The id comes from the R class of the dev.utils package instead of the app's R. The
        // layout must use that id, and a missing view or one that is not a NestedScrollView throws
        // like the others.
        target.scrollView = Utils.findRequiredViewAsType(source, dev.utils.R.id.scrollView, "field 'scrollView'", NestedScrollView.class);
        target.book_name = Utils.findRequiredViewAsType(source, R.id.book_name, "field 'book_name'", TextView.class);
        target.book_anuthor = Utils.findRequiredViewAsType(source, R.id.book_anuthor, "field 'book_anuthor'", TextView.class);
        target.book_readNum = Utils.findRequiredViewAsType(source, R.id.book_readNum, "field 'book_readNum'", TextView.class);
        target.book_decoder = Utils.findRequiredViewAsType(source, R.id.book_decoder, "field 'book_decoder'", TextView.class);
        target.book_iv = Utils.findRequiredViewAsType(source, R.id.book_iv, "field 'book_iv'", ImageView.class);
        target.bookInfoll = Utils.findRequiredViewAsType(source, R.id.bookInfoll, "field 'bookInfoll'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.book_buy, "field 'book_buy' and method 'onClicked'");
        target.book_buy = Utils.castView(view, R.id.book_buy, "field 'book_buy'", TextView.class);
        view2131296546 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClicked(v);
            }
        });
        target.playList_tv = Utils.findRequiredViewAsType(source, R.id.playList_tv, "field 'playList_tv'", TextView.class);
        // Only the surrounding LinearLayout receives taps. playList_tv above is bound as a field
        // alone, so a tap reaches onClicked with the layout as v, not the text view.
        view = Utils.findRequiredView(source, R.id.playList_ll, "field 'playList_ll' and method 'onClicked'");
        target.playList_ll = Utils.castView(view, R.id.playList_ll, "field 'playList_ll'", LinearLayout.class);
        view2131297791 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.play_speed, "field 'play_speed' and method 'onClicked'");
        target.play_speed = Utils.castView(view, R.id.play_speed, "field 'play_speed'", TextView.class);
        view2131297799 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rew_icon, "field 'rew_icon' and method 'onClicked'");
        target.rew_icon = Utils.castView(view, R.id.rew_icon, "field 'rew_icon'", ImageView.class);
        view2131297999 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.speed_icon, "field 'speed_icon' and method 'onClicked'");
        target.speed_icon = Utils.castView(view, R.id.speed_icon, "field 'speed_icon'", ImageView.class);
        view2131298208 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.previous_image, "field 'previous_image' and method 'onClicked'");
        target.previous_image = Utils.castView(view, R.id.previous_image, "field 'previous_image'", ImageView.class);
        view2131297868 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.next_image, "field 'next_image' and method 'onClicked'");
        target.next_image = Utils.castView(view, R.id.next_image, "field 'next_image'", ImageView.class);
        view2131297625 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.play_time, "field 'play_time' and method 'onClicked'");
        target.play_time = Utils.castView(view, R.id.play_time, "field 'play_time'", TextView.class);
        view2131297808 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClicked(v);
            }
        });
        // Bound as a field only, with no listener, so singleLoopingTv is updated by the activity
        // but never passed to onClicked from here.
        target.singleLoopingTv = Utils.findRequiredViewAsType(source, R.id.singleLoopingTv, "field 'singleLoopingTv'", TextView.class);
        view = Utils.findRequiredView(source, R.id.questionnaireUrl, "field 'questionnaireUrl' and method 'onClicked'");
        target.questionnaireUrl = Utils.castView(view, R.id.questionnaireUrl, "field 'questionnaireUrl'", TextView.class);
        view2131297914 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.graphicUrl, "field 'graphicUrl' and method 'onClicked'");
        target.graphicUrl = Utils.castView(view, R.id.graphicUrl, "field 'graphicUrl'", TextView.class);
        view2131297101 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.download_status_tv, "field 'download_status_tv' and method 'onClicked'");
        target.download_status_tv = Utils.castView(view, R.id.download_status_tv, "field 'download_status_tv'", TextView.class);
        view2131296930 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClicked(v);
            }
        });
        target.bottom_share_ll = Utils.findRequiredViewAsType(source, R.id.bottom_share_ll, "field 'bottom_share_ll'", LinearLayout.class);
        // Looked up through the R class of the com.umeng package rather than the app's. As with
        // scrollView, the layout must declare this exact id, and the view must be a WebView to
        // pass the cast.
        target.webView = Utils.findRequiredViewAsType(source, com.umeng.R.id.webView, "field 'webView'", WebView.class);
        view = Utils.findRequiredView(source, R.id.play_list_tip, "field 'play_list_tip' and method 'onClicked'");
        target.play_list_tip = Utils.castView(view, R.id.play_list_tip, "field 'play_list_tip'", ImageView.class);
        view2131297795 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.read_clock, "field 'read_clock' and method 'onClicked'");
        target.read_clock = Utils.castView(view, R.id.read_clock, "field 'read_clock'", TextView.class);
        view2131297950 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClicked(v);
            }
        });
        // findRequiredView with no cast, so only the presence of the id is checked and any view
        // type is accepted. The activity field must be able to hold a plain View.
        target.addPlayListView = Utils.findRequiredView(source, R.id.addPlayListView, "field 'addPlayListView'");
        view = Utils.findRequiredView(source, R.id.tuiJianShuJi, "field 'tuiJianShuJi' and method 'onClicked'");
        target.tuiJianShuJi = Utils.castView(view, R.id.tuiJianShuJi, "field 'tuiJianShuJi'", ImageView.class);
        view2131298381 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClicked(v);
            }
        });
        target.recommendedBookRecycler = Utils.findRequiredViewAsType(source, R.id.recommendedBookRecycler, "field 'recommendedBookRecycler'", RecyclerView.class);
        target.recommendedBookLayout = Utils.findRequiredViewAsType(source, R.id.recommendedBookLayout, "field 'recommendedBookLayout'", LinearLayout.class);
        target.graphicQuestionnaireLayout = Utils.findRequiredViewAsType(source, R.id.graphicQuestionnaireLayout, "field 'graphicQuestionnaireLayout'", LinearLayout.class);
        // The ShowAllTextView content itself gets a listener, so tapping the text reaches
        // onClicked with this view as v, separately from graphicUrl above.
        view = Utils.findRequiredView(source, R.id.graphicUrlContent, "field 'graphicUrlContent' and method 'onClicked'");
        target.graphicUrlContent = Utils.castView(view, R.id.graphicUrlContent, "field 'graphicUrlContent'", ShowAllTextView.class);
        view2131297103 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClicked(v);
            }
        });
        // Presence only, like addPlayListView. Any view type under this id is accepted.
        target.question_graphic_view = Utils.findRequiredView(source, R.id.question_graphic_view, "field 'question_graphic_view'");
        view = Utils.findRequiredView(source, R.id.question_rl, "field 'question_rl' and method 'onClicked'");
        target.question_rl = Utils.castView(view, R.id.question_rl, "field 'question_rl'", RelativeLayout.class);
        view2131297913 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClicked(v);
            }
        });
        target.graphicUrl1 = Utils.findRequiredViewAsType(source, R.id.graphicUrl1, "field 'graphicUrl1'", TextView.class);
        target.graphicQuestionnaireLayout1 = Utils.findRequiredViewAsType(source, R.id.graphicQuestionnaireLayout1, "field 'graphicQuestionnaireLayout1'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.graphic_rl, "field 'graphic_rl' and method 'onClicked'");
        target.graphic_rl = Utils.castView(view, R.id.graphic_rl, "field 'graphic_rl'", RelativeLayout.class);
        view2131297104 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClicked(v);
            }
        });
        // Bound for its click alone: the description mentions only the method, nothing is stored
        // on the activity, and this class's field is its sole reference.
        view = Utils.findRequiredView(source, R.id.bookBack, "method 'onClicked'");
        view2131296517 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.input_love, "method 'onClicked'");
        view2131297211 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.input_collect, "method 'onClicked'");
        view2131297210 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.input_num, "method 'onClicked'");
        view2131297212 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.comment_alert, "method 'onClicked'");
        view2131296753 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClicked(v);
            }
        });
        // The three share ids here and below follow the same click-only pattern. onClicked can
        // tell them apart only by their ids, since none is exposed as an activity field.
        view = Utils.findRequiredView(source, R.id.weChatShare, "method 'onClicked'");
        view2131298647 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.weChatFriendsShare, "method 'onClicked'");
        view2131298645 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.postersShare, "method 'onClicked'");
        view2131297863 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClicked(v);
            }
        });
        // Last binding. When the constructor returns, all 31 listener fields are non-null, which
        // unbind relies on when it calls setOnClickListener on each without a null check.
        view = Utils.findRequiredView(source, R.id.download_ll, "method 'onClicked'");
        view2131296925 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClicked(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // Read into a local so the activity's fields can still be cleared through it after
        // this.target is dropped.
        BookDetailActivity target = this.target;
        // Guards against a second call. After the first unbind target is null, so a repeat throws
        // here instead of calling setOnClickListener on view fields that are already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before anything else, which marks this binder as spent for the check above.
        this.target = null;

        // Nulls every activity view field the constructor assigned, including addPlayListView and
        // question_graphic_view. Any activity code that runs after unbind sees null in these
        // fields and must check before using them.
        target.rightBtn_click = null;
        target.download_tv = null;
        target.pin_num = null;
        target.love_num = null;
        target.collect_num = null;
        target.book_title_image = null;
        target.book_title_tv = null;
        target.book_title_status = null;
        target.arrow_ll = null;
        target.book_play_control_ll = null;
        target.vip_rl = null;
        target.waveview = null;
        target.downloadingLayout = null;
        target.downloadingIv = null;
        target.hotCommentEmptyFl = null;
        target.addCommentTv = null;
        target.HotLayoutaddCommentFl = null;
        target.TopAddCommentFl = null;
        target.comment_rv = null;
        target.HotcommentLl = null;
        target.hotCommentTitle = null;
        target.audio_stop = null;
        target.audio_status = null;
        target.seek_bar = null;
        target.buy_alert = null;
        target.alertTv = null;
        target.scrollView = null;
        target.book_name = null;
        target.book_anuthor = null;
        target.book_readNum = null;
        target.book_decoder = null;
        target.book_iv = null;
        target.bookInfoll = null;
        target.book_buy = null;
        target.playList_tv = null;
        target.playList_ll = null;
        target.play_speed = null;
        target.rew_icon = null;
        target.speed_icon = null;
        target.previous_image = null;
        target.next_image = null;
        target.play_time = null;
        target.singleLoopingTv = null;
        target.questionnaireUrl = null;
        target.graphicUrl = null;
        target.download_status_tv = null;
        target.bottom_share_ll = null;
        target.webView = null;
        target.play_list_tip = null;
        target.read_clock = null;
        target.addPlayListView = null;
        target.tuiJianShuJi = null;
        target.recommendedBookRecycler = null;
        target.recommendedBookLayout = null;
        target.graphicQuestionnaireLayout = null;
        target.graphicUrlContent = null;
        target.question_graphic_view = null;
        target.question_rl = null;
        target.graphicUrl1 = null;
        target.graphicQuestionnaireLayout1 = null;
        target.graphic_rl = null;

        // Detaching each listener releases the anonymous listener, and with it the captured
        // activity, from the view. The field is then nulled so this binder holds no views either.
        view2131298002.setOnClickListener(null);
        view2131298002 = null;
        view2131296556.setOnClickListener(null);
        view2131296556 = null;
        view2131296373.setOnClickListener(null);
        view2131296373 = null;
        view2131296478.setOnClickListener(null);
        view2131296478 = null;
        view2131296615.setOnClickListener(null);
        view2131296615 = null;
        view2131296546.setOnClickListener(null);
        view2131296546 = null;
        view2131297791.setOnClickListener(null);
        view2131297791 = null;
        view2131297799.setOnClickListener(null);
        view2131297799 = null;
        view2131297999.setOnClickListener(null);
        view2131297999 = null;
        view2131298208.setOnClickListener(null);
        view2131298208 = null;
        view2131297868.setOnClickListener(null);
        view2131297868 = null;
        view2131297625.setOnClickListener(null);
        view2131297625 = null;
        view2131297808.setOnClickListener(null);
        view2131297808 = null;
        view2131297914.setOnClickListener(null);
        view2131297914 = null;
        view2131297101.setOnClickListener(null);
        view2131297101 = null;
        view2131296930.setOnClickListener(null);
        view2131296930 = null;
        view2131297795.setOnClickListener(null);
        view2131297795 = null;
        view2131297950.setOnClickListener(null);
        view2131297950 = null;
        view2131298381.setOnClickListener(null);
        view2131298381 = null;
        view2131297103.setOnClickListener(null);
        view2131297103 = null;
        view2131297913.setOnClickListener(null);
        view2131297913 = null;
        view2131297104.setOnClickListener(null);
        view2131297104 = null;
        // The click-only views are cleared here as well, which only these fields make possible
        // because the activity never held them.
        view2131296517.setOnClickListener(null);
        view2131296517 = null;
        view2131297211.setOnClickListener(null);
        view2131297211 = null;
        view2131297210.setOnClickListener(null);
        view2131297210 = null;
        view2131297212.setOnClickListener(null);
        view2131297212 = null;
        view2131296753.setOnClickListener(null);
        view2131296753 = null;
        view2131298647.setOnClickListener(null);
        view2131298647 = null;
        view2131298645.setOnClickListener(null);
        view2131298645 = null;
        view2131297863.setOnClickListener(null);
        view2131297863 = null;
        // Last pair. The listener clears follow the same order as the bindings in the constructor,
        // and no listener set there is left attached.
        view2131296925.setOnClickListener(null);
        view2131296925 = null;
    }
}
