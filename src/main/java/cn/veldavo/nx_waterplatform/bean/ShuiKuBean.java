/*
 * Holds rows of ShuiKu records on top of BaseBean, each a flat set of twenty-three string fields
 * reached through plain accessors. No field is parsed, defaulted or validated, so numbers, dates
 * and flags stay as whatever text was assigned. Any field left unset reads back as null, and rows
 * is null until it is assigned.
 */
package cn.veldavo.nx_waterplatform.bean;

import cn.veldavo.nx_waterplatform.base.BaseBean;

import java.util.List;

public class ShuiKuBean extends BaseBean {
	/**
	 * Public as well as wrapped by accessors, so code can read or replace the list directly
	 * without going through setRows. The setter adds no checks either way.
	 */
	public List<ShuiKu> rows;

	public List<ShuiKu> getRows() {
		return rows;
	}

	public void setRows(List<ShuiKu> rows) {
		this.rows = rows;
	}

	/**
	 * Static nested, so records can be created without an outer ShuiKuBean. Its fields are
	 * package-private, so classes in this package may also set them directly.
	 */
	public static class ShuiKu {
		/**
		 * The first six fields, xcrid through lxdh, share their names with fields of
		 * ShuiZhaBean.ShuiZha, though the two record types are unrelated classes.
		 */
		String xcrid;
		String jclb;
		String ennm;
		String xcr;
		String xcrq;
		String lxdh;
		String bdqk;
		String sybp;
		String xybp;
		String bjqk;
		String spjhb;
		String dlgss;
		String yly;
		String yhdxlc;
		String yhq;
		String fsgh;
		String ghzmjqbss;
		String fsdh;
		String dhzmjqbss;
		String qtsb;
		String zhpd;
		String clyj;
		/**
		 * A separate field from ennm, so setting one never changes the other.
		 */
		String ennmcd;

		public String getXcrid() {
			return xcrid;
		}

		public void setXcrid(String xcrid) {
			this.xcrid = xcrid;
		}

		public String getJclb() {
			return jclb;
		}

		public void setJclb(String jclb) {
			this.jclb = jclb;
		}

		public String getEnnm() {
			return ennm;
		}

		public void setEnnm(String ennm) {
			this.ennm = ennm;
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

		public String getLxdh() {
			return lxdh;
		}

		public void setLxdh(String lxdh) {
			this.lxdh = lxdh;
		}

		public String getBdqk() {
			return bdqk;
		}

		public void setBdqk(String bdqk) {
			this.bdqk = bdqk;
		}

		public String getSybp() {
			return sybp;
		}

		public void setSybp(String sybp) {
			this.sybp = sybp;
		}

		public String getXybp() {
			return xybp;
		}

		public void setXybp(String xybp) {
			this.xybp = xybp;
		}

		public String getBjqk() {
			return bjqk;
		}

		public void setBjqk(String bjqk) {
			this.bjqk = bjqk;
		}

		public String getSpjhb() {
			return spjhb;
		}

		public void setSpjhb(String spjhb) {
			this.spjhb = spjhb;
		}

		public String getDlgss() {
			return dlgss;
		}

		public void setDlgss(String dlgss) {
			this.dlgss = dlgss;
		}

		public String getYly() {
			return yly;
		}

		public void setYly(String yly) {
			this.yly = yly;
		}

		public String getYhdxlc() {
			return yhdxlc;
		}

		public void setYhdxlc(String yhdxlc) {
			this.yhdxlc = yhdxlc;
		}

		public String getYhq() {
			return yhq;
		}

		public void setYhq(String yhq) {
			this.yhq = yhq;
		}

		public String getFsgh() {
			return fsgh;
		}

		public void setFsgh(String fsgh) {
			this.fsgh = fsgh;
		}

		public String getGhzmjqbss() {
			return ghzmjqbss;
		}

		public void setGhzmjqbss(String ghzmjqbss) {
			this.ghzmjqbss = ghzmjqbss;
		}

		public String getFsdh() {
			return fsdh;
		}

		public void setFsdh(String fsdh) {
			this.fsdh = fsdh;
		}

		public String getDhzmjqbss() {
			return dhzmjqbss;
		}

		public void setDhzmjqbss(String dhzmjqbss) {
			this.dhzmjqbss = dhzmjqbss;
		}

		public String getQtsb() {
			return qtsb;
		}

		public void setQtsb(String qtsb) {
			this.qtsb = qtsb;
		}

		public String getZhpd() {
			return zhpd;
		}

		public void setZhpd(String zhpd) {
			this.zhpd = zhpd;
		}

		public String getClyj() {
			return clyj;
		}

		public void setClyj(String clyj) {
			this.clyj = clyj;
		}

		public String getEnnmcd() {
			return ennmcd;
		}

		public void setEnnmcd(String ennmcd) {
			this.ennmcd = ennmcd;
		}
	}
}
