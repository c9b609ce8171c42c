/*
 * Queried for each position on every reload; true checks that tag initially.
 */
package cn.veldavo.nx_waterplatform.view.flowlayout;

/**
 * 由 FlowTagLayout 的适配器实现，决定数据加载后哪些标签默认选中
 */
public interface OnInitSelectedPosition {
    boolean isSelectedPosition(int position);
}
