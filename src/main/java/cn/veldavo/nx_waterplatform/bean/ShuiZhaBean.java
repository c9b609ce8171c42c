/*
 * Holds rows of ShuiZha records on top of BaseBean, each a flat set of fifteen strings reached
 * through plain getters and setters. Values are stored exactly as assigned, with no parsing,
 * defaults or checks. Any field left unset reads back as null, and rows is null until setRows
 * runs.
 */
package cn.veldavo.nx_waterplatform.bean;

import cn.veldavo.nx_waterplatform.base.BaseBean;

import java.util.List;

/**
 * 水闸巡检记录
 */

public class ShuiZhaBean extends BaseBean {
	/**
	 * Private, unlike the public rows of ShuiKuBean, so the list is reached only through getRows
	 * and setRows.
	 */
	private List<ShuiZha> rows;

	public List<ShuiZha> getRows() {
		return rows;
	}

	public void setRows(List<ShuiZha> rows) {
		this.rows = rows;
	}

	/**
	 * Static nested with package-private fields. The accessors are not in field order, which
	 * changes nothing, since each getter and setter pair touches only its own field.
	 */
	public static class ShuiZha {
		String xcrid;
		String ennm;
		String jclb;
		String xcr;
		String xcrq;
		String lxdh;
		String jtxzbs;
		String jtlg;
		String qbjgss;
		String qbjjt;
		String qbjlg;
		String jtqm;
		String zmxz;
		String zmzt;
		String qt;

		public String getXcrid() {
			return xcrid;
		}

		public void setXcrid(String xcrid) {
			this.xcrid = xcrid;
		}

		public String getEnnm() {
			return ennm;
		}

		public void setEnnm(String ennm) {
			this.ennm = ennm;
		}

		public String getJclb() {
			return jclb;
		}

		public void setJclb(String jclb) {
			this.jclb = jclb;
		}

		public String getJtlg() {
			return jtlg;
		}

		public void setJtlg(String jtlg) {
			this.jtlg = jtlg;
		}

		public String getJtqm() {
			return jtqm;
		}

		public void setJtqm(String jtqm) {
			this.jtqm = jtqm;
		}

		public String getJtxzbs() {
			return jtxzbs;
		}

		public void setJtxzbs(String jtxzbs) {
			this.jtxzbs = jtxzbs;
		}

		public String getLxdh() {
			return lxdh;
		}

		public void setLxdh(String lxdh) {
			this.lxdh = lxdh;
		}

		public String getQbjgss() {
			return qbjgss;
		}

		public void setQbjgss(String qbjgss) {
			this.qbjgss = qbjgss;
		}

		public String getQbjjt() {
			return qbjjt;
		}

		public void setQbjjt(String qbjjt) {
			this.qbjjt = qbjjt;
		}

		public String getQbjlg() {
			return qbjlg;
		}

		public void setQbjlg(String qbjlg) {
			this.qbjlg = qbjlg;
		}

		public String getQt() {
			return qt;
		}

		public void setQt(String qt) {
			this.qt = qt;
		}

		public String getXcr() {
			return xcr;
		}

		public void setXcr(String xcr) {
			this.xcr = xcr;
		}

		public String getXcrq() {
			return xcrq;
		}

		public void setXcrq(String xcrq) {
			this.xcrq = xcrq;
		}

		public String getZmxz() {
			return zmxz;
		}

		public void setZmxz(String zmxz) {
			this.zmxz = zmxz;
		}

		public String getZmzt() {
			return zmzt;
		}

		public void setZmzt(String zmzt) {
			this.zmzt = zmzt;
		}
	}
}
