/*
 * Holds a list of Message records, each with nine String values and its own list of TXSJ pairs of
 * id and txsj. The outer bean and both nested classes implement java.io.Serializable, so the whole
 * tree can be written with Java serialization, provided the concrete List objects are serializable
 * too. No method checks or copies its input.
 */
package cn.veldavo.nx_waterplatform.bean;

import cn.veldavo.nx_waterplatform.base.BaseBean;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared here or in the nested classes, so the JVM computes one from each
 * class's shape; adding, removing or retyping a field changes it and stops earlier serialized
 * copies from being read. Fields inherited from BaseBean are written only if BaseBean is itself
 * Serializable.
 */
public class SuperviseBean extends BaseBean implements Serializable{


    /**
     * Public as well as reachable through accessors, so it can be assigned directly, bypassing
     * setRows.
     */
    public List<Message> rows;

    public List<Message> getRows() {
        return rows;
    }

    public void setRows(List<Message> rows) {
        this.rows = rows;
    }

    /**
     * Two-string record that is also the element type of SuperviseAddTimeBean.rows, so a change
     * here changes both beans.
     */
    public static class TXSJ implements Serializable{
        String id;
        String txsj;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getTxsj() {
            return txsj;
        }

        public void setTxsj(String txsj) {
            this.txsj = txsj;
        }
    }

    public static class Message implements Serializable{
        String adnm;
        String id;
        String kfjsxmmc;
        String dj;
        String bw;
        String clqk;
        String spsj;
        String jckssj;
        String jcjssj;
        /**
         * List of the same TXSJ type nested in each message; null until set, and an empty list is
         * kept as is.
         */
        List<TXSJ> txsj;

        public String getAdnm() {
            return adnm;
        }

        public void setAdnm(String adnm) {
            this.adnm = adnm;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getKfjsxmmc() {
            return kfjsxmmc;
        }

        public void setKfjsxmmc(String kfjsxmmc) {
            this.kfjsxmmc = kfjsxmmc;
        }

        public String getDj() {
            return dj;
        }

        public void setDj(String dj) {
            this.dj = dj;
        }

        public String getBw() {
            return bw;
        }

        public void setBw(String bw) {
            this.bw = bw;
        }

        public String getClqk() {
            return clqk;
        }

        public void setClqk(String clqk) {
            this.clqk = clqk;
        }

        public String getSpsj() {
            return spsj;
        }

        public void setSpsj(String spsj) {
            this.spsj = spsj;
        }

        public String getJckssj() {
            return jckssj;
        }

        public void setJckssj(String jckssj) {
            this.jckssj = jckssj;
        }

        public String getJcjssj() {
            return jcjssj;
        }

        public void setJcjssj(String jcjssj) {
            this.jcjssj = jcjssj;
        }

        public List<TXSJ> getTxsj() {
            return txsj;
        }

        public void setTxsj(List<TXSJ> txsj) {
            this.txsj = txsj;
        }

    }
}
