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

    public void setRows(List<Levels> rows) {
        this.rows = rows;
    }

    public static class Levels {
        private String levelid;//级别id(数字)
        private String levelname;//级别名称

        public String getLevelid() {
            return levelid;
        }

        public void setLevelid(String levelid) {
            this.levelid = levelid;
        }

        public String getLevelname() {
            return levelname;
        }

        public void setLevelname(String levelname) {
            this.levelname = levelname;
        }
    }
}
