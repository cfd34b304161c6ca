/*
 * Shows a training list in a vertical RecyclerView. setData builds a new TrainingAdapter from the
 * caller's list each time and attaches it with a new linear layout manager.
 */
package club.bravevex.lovebook.page.fragment.xly820.subFragment;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import club.bravevex.lovebook.R;
import club.bravevex.lovebook.adapter.TrainingAdapter;
import club.bravevex.lovebook.annotation.ContentView;
import club.bravevex.lovebook.base.fragment.BaseCommonFragment;
import club.bravevex.lovebook.dto.TrainListMainDto;

import java.util.List;

@ContentView(layoutId = R.layout.fragment_training_list)
public class TrainingListFrag extends BaseCommonFragment {

    @BindView(R.id.trainingListRv)
    RecyclerView trainingListRv;
    private TrainingAdapter adapter;

    @Override
    public void initCommon() {
        super.initCommon();
    }


    /**
     * trainingListRv must already be bound. Calling this again discards the earlier adapter and
     * layout manager.
     */
    public void setData(List<TrainListMainDto.Data.ListBean> trainList) {
        adapter = new TrainingAdapter(R.layout.training_list_item, trainList);
        trainingListRv.setLayoutManager(new LinearLayoutManager(mActivity));
        trainingListRv.setAdapter(adapter);
    }
}
