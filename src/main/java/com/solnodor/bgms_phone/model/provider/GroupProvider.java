/*
 * Supplies the fixed help text that tells the user where to find the six-digit group ID on the
 * host device.
 */
package com.solnodor.bgms_phone.model.provider;

import java.util.ArrayList;
import java.util.List;

public class GroupProvider {

    public static List<String> getGroupIdUsage() {
        List<String> msgList = new ArrayList<String>();

        // The first entry begins with a newline, so the joined text starts with a blank line;
        // every entry ends with one.
        msgList.add(
                "\n" +

                        "    1. 打开背景音乐主机上的【背景音乐APP】\n");
        msgList.add(
                "    2. 找到【设置】\n");
        msgList.add(
                "    3. 选择【群组设置】\n");
        msgList.add(
                "    4. 六位【组ID】即为群号\n");


        return msgList;

    }
}
