/*
 * Looks up the activity's RecyclerView, refresh layout and two LinearLayout panels in a view tree
 * and stores them in the activity's fields. It also routes clicks on the network-error panel to
 * onClicked through a debouncing listener. unbind reverses this by nulling the fields and
 * detaching the click listener, and it may run only once.
 */
package club.bravevex.lovebook.page.chooseBook;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import club.bravevex.lovebook.R;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class ReadClockChooseBookActivity_ViewBinding implements Unbinder {
    private ReadClockChooseBookActivity target;

    private View view2131297591;

    @UiThread
    public ReadClockChooseBookActivity_ViewBinding(ReadClockChooseBookActivity target) {
        // Uses the window's decor view as the lookup root, so the activity's content view must
        // already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ReadClockChooseBookActivity_ViewBinding(final ReadClockChooseBookActivity target, View source) {
        this.target = target;

        View view;
        // Each required lookup fails with an error naming the field when the id is missing or has
        // the wrong type.
        target.choose_book = Utils.findRequiredViewAsType(source, R.id.choose_book, "field 'choose_book'", RecyclerView.class);
        target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SmartRefreshLayout.class);
        view = Utils.findRequiredView(source, R.id.netWorkErr, "field 'netWorkErr' and method 'onClicked'");
        target.netWorkErr = Utils.castView(view, R.id.netWorkErr, "field 'netWorkErr'", LinearLayout.class);
        // Kept so that unbind can remove the click listener from the same view.
        view2131297591 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClicked();
            }
        });
        target.noBook = Utils.findRequiredViewAsType(source, R.id.noBook, "field 'noBook'", LinearLayout.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        ReadClockChooseBookActivity target = this.target;
        // A second unbind finds target already null and throws instead of clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.choose_book = null;
        target.refresh = null;
        target.netWorkErr = null;
        target.noBook = null;

        view2131297591.setOnClickListener(null);
        view2131297591 = null;
    }
}
