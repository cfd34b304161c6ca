/*
 * Shows the user's finished downloads in a list, and swaps to an empty layout when the adapter
 * reports no items. initCommon sets up the list and its adapter, registers a callback and then
 * asks the adapter to load downloaded items. The callback chooses which layout is visible. It also
 * decides whether the host service should reload the play list, going by the stored list type, the
 * locally saved play list and the number of finished downloads for the stored user id.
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
import club.bravevex.lovebook.base.activity.BaseCommonActivity;
import club.bravevex.lovebook.base.fragment.BaseCommonFragment;
import club.bravevex.lovebook.download.DownloadAdapter;
import club.bravevex.lovebook.download.DownloadManagers;
import club.bravevex.lovebook.download.DownloadObj;
import club.bravevex.lovebook.download.Type;
import club.bravevex.lovebook.dto.AddPlayListBean;
import club.bravevex.lovebook.page.home.MainActivity;
import club.bravevex.lovebook.utils.RecycleViewDivider;
import club.bravevex.lovebook.utils.SPUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * 已下载列表fragment
 */
@ContentView(layoutId = R.layout.frag_downloading)
public class DownLoadAlready extends BaseCommonFragment {
    @BindView(R.id.download_recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.noData_ll)
    LinearLayout noData_ll;
    private DownloadAdapter adapter;

    public DownloadAdapter getAdapter() {
        return adapter;
    }

    public void setAdapter(DownloadAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void initCommon() {
        super.initCommon();
        // Setup is skipped when there is no application context or the host activity has no
        // service yet, because the callback below reaches the play list manager through that
        // service; in that case the adapter field stays null.
        if (mApplicationContext == null || ((BaseCommonActivity) getActivity()).getService() == null) {
            return;
        }
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.addItemDecoration(new RecycleViewDivider(getActivity(), LinearLayoutManager.HORIZONTAL, R.drawable.divider_mileage));

        adapter = new DownloadAdapter(getActivity(), Type.DOWNLOADED);
        recyclerView.setAdapter(adapter);
        // The callback runs each time the adapter reports whether it is empty, so layout
        // visibility and play list sync follow data changes, not only the first load.
        adapter.setOndataChangedListener(new DownloadAdapter.OndataChanged() {
            @Override
            public void isEmpty(boolean empty) {
                //列表为空
                String curPlayListType = (String) SPUtils.get(getActivity(), "_listType", "0");
                // The stored list type defaults to "0" when nothing is saved; only the value "1"
                // leads to the reset and the count check below.
                if (empty) {
                    //展示空布局
                    noData_ll.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);

                    //最新内容列表被删除，重置本地播放列表类型
                    if ("1".equals(curPlayListType)) {
                        // With no downloaded items left, a saved type of "1" is put back to "0",
                        // and the play list is reloaded whatever the type was.
                        SPUtils.put(getActivity(), "_listType", "0");
                    }
                    //列表被删除，更新播放列表
                    ((BaseCommonActivity) getActivity()).getService().getManager().getGetPlayListManger().getList();

                } else {
                    //展示下载布局
                    noData_ll.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.VISIBLE);

                    if ("1".equals(curPlayListType)) {
                        // For type "1" the saved play list is parsed from JSON; Gson returns null
                        // for the empty default, which the check below treats as missing.
                        String playListLocal = (String) SPUtils.get(getActivity(), "_playListLocal", "");
                        Gson gson = new Gson();
                        List<AddPlayListBean.ResultBean.ListBean> playLists = gson.fromJson(playListLocal, new TypeToken<List<AddPlayListBean.ResultBean.ListBean>>() {
                        }.getType());
                        String userId = (String) SPUtils.get(getActivity(), "userid", "");
                        // Only counts are compared: 3 finished downloads against 2 saved entries
                        // triggers a reload, while equal counts leave the play list alone even if
                        // the items differ.
                        List<DownloadObj> finished = DownloadManagers.getInstance().getFinished(userId);

                        //本地播放列表缺失或与已下载列表数量不一致时，更新播放列表
                        if (playLists == null || finished.size() != playLists.size()) {
                            ((BaseCommonActivity) getActivity()).getService().getManager().getGetPlayListManger().getList();
                        }
                    }

                }
            }
        });
        // Loads the downloaded items after the listener is set, so an emptiness report from this
        // load reaches the callback above.
        adapter.updateData(Type.DOWNLOADED);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @OnClick(R.id.download_main)
    public void onClicked(View view) {
        // Opens the main screen with position 0 selected, then finishes the host activity unless
        // it is already destroyed, so this screen is not returned to.
        Intent intent = new Intent(getActivity(), MainActivity.class);
        intent.putExtra("_selectedPosition", 0);
        startActivity(intent);
        if (getActivity() != null && getActivity().isDestroyed() == false) {
            getActivity().finish();
        }
    }
}
