package club.bravevex.lovebook.page.managerPlayList;

/**
 * RecyclerView Item 操作刷新适配器
 * <p>
 */
public interface IItemTouchHelperAdapter {

    /**
     * 当一个Item侧滑移除时调用
     *
     * @param position
     */
    void onItemDismiss(int position);

    /**
     * 当一个Item拖拽开始移动时调用
     *
     * @param fromPosition
     * @param toPosition
     */
    void onItemMove(int fromPosition, int toPosition);
}
