/*
 * Choices for rain station category or rainfall grade; TagRainAdapter shows each row's name.
 */
package cn.veldavo.nx_waterplatform.bean;

import cn.veldavo.nx_waterplatform.base.BaseBean;

import java.util.List;

/**
 * 雨情站点类别 / 雨量等级
 * name: 显示名称
 * val: 取值(站点类别编码,或雨量等级 "下限-上限")
 */
public class LDYtypeBean extends BaseBean {
    private List<RowsBean> rows;

    public List<RowsBean> getRows() {
        return rows;
    }

    public static class RowsBean {
        private String name;
        private String val;

        public String getName() {
            return name;
        }

        /**
         * For a grade, a val such as "10-25" has to be split on '-' to get its two bounds.
         */
        public String getVal() {
            return val;
        }
    }
}
