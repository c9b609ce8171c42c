/*
 * Holds a list of tabnm strings and a map from string keys to ProjectData on top of BaseBean. Each
 * ProjectData pairs a table of strings with a list of file entries typed as
 * ExamineDetailsBean.DetailsFile. The table is kept as a list of rows, and each row is itself a
 * list of cells.
 */
package cn.veldavo.nx_waterplatform.bean;

import cn.veldavo.nx_waterplatform.base.BaseBean;

import java.util.List;
import java.util.Map;

/**
 * 工程建设与维护 --------- 档案管理
 */

public class ProjectFilesDetailsBean extends BaseBean {
	List<String> tabnm;
	Map<String, ProjectData> data;

	public List<String> getTabnm() {
		return tabnm;
	}

	public void setTabnm(List<String> tabnm) {
		this.tabnm = tabnm;
	}

	public Map<String, ProjectData> getData() {
		return data;
	}

	public void setData(Map<String, ProjectData> data) {
		this.data = data;
	}

	public static class ProjectData {
		List<List<String>> data;
		List<ExamineDetailsBean.DetailsFile> files;

		public List<ExamineDetailsBean.DetailsFile> getFiles() {
			return files;
		}

		public void setFiles(List<ExamineDetailsBean.DetailsFile> files) {
			this.files = files;
		}

		public List<List<String>> getData() {
			return data;
		}

		public void setData(List<List<String>> data) {
			this.data = data;
		}

	}
}
