/*
 * Assigns and clears MyIntegralRecordActivity's two view fields by id. The one-argument
 * constructor searches the window's decor view, while the two-argument one searches any given
 * root. unbind nulls both fields and drops the target, so calling it a second time throws
 * IllegalStateException.
 */
package club.bravevex.lovebook.page.myIntegralRecord;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import club.bravevex.lovebook.R;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class MyIntegralRecordActivity_ViewBinding implements Unbinder {
    private MyIntegralRecordActivity target;

    @UiThread
    public MyIntegralRecordActivity_ViewBinding(MyIntegralRecordActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MyIntegralRecordActivity_ViewBinding(MyIntegralRecordActivity target, View source) {
        this.target = target;

        // Butterknife's findRequiredViewAsType fails if the id is absent or the view is of another
        // class, and the quoted field name goes into its error message.
        target.mRefresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'mRefresh'", SmartRefreshLayout.class);
        target.myIntegralRecordRv = Utils.findRequiredViewAsType(source, R.id.myIntegralRecordRv, "field 'myIntegralRecordRv'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MyIntegralRecordActivity target = this.target;
        // Clearing this.target first means only the first unbind call gets past this guard.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRefresh = null;
        target.myIntegralRecordRv = null;
    }
}
