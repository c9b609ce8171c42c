/*
 * Holds rows of QyxlkBean entries, each an adnm and adcd pair that itself extends BaseBean.
 */
package cn.veldavo.nx_waterplatform.bean;

import cn.veldavo.nx_waterplatform.base.BaseBean;

import java.util.List;

/**
 * 这是联合查询的地理car数据集合vbean
 */

public class QYXLKBean extends BaseBean {
	private List<QyxlkBean> rows;

	public static class QyxlkBean extends BaseBean {
		/**
		 * Both fields start as empty strings rather than null, so the getters and toString return
		 * text even before any other value is assigned.
		 */
		private String adnm = "";//名字
		private String adcd = "";//adcd号

		@Override
		public String toString() {
			return "QyxlkBean{" +
					"adnm='" + adnm + '\'' +
					", adcd='" + adcd + '\'' +
					'}';
		}

		public String getAdnm() {
			return adnm;
		}

		public void setAdnm(String adnm) {
			this.adnm = adnm;
		}

		public String getAdcd() {
			return adcd;
		}

		public void setAdcd(String adcd) {
			this.adcd = adcd;
		}
	}

	public List<QyxlkBean> getRows() {
		return rows;
	}

	public void setRows(List<QyxlkBean> rows) {
		this.rows = rows;
	}
}
