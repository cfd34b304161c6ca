package club.bravevex.lovebook.adapter;

import club.bravevex.lovebook.R;
import club.bravevex.lovebook.dto.ChenxiOpenTimeBean;
import club.bravevex.lovebook.utils.TimeUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Class opening times, one row per time slot.
 */
public class ChenxiOpenTimeAdapter extends BaseQuickAdapter<ChenxiOpenTimeBean, BaseViewHolder> {

    private List<ChenxiOpenTimeBean> data;

    public ChenxiOpenTimeAdapter(@Nullable List<ChenxiOpenTimeBean> data) {
        super(R.layout.item_chenxi_opentime, data);
        this.data = data;
    }

    @Override
    protected void convert(@NotNull BaseViewHolder helper, ChenxiOpenTimeBean item) {
        String time = TimeUtil.parseTimeStr(item.startTime);
        // When the adapter's current list holds exactly one slot, the label reads "每天"; otherwise it
        // shows the start time parsed by TimeUtil.
        helper.setText(R.id.tv_open_time, getData().size() == 1 ? "每天" : time);
        helper.setText(R.id.tv_class_time, item.startTime + "-" + item.endTime);
    }
}
