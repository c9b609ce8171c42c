/*
 * Holds a data list of Stage entries on top of BaseBean, each with an id and a jdnm string.
 */
package cn.veldavo.nx_waterplatform.bean;

import cn.veldavo.nx_waterplatform.base.BaseBean;

import java.util.List;

/**
 * 工程建设与运维中工程阶段的bean
 */

public class ProjectStageBean extends BaseBean {
    private List<Stage> data;

    public List<Stage> getData() {
        return data;
    }

    public void setData(List<Stage> data) {
        this.data = data;
    }

    /**
     * Static nested, with private fields reached only through its accessors. Both fields stay null
     * until set, and nothing here enforces ordering or unique ids.
     */
    public static class Stage {
        private String id;
        private String jdnm;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getJdnm() {
            return jdnm;
        }

        public void setJdnm(String jdnm) {
            this.jdnm = jdnm;
        }
    }
}
