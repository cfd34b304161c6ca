/*
 * Assigns and clears MyLiveListFragment's refresh layout, list and two status layouts by id. There
 * is only the constructor that takes the root view to search, so the caller supplies the
 * fragment's inflated view. unbind nulls all four fields and drops the target, and a second call
 * throws IllegalStateException.
 */
package club.bravevex.lovebook.page.myLive;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import club.bravevex.lovebook.R;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class MyLiveListFragment_ViewBinding implements Unbinder {
    private MyLiveListFragment target;

    @UiThread
    public MyLiveListFragment_ViewBinding(MyLiveListFragment target, View source) {
        this.target = target;

        // Butterknife's findRequiredViewAsType fails if the layout lacks the id or the view is of
        // another class, and it quotes the field name in the error.
        target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SmartRefreshLayout.class);
        target.card_list = Utils.findRequiredViewAsType(source, R.id.card_list, "field 'card_list'", RecyclerView.class);
        target.record_no = Utils.findRequiredViewAsType(source, R.id.record_no, "field 'record_no'", LinearLayout.class);
        target.netWorkErr = Utils.findRequiredViewAsType(source, R.id.net_work_err, "field 'netWorkErr'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MyLiveListFragment target = this.target;
        // Because target is nulled just below, this guard lets unbind run only once per binding.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.refresh = null;
        target.card_list = null;
        target.record_no = null;
        target.netWorkErr = null;
    }
}
