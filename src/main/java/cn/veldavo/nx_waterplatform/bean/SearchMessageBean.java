/*
 * Pairs a top selection and a bottom selection, each as an id and a display string, with one
 * QyxlkBean entry. Unlike most beans here, it does not extend BaseBean.
 */
package cn.veldavo.nx_waterplatform.bean;

/**
 * 收集联合查询信息的bean
 */

public class SearchMessageBean {
	/**
	 * The four strings start empty, while qyxlkBean starts null.
	 */
	String topID = "";
	String topStr = "";
	String bottomID = "";
	String bottomStr = "";
	QYXLKBean.QyxlkBean qyxlkBean;

	public String getTopID() {
		return topID;
	}

	public void setTopID(String topID) {
		this.topID = topID;
	}

	public String getTopStr() {
		return topStr;
	}

	public void setTopStr(String topStr) {
		this.topStr = topStr;
	}

	public String getBottomID() {
		return bottomID;
	}

	public void setBottomID(String bottomID) {
		this.bottomID = bottomID;
	}

	public String getBottomStr() {
		return bottomStr;
	}

	public void setBottomStr(String bottomStr) {
		this.bottomStr = bottomStr;
	}

	public QYXLKBean.QyxlkBean getQyxlkBean() {
		return qyxlkBean;
	}

	public void setQyxlkBean(QYXLKBean.QyxlkBean qyxlkBean) {
		this.qyxlkBean = qyxlkBean;
	}

	@Override
	public String toString() {
		// For example, with topID "1" and topStr "A" the text begins SearchMessageBean{topID='1',
		// topStr='A'. An unset entry prints as qyxlkBean=null, and a set one prints through
		// QyxlkBean.toString.
		return "SearchMessageBean{" +
				"topID='" + topID + '\'' +
				", topStr='" + topStr + '\'' +
				", bottomID='" + bottomID + '\'' +
				", bottomStr='" + bottomStr + '\'' +
				", qyxlkBean=" + qyxlkBean +
				'}';
	}
}
