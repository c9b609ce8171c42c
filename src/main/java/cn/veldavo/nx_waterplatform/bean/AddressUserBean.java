/*
 * People in the address book reply; each AddressUser holds the name, unit, post, avatar address
 * and phone of one contact.
 */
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

    /**
     * Getters only, and nothing here checks the phone format or whether the avatar address is set.
     */
    public static class AddressUser {
        private String name;//姓名
        private String company;//单位
        private String position;//职务
        private String personimg;//头像地址
        private String mobile;//电话

        public String getName() {
            return name;
        }

        public String getCompany() {
            return company;
        }

        public String getPosition() {
            return position;
        }

        public String getPersonimg() {
            return personimg;
        }

        public String getMobile() {
            return mobile;
        }
    }
}
