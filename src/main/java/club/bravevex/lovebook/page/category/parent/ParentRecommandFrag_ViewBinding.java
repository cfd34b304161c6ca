/*
 * Wires ParentRecommandFrag to its inflated layout. The constructor looks up each required view by
 * id and stores it in the fragment's fields. It attaches a debouncing listener to nine clickable
 * views, and each listener forwards the clicked view to the fragment's onClicked. unbind must run
 * once when the fragment's view is torn down. After it, the fragment's view fields are null and
 * the nine views no longer have a click listener.
 */
package club.bravevex.lovebook.page.category.parent;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import club.bravevex.lovebook.R;
import club.bravevex.lovebook.widget.GetVipBannerView;
import club.bravevex.lovebook.widget.SugarWaveView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.zhouwei.mzbanner.MZBannerView;

/**
 * Binds ParentRecommandFrag's views by id and routes its clickable views to its single onClicked
 * handler, as ButterKnife's processor writes it; unbind() reverses every step.
 */
public class ParentRecommandFrag_ViewBinding implements Unbinder {
  /**
   * The bound fragment, cleared by unbind; a null here marks the binding as already released.
   */
  private ParentRecommandFrag target;
  /**
   * Each clickable view is kept here because unbind needs it to remove the listener after the
   * fragment's fields have been nulled; backTop and the later listener-only views have no fragment
   * field, so this is their only reference.
   */
  private View viewBackTop;
  private View viewChangeTypeListen;
  private View viewNewbookLayout;
  private View viewExtracurricularReadingsMore;
  private View viewFreeBookMore;
  private View viewGoodActsMore;
  private View viewLatestNewMore;
  private View viewOpinionImage;
  private View viewLoveRecommendrefresh;

  /**
   * Must run on the main thread, with source being the inflated root that holds every id below; a
   * missing id or a view of the wrong class makes the lookup throw, and the quoted text names the
   * field or method that needed it.
   */
  @UiThread
  public ParentRecommandFrag_ViewBinding(final ParentRecommandFrag target, View source) {
    this.target = target;

    // Scratch variable for views that need both a field cast and a listener.
    View view;
    target.alertImage = Utils.findRequiredViewAsType(source, R.id.alertImage, "field 'alertImage'", GetVipBannerView.class);
    target.mNormalBanner = Utils.findRequiredViewAsType(source, R.id.banner_normal, "field 'mNormalBanner'", MZBannerView.class);
    // Looked up as a plain View first so the same instance can be cast into the LinearLayout field
    // and also given the click listener.
    view = Utils.findRequiredView(source, R.id.newbook__layout, "field 'newbook__layout' and method 'onClicked'");
    target.newbook__layout = Utils.castView(view, R.id.newbook__layout, "field 'newbook__layout'", LinearLayout.class);
    viewNewbookLayout = view;
    // ButterKnife's DebouncingOnClickListener ignores further clicks until the main thread
    // re-enables them after the current one, and this state is shared by all debounced listeners,
    // so a fast tap on two of these views fires only the first.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Every click here and below goes to the same handler with the clicked view, so the
        // handler has to tell the views apart by their id.
        target.onClicked(v);
      }
    });
    target.newbook_updateTime = Utils.findRequiredViewAsType(source, R.id.newbook_updateTime, "field 'newbook_updateTime'", TextView.class);
    target.newbook_name = Utils.findRequiredViewAsType(source, R.id.newbook_name, "field 'newbook_name'", TextView.class);
    target.newbook_Interpreter = Utils.findRequiredViewAsType(source, R.id.newbook_Interpreter, "field 'newbook_Interpreter'", TextView.class);
    target.newbook_read = Utils.findRequiredViewAsType(source, R.id.newbook_read, "field 'newbook_read'", TextView.class);
    target.weeks_book_iv = Utils.findRequiredViewAsType(source, R.id.weeks_book_iv, "field 'weeks_book_iv'", ImageView.class);
    target.weekbookTag = Utils.findRequiredViewAsType(source, R.id.weekbookTag, "field 'weekbookTag'", TextView.class);
    target.newBookDes = Utils.findRequiredViewAsType(source, R.id.newBookDes, "field 'newBookDes'", TextView.class);
    view = Utils.findRequiredView(source, R.id.changeTypeListen, "field 'changeTypeListen' and method 'onClicked'");
    target.changeTypeListen = Utils.castView(view, R.id.changeTypeListen, "field 'changeTypeListen'", ImageView.class);
    // Kept so unbind can clear the listener even though the fragment's field is nulled first.
    viewChangeTypeListen = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClicked(v);
      }
    });
    target.myScroll = Utils.findRequiredViewAsType(source, R.id.myScroll, "field 'myScroll'", NestedScrollView.class);
    target.moreLl = Utils.findRequiredViewAsType(source, 2131297553, "field 'moreLl'", LinearLayout.class);
    target.latestBookLayout = Utils.findRequiredViewAsType(source, R.id.latestBookLayout, "field 'latestBookLayout'", LinearLayout.class);
    target.noVipFrameLayout = Utils.findRequiredViewAsType(source, R.id.noVipFrameLayout, "field 'noVipFrameLayout'", FrameLayout.class);
    target.vipFrameLayout = Utils.findRequiredViewAsType(source, R.id.vipFrameLayout, "field 'vipFrameLayout'", FrameLayout.class);
    target.freeBookLayout = Utils.findRequiredViewAsType(source, R.id.freeBookLayout, "field 'freeBookLayout'", LinearLayout.class);
    target.monthreadView = Utils.findRequiredViewAsType(source, R.id.monthreadView, "field 'monthreadView'", LinearLayout.class);
    target.freeBookRecycler = Utils.findRequiredViewAsType(source, R.id.freeBookRecycler, "field 'freeBookRecycler'", RecyclerView.class);
    target.actLayout = Utils.findRequiredViewAsType(source, R.id.actLayout, "field 'actLayout'", LinearLayout.class);
    target.goodActsRecycler = Utils.findRequiredViewAsType(source, R.id.goodActsRecycler, "field 'goodActsRecycler'", RecyclerView.class);
    target.recommendLoveLayout = Utils.findRequiredViewAsType(source, R.id.recommendLoveLayout, "field 'recommendLoveLayout'", LinearLayout.class);
    target.recommendLoveRecycler = Utils.findRequiredViewAsType(source, R.id.recommendLoveRecycler, "field 'recommendLoveRecycler'", RecyclerView.class);
    target.xueFaZhuanLanLayout = Utils.findRequiredViewAsType(source, R.id.xueFaZhuanLanLayout, "field 'xueFaZhuanLanLayout'", LinearLayout.class);
    target.xueFaRv = Utils.findRequiredViewAsType(source, R.id.xueFaRv, "field 'xueFaRv'", RecyclerView.class);
    target.latestBookRecycler = Utils.findRequiredViewAsType(source, R.id.latestBookRecycler, "field 'latestBookRecycler'", RecyclerView.class);
    target.excellentCourseLayout = Utils.findRequiredViewAsType(source, R.id.excellentCourseLayout, "field 'excellentCourseLayout'", LinearLayout.class);
    target.exellentCourseRecycler = Utils.findRequiredViewAsType(source, R.id.exellentCourseRecycler, "field 'exellentCourseRecycler'", RecyclerView.class);
    target.tv_learn_book_num = Utils.findRequiredViewAsType(source, R.id.month_readNum, "field 'tv_learn_book_num'", TextView.class);
    target.bookCoverImage = Utils.findRequiredViewAsType(source, R.id.bookCoverImage, "field 'bookCoverImage'", ImageView.class);
    target.bookTitleTv = Utils.findRequiredViewAsType(source, R.id.bookTitleTv, "field 'bookTitleTv'", TextView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.waveView = Utils.findRequiredViewAsType(source, R.id.waveView, "field 'waveView'", SugarWaveView.class);
    // Listener-only binding: the fragment has no field for backTop, so viewBackTop holds the only
    // reference.
    view = Utils.findRequiredView(source, R.id.backTop, "method 'onClicked'");
    viewBackTop = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClicked(v);
      }
    });
    // The next five bindings follow the same listener-only pattern as backTop.
    view = Utils.findRequiredView(source, R.id.extracurricularReadingsMore, "method 'onClicked'");
    viewExtracurricularReadingsMore = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.freeBookMore, "method 'onClicked'");
    viewFreeBookMore = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.goodActsMore, "method 'onClicked'");
    viewGoodActsMore = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.latestNewMore, "method 'onClicked'");
    viewLatestNewMore = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.opinionImage, "method 'onClicked'");
    viewOpinionImage = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.loveRecommendrefresh, "method 'onClicked'");
    viewLoveRecommendrefresh = view;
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
    ParentRecommandFrag target = this.target;
    // A second call throws instead of quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so the binding counts as released even if a later step throws.
    this.target = null;

    // Nulling these drops the fragment's references to the discarded view tree; fragment code that
    // touches these fields afterwards sees null.
    target.alertImage = null;
    target.mNormalBanner = null;
    target.newbook__layout = null;
    target.newbook_updateTime = null;
    target.newbook_name = null;
    target.newbook_Interpreter = null;
    target.newbook_read = null;
    target.weeks_book_iv = null;
    target.weekbookTag = null;
    target.newBookDes = null;
    target.changeTypeListen = null;
    target.myScroll = null;
    target.moreLl = null;
    target.latestBookLayout = null;
    target.noVipFrameLayout = null;
    target.vipFrameLayout = null;
    target.freeBookLayout = null;
    target.monthreadView = null;
    target.freeBookRecycler = null;
    target.actLayout = null;
    target.goodActsRecycler = null;
    target.recommendLoveLayout = null;
    target.recommendLoveRecycler = null;
    target.xueFaZhuanLanLayout = null;
    target.xueFaRv = null;
    target.latestBookRecycler = null;
    target.excellentCourseLayout = null;
    target.exellentCourseRecycler = null;
    target.tv_learn_book_num = null;
    target.bookCoverImage = null;
    target.bookTitleTv = null;
    target.refreshLayout = null;
    target.waveView = null;

    // Listeners are removed because each anonymous listener captures target, so otherwise the
    // views could keep the fragment reachable and still call onClicked after unbind.
    viewBackTop.setOnClickListener(null);
    viewBackTop = null;
    viewChangeTypeListen.setOnClickListener(null);
    viewChangeTypeListen = null;
    viewNewbookLayout.setOnClickListener(null);
    viewNewbookLayout = null;
    viewExtracurricularReadingsMore.setOnClickListener(null);
    viewExtracurricularReadingsMore = null;
    viewFreeBookMore.setOnClickListener(null);
    viewFreeBookMore = null;
    viewGoodActsMore.setOnClickListener(null);
    viewGoodActsMore = null;
    viewLatestNewMore.setOnClickListener(null);
    viewLatestNewMore = null;
    viewOpinionImage.setOnClickListener(null);
    viewOpinionImage = null;
    viewLoveRecommendrefresh.setOnClickListener(null);
    viewLoveRecommendrefresh = null;
  }
}
