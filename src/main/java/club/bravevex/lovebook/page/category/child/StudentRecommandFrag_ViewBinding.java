/*
 * Binds the student recommendation fragment's views. Each resource id is looked up in the inflated
 * source view, cast to its declared type and stored in a fragment field. Eleven clickable views
 * are wired to the fragment's single onClicked handler. The constructor does every lookup and
 * listener setup at once, so every id must exist in the layout. unbind reverses both steps.
 * Between the two calls, the binding holds the fragment in target and the clickable views in
 * private fields, so unbind can later detach their listeners. Construct once per inflated view and
 * call unbind once.
 */
package club.bravevex.lovebook.page.category.child;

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
import club.bravevex.lovebook.widget.CustomViewPager;
import club.bravevex.lovebook.widget.GetVipBannerView;
import club.bravevex.lovebook.widget.SugarWaveView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.zhouwei.mzbanner.MZBannerView;

public class StudentRecommandFrag_ViewBinding implements Unbinder {
  /**
   * The fragment whose fields are filled. unbind sets it to null, and that null is how a second
   * unbind call is detected.
   */
  private StudentRecommandFrag target;

  /**
   * Each view* field keeps a view that received a click listener, so unbind can clear that
   * listener. Views bound only as fields need no such reference, because nothing was attached to
   * them.
   */
  private View viewChangeTypeListen;

  private View viewNewbookLayout;

  /**
   * This view and the later click-only views through viewXueFaMore have no field in the fragment.
   * These references are therefore the only way unbind can reach them.
   */
  private View viewOpinionImage;

  private View viewArticleImage;

  private View viewBookStoryMore;

  private View viewPoetryMore;

  private View viewDepartmentLanguageMore;

  private View viewExtracurricularReadingsMore;

  private View viewFreeBookMore;

  private View viewGoodActsMore;

  private View viewXueFaMore;

  /**
   * Runs on the main thread because it touches views and sets listeners. A missing id or a view of
   * the wrong type makes Butterknife's Utils throw. The message carries the quoted description, so
   * it names the field or method that needed the view.
   */
  @UiThread
  public StudentRecommandFrag_ViewBinding(final StudentRecommandFrag target, View source) {
    // Kept for unbind. The anonymous listeners below capture the parameter itself, which is why
    // the parameter is declared final.
    this.target = target;

    // Reused holder for a view that fills a field and also gets a listener, or only gets a
    // listener.
    View view;
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.departmentLanguageRecycler = Utils.findRequiredViewAsType(source, R.id.departmentLanguageRecycler, "field 'departmentLanguageRecycler'", RecyclerView.class);
    target.goodActsRecycler = Utils.findRequiredViewAsType(source, R.id.goodActsRecycler, "field 'goodActsRecycler'", RecyclerView.class);
    target.freeBookRecycler = Utils.findRequiredViewAsType(source, R.id.freeBookRecycler, "field 'freeBookRecycler'", RecyclerView.class);
    target.poetryRecycler = Utils.findRequiredViewAsType(source, R.id.poetryRecycler, "field 'poetryRecycler'", RecyclerView.class);
    target.exellentCourseRecycler = Utils.findRequiredViewAsType(source, R.id.exellentCourseRecycler, "field 'exellentCourseRecycler'", RecyclerView.class);
    target.xueFaRv = Utils.findRequiredViewAsType(source, R.id.xueFaRv, "field 'xueFaRv'", RecyclerView.class);
    target.waveView = Utils.findRequiredViewAsType(source, R.id.waveView, "field 'waveView'", SugarWaveView.class);
    // Views that are both a field and a click source are looked up untyped first. The same
    // reference can then be cast into the field and also kept in viewChangeTypeListen for unbind.
    view = Utils.findRequiredView(source, R.id.changeTypeListen, "field 'changeTypeListen' and method 'onClicked'");
    target.changeTypeListen = Utils.castView(view, R.id.changeTypeListen, "field 'changeTypeListen'", ImageView.class);
    viewChangeTypeListen = view;
    // Butterknife's DebouncingOnClickListener shares one enabled flag across its instances and
    // re-enables it with a posted task. A second tap on this or any other debounced view before
    // that task runs is dropped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All eleven click sources forward to the same onClicked and pass the clicked view. That
        // view is the only thing that tells the sources apart.
        target.onClicked(v);
      }
    });
    target.myScroll = Utils.findRequiredViewAsType(source, R.id.myScroll, "field 'myScroll'", NestedScrollView.class);
    target.mNormalBanner = Utils.findRequiredViewAsType(source, R.id.banner_normal, "field 'mNormalBanner'", MZBannerView.class);
    target.weekbookTag = Utils.findRequiredViewAsType(source, R.id.weekbookTag, "field 'weekbookTag'", TextView.class);
    target.alertImage = Utils.findRequiredViewAsType(source, R.id.alertImage, "field 'alertImage'", GetVipBannerView.class);
    // Same two-step pattern as changeTypeListen: the view fills newbook__layout and is also kept
    // in viewNewbookLayout so its listener can be removed.
    view = Utils.findRequiredView(source, R.id.newbook__layout, "field 'newbook__layout' and method 'onClicked'");
    target.newbook__layout = Utils.castView(view, R.id.newbook__layout, "field 'newbook__layout'", LinearLayout.class);
    viewNewbookLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClicked(v);
      }
    });
    target.freeBookLayout = Utils.findRequiredViewAsType(source, R.id.freeBookLayout, "field 'freeBookLayout'", LinearLayout.class);
    target.bookStoryLayout = Utils.findRequiredViewAsType(source, R.id.bookStoryLayout, "field 'bookStoryLayout'", LinearLayout.class);
    target.poetryLayout = Utils.findRequiredViewAsType(source, R.id.poetryLayout, "field 'poetryLayout'", LinearLayout.class);
    target.departmentLanguageLayout = Utils.findRequiredViewAsType(source, R.id.departmentLanguageLayout, "field 'departmentLanguageLayout'", LinearLayout.class);
    target.extracurricularReadingsLayout = Utils.findRequiredViewAsType(source, R.id.extracurricularReadingsLayout, "field 'extracurricularReadingsLayout'", LinearLayout.class);
    target.xueFaZhuanLanLayout = Utils.findRequiredViewAsType(source, R.id.xueFaZhuanLanLayout, "field 'xueFaZhuanLanLayout'", LinearLayout.class);
    target.excellentCourseLayout = Utils.findRequiredViewAsType(source, R.id.excellentCourseLayout, "field 'excellentCourseLayout'", LinearLayout.class);
    target.actLayout = Utils.findRequiredViewAsType(source, R.id.actLayout, "field 'actLayout'", LinearLayout.class);
    target.noVipFrameLayout = Utils.findRequiredViewAsType(source, R.id.noVipFrameLayout, "field 'noVipFrameLayout'", FrameLayout.class);
    target.vipFrameLayout = Utils.findRequiredViewAsType(source, R.id.vipFrameLayout, "field 'vipFrameLayout'", FrameLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.mViewPager, "field 'mViewPager'", CustomViewPager.class);
    target.mExtracurricularReadingsViewPager = Utils.findRequiredViewAsType(source, R.id.mExtracurricularReadingsViewPager, "field 'mExtracurricularReadingsViewPager'", CustomViewPager.class);
    target.newBookDes = Utils.findRequiredViewAsType(source, R.id.newBookDes, "field 'newBookDes'", TextView.class);
    target.weeks_book_iv = Utils.findRequiredViewAsType(source, R.id.weeks_book_iv, "field 'weeks_book_iv'", ImageView.class);
    target.newbook_read = Utils.findRequiredViewAsType(source, R.id.newbook_read, "field 'newbook_read'", TextView.class);
    target.newbook_name = Utils.findRequiredViewAsType(source, R.id.newbook_name, "field 'newbook_name'", TextView.class);
    target.newbook_Interpreter = Utils.findRequiredViewAsType(source, R.id.newbook_Interpreter, "field 'newbook_Interpreter'", TextView.class);
    target.newbook_updateTime = Utils.findRequiredViewAsType(source, R.id.newbook_updateTime, "field 'newbook_updateTime'", TextView.class);
    // rootView is declared as a plain View, so findRequiredView is used without any cast.
    target.rootView = Utils.findRequiredView(source, R.id.root_view, "field 'rootView'");
    // From here on, views are bound only for clicks. The description names just the method, and no
    // fragment field receives the view.
    view = Utils.findRequiredView(source, R.id.opinionImage, "method 'onClicked'");
    viewOpinionImage = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.article_image, "method 'onClicked'");
    viewArticleImage = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.bookStoryMore, "method 'onClicked'");
    viewBookStoryMore = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.poetryMore, "method 'onClicked'");
    viewPoetryMore = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.departmentLanguageMore, "method 'onClicked'");
    viewDepartmentLanguageMore = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClicked(v);
      }
    });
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
    // This is the last click source. Any new one added here needs its own view field and matching
    // cleanup lines in unbind, or its listener stays attached after unbind.
    view = Utils.findRequiredView(source, R.id.xueFaMore, "method 'onClicked'");
    viewXueFaMore = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClicked(v);
      }
    });
  }

  /**
   * Clears every fragment field and detaches every listener set in the constructor. A second call
   * throws IllegalStateException because target is already null.
   */
  @Override
  @CallSuper
  public void unbind() {
    // Copied to a local before this.target is cleared, so the fields can still be nulled through
    // it.
    StudentRecommandFrag target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the remaining steps, so a repeated call fails at the check above instead of
    // nulling the fields again.
    this.target = null;

    // Nulling these fields drops the fragment's references into the view tree. Code that reads
    // them after unbind sees null rather than detached views.
    target.refreshLayout = null;
    target.departmentLanguageRecycler = null;
    target.goodActsRecycler = null;
    target.freeBookRecycler = null;
    target.poetryRecycler = null;
    target.exellentCourseRecycler = null;
    target.xueFaRv = null;
    target.waveView = null;
    target.changeTypeListen = null;
    target.myScroll = null;
    target.mNormalBanner = null;
    target.weekbookTag = null;
    target.alertImage = null;
    target.newbook__layout = null;
    target.freeBookLayout = null;
    target.bookStoryLayout = null;
    target.poetryLayout = null;
    target.departmentLanguageLayout = null;
    target.extracurricularReadingsLayout = null;
    target.xueFaZhuanLanLayout = null;
    target.excellentCourseLayout = null;
    target.actLayout = null;
    target.noVipFrameLayout = null;
    target.vipFrameLayout = null;
    target.mViewPager = null;
    target.mExtracurricularReadingsViewPager = null;
    target.newBookDes = null;
    target.weeks_book_iv = null;
    target.newbook_read = null;
    target.newbook_name = null;
    target.newbook_Interpreter = null;
    target.newbook_updateTime = null;
    target.rootView = null;

    // Removing each listener drops the anonymous listener and, with it, its captured reference to
    // the fragment. The view field is then nulled so the binding holds no views either.
    viewChangeTypeListen.setOnClickListener(null);
    viewChangeTypeListen = null;
    viewNewbookLayout.setOnClickListener(null);
    viewNewbookLayout = null;
    viewOpinionImage.setOnClickListener(null);
    viewOpinionImage = null;
    viewArticleImage.setOnClickListener(null);
    viewArticleImage = null;
    viewBookStoryMore.setOnClickListener(null);
    viewBookStoryMore = null;
    viewPoetryMore.setOnClickListener(null);
    viewPoetryMore = null;
    viewDepartmentLanguageMore.setOnClickListener(null);
    viewDepartmentLanguageMore = null;
    viewExtracurricularReadingsMore.setOnClickListener(null);
    viewExtracurricularReadingsMore = null;
    viewFreeBookMore.setOnClickListener(null);
    viewFreeBookMore = null;
    viewGoodActsMore.setOnClickListener(null);
    viewGoodActsMore = null;
    viewXueFaMore.setOnClickListener(null);
    viewXueFaMore = null;
  }
}
