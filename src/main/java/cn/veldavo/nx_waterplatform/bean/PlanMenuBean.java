/*
 * Holds rows of PlanMenu entries on top of BaseBean, each with an id and a yazl string. Because
 * yazl stays text, any arithmetic on it needs parsing by the caller.
 */
package cn.veldavo.nx_waterplatform.bean;

import cn.veldavo.nx_waterplatform.base.BaseBean;

import java.util.List;

public class PlanMenuBean extends BaseBean {
	List<PlanMenu> rows;

	public List<PlanMenu> getRows() {
		return rows;
	}

	public void setRows(List<PlanMenu> rows) {
		this.rows = rows;
	}

	public static class PlanMenu {
		String id;// 任务id
		String yazl; // 预案总流量

		public String getId() {
			return id;
		}

		public void setId(String id) {
			this.id = id;
		}

		public String getYazl() {
			return yazl;
		}

		public void setYazl(String yazl) {
			this.yazl = yazl;
		}

	}
}
