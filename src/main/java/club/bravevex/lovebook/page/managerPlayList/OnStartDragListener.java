package club.bravevex.lovebook.page.managerPlayList;

import androidx.recyclerview.widget.RecyclerView;

/**
 * RecyclerView 的 Item 开始拖拽监听器
 * <p>
 */
public interface OnStartDragListener {

    /**
     * 当一个Item开始拖拽时调用
     *
     * @param viewHolder
     */
    void onStartDrag(RecyclerView.ViewHolder viewHolder);
}
