/*
 * Shows a ranking list of listeners in a vertical RecyclerView. Its matching binding class fills
 * in the list view, and callers push data in through setData, which builds a new adapter on every
 * call.
 */
package club.bravevex.lovebook.page.fragment.xly820.subFragment;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import club.bravevex.lovebook.R;
import club.bravevex.lovebook.adapter.TrainingListeneRankAdapter;
import club.bravevex.lovebook.annotation.ContentView;
import club.bravevex.lovebook.base.fragment.BaseCommonFragment;
import club.bravevex.lovebook.dto.ListenRankDto;

import java.util.List;

@ContentView(layoutId = R.layout.fragment_listerner_list)
public class ListenerListFrag extends BaseCommonFragment {

    @BindView(R.id.listenRankRv)
    RecyclerView listenRankRv;
    private TrainingListeneRankAdapter adapter;

    @Override
    public void initCommon() {
        super.initCommon();
    }

    /**
     * The RecyclerView must already be bound, because it is used here directly. Each call replaces
     * the previous adapter and layout manager rather than updating them.
     */
    public void setData(List<ListenRankDto.Data.ListBean> listBeans){
        adapter = new TrainingListeneRankAdapter(R.layout.training_listenrank,listBeans);
        listenRankRv.setLayoutManager(new LinearLayoutManager(mActivity));
        listenRankRv.setAdapter(adapter);
    }
}
