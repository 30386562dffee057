/*
 * Checks MainApplication's static session state under Robolectric: which speaker becomes current
 * when the saved one is missing, and what reset clears and what it keeps.
 */
package com.solnodor.bgms_phone.application;

import com.solnodor.bgms_phone.model.bean.GroupInfo;
import com.solnodor.bgms_phone.model.bean.Member;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class MainApplicationTest {

    private static ArrayList<Member> speakers() {
        return new ArrayList<>(Arrays.asList(new Member("bgms-1", "客厅音箱", 1), new Member("bgms-2", "卧室音箱", 0)));
    }

    @Test
    public void firstSpeakerWhenTheSavedOneIsGoneAndResetKeepsTheAccount() {
        MainApplication.setUsername("13800000000");
        MainApplication.setAccountUuid("acc-1");
        MainApplication.setGroupInfo(new GroupInfo("A1B2C3", "我的家"));
        // bgms-9 is not among the members set next, so the test expects the first member, bgms-1,
        // to become current.
        MainApplication.setCurrentMemberUuid("bgms-9");
        MainApplication.setMembers(speakers());
        assertEquals("bgms-1", MainApplication.getCurrentMemberUuid());

        // reset is expected to drop the group, the member list and the current member, but keep
        // the username and account uuid.
        MainApplication.reset();
        assertNull(MainApplication.getGroupInfo());
        assertNull(MainApplication.getMembers());
        assertNull(MainApplication.getCurrentMember());
        assertEquals("13800000000", MainApplication.getUsername());
        assertEquals("acc-1", MainApplication.getmAccountUuid());
    }
}
