/*
 * Shows the finished downloads in a list and swaps to an empty-state panel whenever the adapter
 * reports that it has no items. onCreateView inflates the root view and stores it, and initView
 * runs later from onActivityCreated, so every lookup depends on that stored view. When the list
 * turns empty, the "_listType" preference is reset from "1" to "0" and GetPlayListManger reloads
 * the play list. The empty-state button opens MainActivity with "_selectedPosition" 0 and finishes
 * the hosting activity.
 */
package club.bravevex.lovebook.fragment.downloadfragment;

import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import club.bravevex.lovebook.MainActivity;
import club.bravevex.lovebook.R;
import club.bravevex.lovebook.download.AbsHolder;
import club.bravevex.lovebook.download.DownloadAdapter;
import club.bravevex.lovebook.mvp.manager.GetPlayListManger;
import club.bravevex.lovebook.utils.SPUtils;
import club.bravevex.lovebook.widget.RecycleViewDivider;

public class DownLoadAlready extends Fragment{
    /**
     * Always replaced by initView, so an adapter passed to setAdapter before onActivityCreated
     * does not survive; getAdapter returns null until initView has run.
     */
    private DownloadAdapter adapter;

    /**
     * Root view kept from onCreateView; initView finds every child in it, so it must be set before
     * onActivityCreated.
     */
    private View view;
    private RecyclerView recyclerView;
    private LinearLayout noData_ll;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.frag_downloading, container, false);
        return view;
    }

    public DownloadAdapter getAdapter() {
        return adapter;
    }

    public void setAdapter(DownloadAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initView();

    }
    /**
     * Wires the list, the empty-state panel and the button; the divider decoration uses the
     * divider_mileage drawable with orientation 0.
     */
    private void initView() {
        noData_ll=view.findViewById(R.id.noData_ll);
        recyclerView=view.findViewById(R.id.download_recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.addItemDecoration(new RecycleViewDivider(
                getActivity(), 0, R.drawable.divider_mileage));
        adapter = new DownloadAdapter(getActivity(),AbsHolder.Type.DOWNLOADED);
        recyclerView.setAdapter(adapter);
        // Registered before the first updateData call, so any emptiness report from that call
        // reaches this callback.
        adapter.setOndataChangedListener(new DownloadAdapter.OndataChanged() {
            @Override
            public void isEmpty(boolean empty) {
                if (empty){
                    noData_ll.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                    // The preference defaults to "0" when unset; only the value "1" is rewritten,
                    // and any other value is left as stored.
                    String type= (String) SPUtils.get(getActivity(),"_listType","0");
                    if ("1".equals(type)){
                        SPUtils.put(getActivity(),"_listType","0");
                    }
                    // Runs on every empty report, whether or not the preference was changed.
                    GetPlayListManger.getInstance().getList(getActivity());
                }else {
                    noData_ll.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.VISIBLE);
                }
            }
        });
        // Loads the downloaded items; the emptiness callback above then toggles the panel and the
        // list.
        adapter.updateData(AbsHolder.Type.DOWNLOADED);
        view.findViewById(R.id.readBook_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(),MainActivity.class);
                intent.putExtra("_selectedPosition",0);
                startActivity(intent);
                // getActivity() can be null once the fragment is detached, so the host is finished
                // only while it exists and is not destroyed.
                if (getActivity()!=null&&!getActivity().isDestroyed()){
                    getActivity().finish();
                }
            }
        });
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
