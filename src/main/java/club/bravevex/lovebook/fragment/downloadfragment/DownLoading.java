/*
 * Shows the in-progress downloads with the same layout as the finished-downloads list, using an
 * adapter built for Type.DOWNLOADING. The view is inflated and stored in onCreateView, then
 * initView runs from onActivityCreated and finds its children there. The emptiness callback only
 * switches between the list and the empty-state panel and changes no preferences. The empty-state
 * button opens the MainActivity imported from page.home with "_selectedPosition" 0 and finishes
 * the host.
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

import club.bravevex.lovebook.page.home.MainActivity;
import club.bravevex.lovebook.R;
import club.bravevex.lovebook.page.download.fragment.DownLoadAlready;
import club.bravevex.lovebook.download.Type;
import club.bravevex.lovebook.download.DownloadAdapter;
import club.bravevex.lovebook.widget.RecycleViewDivider;

public class DownLoading extends Fragment{
    /**
     * Replaced in initView, so a value set through setAdapter earlier is overwritten; it stays
     * null until onActivityCreated.
     */
    private DownloadAdapter adapter;
    /**
     * Stored so that initView, which runs after onCreateView, can look up the list, the panel and
     * the button.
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
     * Must run after onCreateView, because every lookup goes through the stored root view.
     */
    private void initView() {
        noData_ll=view.findViewById(R.id.noData_ll);
        recyclerView=view.findViewById(R.id.download_recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.addItemDecoration(new RecycleViewDivider(
                getActivity(), 0, R.drawable.divider_mileage));
        // The adapter is given the DOWNLOADING type here, and the same type is passed again to
        // updateData below.
        adapter = new DownloadAdapter(getActivity(),Type.DOWNLOADING);
        recyclerView.setAdapter(adapter);
        // Set before updateData, so an emptiness report made during the first load is handled.
        adapter.setOndataChangedListener(new DownloadAdapter.OndataChanged() {
            @Override
            public void isEmpty(boolean empty) {
                if (empty){
                    noData_ll.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                }else {
                    noData_ll.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.VISIBLE);
                }
            }
        });
        // Triggers the first load; the result reaches the user only through the isEmpty callback.
        adapter.updateData(Type.DOWNLOADING);
        view.findViewById(R.id.readBook_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(),MainActivity.class);
                intent.putExtra("_selectedPosition",0);
                startActivity(intent);
                // Guards against a detached fragment, where getActivity() returns null, and
                // against finishing an already destroyed activity.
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

    @Override
    public void onResume() {
        super.onResume();

    }
}
