/*
 * Connects BookCommentActivity to its layout: it finds each view by id, stores it in the matching
 * activity field and routes clicks on the comment button and the show-all bar to onClicked. unbind
 * reverses this by clearing the fields and click listeners.
 */
package club.bravevex.lovebook.page.bookComment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import club.bravevex.lovebook.R;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class BookCommentActivity_ViewBinding implements Unbinder {
  private BookCommentActivity target;

  private View showAllHotCommentRlView;

  private View commentButtonView;

  @UiThread
  public BookCommentActivity_ViewBinding(BookCommentActivity target) {
    // Searches the activity's whole window, through its decor view, for the bound views.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BookCommentActivity_ViewBinding(final BookCommentActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing or the view has another type, naming the field in
    // the message.
    target.comment_no = Utils.findRequiredViewAsType(source, R.id.comment_no, "field 'comment_no'", LinearLayout.class);
    target.comment_data = Utils.findRequiredViewAsType(source, R.id.comment_data, "field 'comment_data'", RelativeLayout.class);
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SmartRefreshLayout.class);
    target.data_no = Utils.findRequiredViewAsType(source, R.id.data_no, "field 'data_no'", LinearLayout.class);
    target.commentListLl = Utils.findRequiredViewAsType(source, R.id.commentListLl, "field 'commentListLl'", LinearLayout.class);
    target.hotCommentTv = Utils.findRequiredViewAsType(source, R.id.hotCommentTv, "field 'hotCommentTv'", TextView.class);
    target.hotComment_rv = Utils.findRequiredViewAsType(source, R.id.hotComment_rv, "field 'hotComment_rv'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.showAllHotCommentRl, "field 'showAllHotCommentRl' and method 'onClicked'");
    target.showAllHotCommentRl = Utils.castView(view, R.id.showAllHotCommentRl, "field 'showAllHotCommentRl'", RelativeLayout.class);
    // Kept so unbind can detach this view's click listener later.
    showAllHotCommentRlView = view;
    // The debouncing listener drops a quick repeat click before passing the view to onClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClicked(p0);
      }
    });
    target.ping_rv = Utils.findRequiredViewAsType(source, R.id.ping_rv, "field 'ping_rv'", RecyclerView.class);
    target.no_iv = Utils.findRequiredViewAsType(source, R.id.no_iv, "field 'no_iv'", ImageView.class);
    target.no_tv = Utils.findRequiredViewAsType(source, R.id.no_tv, "field 'no_tv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.comment, "method 'onClicked'");
    commentButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BookCommentActivity target = this.target;
    // A second unbind throws because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.comment_no = null;
    target.comment_data = null;
    target.refresh = null;
    target.data_no = null;
    target.commentListLl = null;
    target.hotCommentTv = null;
    target.hotComment_rv = null;
    target.showAllHotCommentRl = null;
    target.ping_rv = null;
    target.no_iv = null;
    target.no_tv = null;

    // Removing the listeners drops their references to the activity, so the views no longer reach
    // it.
    showAllHotCommentRlView.setOnClickListener(null);
    showAllHotCommentRlView = null;
    commentButtonView.setOnClickListener(null);
    commentButtonView = null;
  }
}
