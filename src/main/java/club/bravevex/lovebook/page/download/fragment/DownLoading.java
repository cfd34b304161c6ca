/*
 * Shows downloads that are still in progress, using the same layout and adapter class as the
 * finished list but with the in-progress type. initCommon attaches the layout manager, divider and
 * adapter, and registers a callback that switches between the empty layout and the list. It then
 * asks the adapter to load. The return button leads back to the main screen.
 */
package club.bravevex.lovebook.page.download.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import club.bravevex.lovebook.R;
import club.bravevex.lovebook.annotation.ContentView;
import club.bravevex.lovebook.base.fragment.BaseCommonFragment;
import club.bravevex.lovebook.download.DownloadAdapter;
import club.bravevex.lovebook.download.Type;
import club.bravevex.lovebook.page.home.MainActivity;
import club.bravevex.lovebook.utils.RecycleViewDivider;

/**
 * 下载中列表fragment
 */
@ContentView(layoutId = R.layout.frag_downloading)
public class DownLoading extends BaseCommonFragment {
    @BindView(R.id.download_recyclerView)
    RecyclerView recyclerView;
    private DownloadAdapter adapter;

    @BindView(R.id.noData_ll)
    LinearLayout noData_ll;

    public DownloadAdapter getAdapter() {
        return adapter;
    }

    public void setAdapter(DownloadAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void initCommon() {
        // Without an application context nothing is set up and the adapter field stays null, so
        // getAdapter then returns null.
        if (mApplicationContext == null) {
            return;
        }
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.addItemDecoration(new RecycleViewDivider(getActivity(), LinearLayoutManager.HORIZONTAL, R.drawable.divider_mileage));

        adapter = new DownloadAdapter(getActivity(), Type.DOWNLOADING);
        recyclerView.setAdapter(adapter);
        // Only visibility changes here; unlike the finished list, no stored play list state is
        // read or changed.
        adapter.setOndataChangedListener(new DownloadAdapter.OndataChanged() {
            @Override
            public void isEmpty(boolean empty) {
                if (empty) {
                    // 展示空布局
                    noData_ll.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                } else {
                    // 展示列表
                    noData_ll.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.VISIBLE);
                }
            }
        });
        // Loading starts after the listener is registered, so the empty or non-empty state from
        // this load reaches the callback.
        adapter.updateData(Type.DOWNLOADING);
    }

    @OnClick(R.id.download_main)
    public void onClicked(View view) {
        // Opens the main screen at position 0 and finishes the host activity if it is still alive.
        Intent intent = new Intent(getActivity(), MainActivity.class);
        intent.putExtra("_selectedPosition", 0);
        startActivity(intent);
        if (getActivity() != null && getActivity().isDestroyed() == false) {
            getActivity().finish();
        }
    }
}
