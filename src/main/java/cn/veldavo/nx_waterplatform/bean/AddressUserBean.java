package cn.veldavo.nx_waterplatform.bean;

import cn.veldavo.nx_waterplatform.base.BaseBean;

import java.util.List;

/**
 * 通讯录人员
 */
public class AddressUserBean extends BaseBean {
    private List<AddressUser> rows;

    public List<AddressUser> getRows() {
        return rows;
    }

    public void setRows(List<AddressUser> rows) {
        this.rows = rows;
    }

    public static class AddressUser {
        private String name;//姓名
        private String company;//单位
        private String position;//职务
        private String personimg;//头像地址
        private String mobile;//电话

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getCompany() {
            return company;
        }

        public void setCompany(String company) {
            this.company = company;
        }

        public String getPosition() {
            return position;
        }

        public void setPosition(String position) {
            this.position = position;
        }

        public String getPersonimg() {
            return personimg;
        }

        public void setPersonimg(String personimg) {
            this.personimg = personimg;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }
    }
}
