/*
 * Importance levels reply; each Levels entry pairs an id, numeric but held as a string, with the
 * name to show.
 */
package cn.veldavo.nx_waterplatform.bean;

import cn.veldavo.nx_waterplatform.base.BaseBean;

import java.util.List;

/**
 * 消息重要程度
 */
public class ImportantLevelBean extends BaseBean {
    private List<Levels> rows;

    public List<Levels> getRows() {
        return rows;
    }

    public static class Levels {
        private String levelid;//级别id(数字)
        private String levelname;//级别名称

        public String getLevelid() {
            return levelid;
        }

        public String getLevelname() {
            return levelname;
        }
    }
}
