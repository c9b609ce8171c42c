/*
 * Holds a nested result: a list of RowsBean entries, each bundling one menu block, one block of
 * video entries, further content blocks and one header record. Every class here only stores and
 * returns what it is given; no method validates, copies or derives anything. Each object field is
 * therefore null until it is set. A list handed to a setter is the same object its getter later
 * returns, so changes made through either reference are seen through both. SzDetailBean repeats
 * the same shape, minus the video block, as separate nested types.
 */
package cn.veldavo.nx_waterplatform.bean;

import cn.veldavo.nx_waterplatform.base.BaseBean;

import java.util.List;

/**
 * Adds one list of RowsBean entries to what BaseBean provides.
 */
public class SiteDetailBean extends BaseBean {
    /**
     * The backing field is named data while its accessors are named getRows and setRows, so
     * anything that reads fields by name sees data and anything that goes through the accessors
     * sees a rows property; renaming either side changes which name applies.
     */
    private List<RowsBean> data;

    /**
     * Returns the stored list itself, or null when nothing has been set.
     */
    public List<RowsBean> getRows() {
        return data;
    }

    /**
     * Keeps the caller's list reference without copying; passing null clears it.
     */
    public void setRows(List<RowsBean> rows) {
        this.data = rows;
    }

    /**
     * One entry of the outer list, grouping a menu block, a video block, a list of content blocks
     * and a header; its fields are package-private, so classes in this package can also read and
     * write them without the accessors.
     */
    public static class RowsBean {
        /**
         * Uses the same ContentData type as each element of rows, so the menu and the content
         * blocks share one shape.
         */
        ContentData menu;
        /**
         * The only member absent from SzDetailBean.RowsBean; it wraps the video entries in a
         * VideoData object rather than holding the list directly.
         */
        VideoData shipin;
        /**
         * Separate from the outer getRows: this is a list of ContentData inside a single entry, so
         * outer.getRows().get(0).getRows() walks two levels, and either step can yield null.
         */
        List<ContentData> rows;
        /**
         * Header record; TittleBean itself carries a String field also named tittle, reached as
         * getTittle().getTittle().
         */
        TittleBean tittle;

        public ContentData getMenu() {
            return menu;
        }

        public void setMenu(ContentData menu) {
            this.menu = menu;
        }

        public List<ContentData> getRows() {
            return rows;
        }

        public void setRows(List<ContentData> rows) {
            this.rows = rows;
        }

        public VideoData getShipin() {
            return shipin;
        }

        public void setShipin(VideoData shipin) {
            this.shipin = shipin;
        }

        public TittleBean getTittle() {
            return tittle;
        }

        public void setTittle(TittleBean tittle) {
            this.tittle = tittle;
        }

        /**
         * Wrapper around a list of VideoValue entries; reaching one entry takes
         * getShipin().getContent().get(i), and each step can yield null.
         */
        public static class VideoData {
            List<VideoValue> content;

            public List<VideoValue> getContent() {
                return content;
            }

            public void setContent(List<VideoValue> content) {
                this.content = content;
            }

            /**
             * Thirteen String values plus the channels list per video entry, all stored exactly as
             * given with no parsing or conversion.
             */
            public static class VideoValue {
                String channel;
                /**
                 * channel holds one String while channels holds a list of String lists; nothing
                 * here keeps the two consistent or fixes the length of an inner list.
                 */
                List<List<String>> channels;
                /**
                 * Underscored field names are repeated in the accessor names (getClient_sup_id),
                 * so the property names match the field names exactly.
                 */
                String client_sup_id;
                String data_type;
                String dev_id;
                String dev_sup_id;
                String dss_id;
                String szxz;
                String type;
                String vip;
                String vport;
                String vpwd;
                String vurl;
                String vuser;

                public String getChannel() {
                    return channel;
                }

                public void setChannel(String channel) {
                    this.channel = channel;
                }

                public List<List<String>> getChannels() {
                    return channels;
                }

                public void setChannels(List<List<String>> channels) {
                    this.channels = channels;
                }

                public String getClient_sup_id() {
                    return client_sup_id;
                }

                public void setClient_sup_id(String client_sup_id) {
                    this.client_sup_id = client_sup_id;
                }

                public String getData_type() {
                    return data_type;
                }

                public void setData_type(String data_type) {
                    this.data_type = data_type;
                }

                public String getDev_id() {
                    return dev_id;
                }

                public void setDev_id(String dev_id) {
                    this.dev_id = dev_id;
                }

                public String getDev_sup_id() {
                    return dev_sup_id;
                }

                public void setDev_sup_id(String dev_sup_id) {
                    this.dev_sup_id = dev_sup_id;
                }

                public String getDss_id() {
                    return dss_id;
                }

                public void setDss_id(String dss_id) {
                    this.dss_id = dss_id;
                }

                public String getSzxz() {
                    return szxz;
                }

                public void setSzxz(String szxz) {
                    this.szxz = szxz;
                }

                public String getType() {
                    return type;
                }

                public void setType(String type) {
                    this.type = type;
                }

                public String getVip() {
                    return vip;
                }

                public void setVip(String vip) {
                    this.vip = vip;
                }

                public String getVport() {
                    return vport;
                }

                public void setVport(String vport) {
                    this.vport = vport;
                }

                public String getVpwd() {
                    return vpwd;
                }

                public void setVpwd(String vpwd) {
                    this.vpwd = vpwd;
                }

                public String getVurl() {
                    return vurl;
                }

                public void setVurl(String vurl) {
                    this.vurl = vurl;
                }

                public String getVuser() {
                    return vuser;
                }

                public void setVuser(String vuser) {
                    this.vuser = vuser;
                }
            }
        }

        /**
         * Header record whose fields are private, unlike the package-private fields of the
         * surrounding classes, so other code can change them only through the setters.
         */
        public static class TittleBean {
            /**
             * Every field here is a String or a list; no value is parsed, range-checked or related
             * to another.
             */
            private String distance;
            private String gcdz;//工程地址
            private String gclb;//工程类别
            private String gcmc;//工程名称
            private String jd;
            /**
             * List of attachment records; null until set, and an empty list is kept as is.
             */
            private List<SrcBean> src;
            private String tittle;
            private String wd;

            public String getGcdz() {
                return gcdz;
            }
            public void setGcdz(String gcdz) {
                this.gcdz = gcdz;
            }
            public String getGclb() {
                return gclb;
            }
            public void setGclb(String gclb) {
                this.gclb = gclb;
            }

            public String getDistance() {
                return distance;
            }

            public void setDistance(String distance) {
                this.distance = distance;
            }

            public String getJd() {
                return jd;
            }

            public void setJd(String jd) {
                this.jd = jd;
            }

            public String getTittle() {
                return tittle;
            }

            public void setTittle(String tittle) {
                this.tittle = tittle;
            }

            public String getWd() {
                return wd;
            }

            public void setWd(String wd) {
                this.wd = wd;
            }

            public String getGcmc() {
                return gcmc;
            }

            public void setGcmc(String gcmc) {
                this.gcmc = gcmc;
            }

            public List<SrcBean> getSrc() {
                return src;
            }

            public void setSrc(List<SrcBean> src) {
                this.src = src;
            }

            /**
             * Pairs fileorgname with filepath as plain strings; nothing joins, resolves or checks
             * them.
             */
            public static class SrcBean {
                private String fileorgname;
                private String filepath;

                public String getFilepath() {
                    return filepath;
                }

                public void setFilepath(String filepath) {
                    this.filepath = filepath;
                }

                public String getFileorgname() {
                    return fileorgname;
                }

                public void setFileorgname(String fileorgname) {
                    this.fileorgname = fileorgname;
                }
            }
        }

        /**
         * Shared block shape used both for the menu and for each element of rows: a title string,
         * a Herfs record and a table of strings.
         */
        public static class ContentData {
            /**
             * A list of string lists with no fixed row width, so a value such as [[a, b], [c]] is
             * stored unchanged.
             */
            List<List<String>> content;
            Herfs href;
            String tittle;

            public List<List<String>> getContent() {
                return content;
            }

            public void setContent(List<List<String>> content) {
                this.content = content;
            }

            public Herfs getHref() {
                return href;
            }

            public void setHref(Herfs href) {
                this.href = href;
            }

            public String getTittle() {
                return tittle;
            }

            public void setTittle(String tittle) {
                this.tittle = tittle;
            }

            /**
             * Pair of strings href_nm and href_url, stored as given with no checks.
             */
            public static class Herfs {
                String href_nm;
                String href_url;

                public String getHref_nm() {
                    return href_nm;
                }

                public void setHref_nm(String href_nm) {
                    this.href_nm = href_nm;
                }

                public String getHref_url() {
                    return href_url;
                }

                public void setHref_url(String href_url) {
                    this.href_url = href_url;
                }
            }
        }
    }
}
