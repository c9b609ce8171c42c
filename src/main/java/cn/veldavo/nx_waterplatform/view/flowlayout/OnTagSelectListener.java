package cn.veldavo.nx_waterplatform.view.flowlayout;

import java.util.List;

/**
 * 标签选中状态变化的回调
 */
public interface OnTagSelectListener {
    /**
     * @param parent       标签所在的 FlowTagLayout
     * @param position     被点击的标签位置
     * @param selectedList 当前所有选中标签的位置（从小到大）
     */
    void onItemSelect(FlowTagLayout parent, int position, List<Integer> selectedList);
}
