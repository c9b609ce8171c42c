/*
 * Holds a src list of PictureURI entries on top of BaseBean, each pairing a fileorgname with a
 * filepath string. Nothing here builds URIs or checks paths, and src is null until set.
 */
package cn.veldavo.nx_waterplatform.bean;

import cn.veldavo.nx_waterplatform.base.BaseBean;

import java.util.List;

public class PictrueBean extends BaseBean {
	private List<PictureURI> src;

	public List<PictureURI> getSrc() {
		return src;
	}

	public void setSrc(List<PictureURI> src) {
		this.src = src;
	}

	public static class PictureURI {
		String fileorgname;
		String filepath;

		public String getFileorgname() {
			return fileorgname;
		}

		public void setFileorgname(String fileorgname) {
			this.fileorgname = fileorgname;
		}

		public String getFilepath() {
			return filepath;
		}

		public void setFilepath(String filepath) {
			this.filepath = filepath;
		}
	}

}
