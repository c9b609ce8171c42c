/*
 * Turns rows delivered as lists of strings into ChatFileMessageBean objects, one bean per row in
 * input order, reading each field by its column position. The two methods handle two row layouts
 * that put the same fields at different positions.
 */
package cn.veldavo.nx_waterplatform.utils;

import cn.veldavo.nx_waterplatform.bean.ChatFileMessageBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Description:  转对应的实体类
 */
public class UpdateMessageUtils {

    /**
     * 转实体类一
     *
     * @param date
     * @return
     */
    public static List<ChatFileMessageBean> arrayToClass(List<List<String>> date) {
        // Each row needs at least 10 entries, or get throws IndexOutOfBoundsException; an empty
        // outer list gives an empty result.
        List<ChatFileMessageBean> list = new ArrayList<>();
        for (List<String> s : date) {
            ChatFileMessageBean chat = new ChatFileMessageBean();
            chat.setXcid(s.get(0));
            chat.setFilepath(s.get(1));
            chat.setFilename(s.get(2));
            chat.setFileorgname(s.get(3));
            chat.setFsize(s.get(4));
            chat.setFkxx(s.get(5));
            chat.setRealname(s.get(6));
            chat.setScsj(s.get(7));
            chat.setFtype(s.get(8));
            chat.setUserid(s.get(9));
            list.add(chat);
        }
        return list;
    }

    /**
     * Layout with 12 columns: realname comes first and typestr and ywlb are added, so xcid moves
     * from index 0 to 3 and userid from 9 to 11.
     */
    public static List<ChatFileMessageBean> arrayToClass1(List<List<String>> date) {
        List<ChatFileMessageBean> list = new ArrayList<>();
        for (List<String> s : date) {
            ChatFileMessageBean chat = new ChatFileMessageBean();
            chat.setRealname(s.get(0));
            chat.setTypestr(s.get(1));
            chat.setYwlb(s.get(2));
            chat.setXcid(s.get(3));
            chat.setFilepath(s.get(4));
            chat.setFilename(s.get(5));
            chat.setFileorgname(s.get(6));
            chat.setFsize(s.get(7));
            chat.setFkxx(s.get(8));
            chat.setScsj(s.get(9));
            chat.setFtype(s.get(10));
            chat.setUserid(s.get(11));
            list.add(chat);
        }
        return list;
    }
}
