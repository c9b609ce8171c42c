/*
 * Radar image menu reply; the list sits under data rather than rows, and each ItemMenu pairs an id
 * with its label.
 */
package cn.veldavo.nx_waterplatform.bean;

import cn.veldavo.nx_waterplatform.base.BaseBean;

import java.util.List;

/**
 * 雷达图菜单
 */
public class LeiDaMenuBean extends BaseBean {
    private List<ItemMenu> data;

    public List<ItemMenu> getData() {
        return data;
    }

    public static class ItemMenu {
        private String typeid;//菜单id
        private String typename;//菜单名称

        public String getTypeid() {
            return typeid;
        }

        public String getTypename() {
            return typename;
        }
    }
}
