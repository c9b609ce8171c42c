/*
 * A title and url pair for a link in a details table; it is built by its constructor and neither
 * extends BaseBean nor is Serializable.
 */
package cn.veldavo.nx_waterplatform.bean;

/**
 * 详情表格中可点击打开的网页链接
 */
public class UrlHtmlBean {
    private String title;
    private String url;

    public UrlHtmlBean(String title, String url) {
        this.title = title;
        this.url = url;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
