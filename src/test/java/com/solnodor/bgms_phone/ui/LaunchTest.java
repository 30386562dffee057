/*
 * Checks where the launcher lands on start: with no stored credentials, with the credentials of an
 * account that belongs to a group, and with those of an account that has no group. Each case is
 * judged by the class name of the top screen, read through Harness.screen().
 */
package com.solnodor.bgms_phone.ui;

import com.solnodor.bgms_phone.Harness;
import com.solnodor.bgms_phone.application.MainApplication;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.solnodor.bgms_phone.Harness.screen;
import static org.junit.Assert.assertEquals;

/** The launcher logs in with stored credentials and routes to login, join-group or main. */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @Rule
    public Harness harness = new Harness();

    @Test
    public void withoutStoredCredentialsTheLoginScreenShows() {
        harness.launch();
        assertEquals("LoginFragment", screen());
    }

    @Test
    public void storedCredentialsOfAGroupMemberOpenTheMainScreen() {
        harness.launchSignedIn();
        assertEquals("MainFragment", screen());
        // A group member's sign-in must fill both the group and the account uuid in
        // MainApplication, and the uuid must match the server's record for the same phone number.
        assertEquals("A1B2C3", MainApplication.getGroupInfo().getId());
        assertEquals(harness.server.account("13800000000").accountUuid, MainApplication.getmAccountUuid());
    }

    @Test
    public void storedCredentialsWithoutAGroupOpenTheJoinScreen() {
        Harness.storeCredentials("13900000000", "654321");
        harness.launch();
        assertEquals("JoinGroupFragment", screen());
    }
}
