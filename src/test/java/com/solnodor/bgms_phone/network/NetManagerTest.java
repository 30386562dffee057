package com.solnodor.bgms_phone.network;

import com.solnodor.bgms_phone.network.api.LoginService;
import com.solnodor.bgms_phone.network.api.XmlyHotwordService;

import org.junit.Test;

import java.net.UnknownHostException;

import rx.Observable;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

public class NetManagerTest {

    /** The request fails at name lookup; the message names the host the service was sent to. */
    private static String hostOf(Observable<?> request) {
        try {
            request.toBlocking().first();
            fail("reached a server");
        } catch (RuntimeException e) {
            Throwable cause = e.getCause() != null ? e.getCause() : e;
            assertTrue(String.valueOf(cause), cause instanceof UnknownHostException);
            return cause.getMessage();
        }
        return null;
    }

    @Test
    public void eachServiceGoesToItsOwnBaseUrlUnlessTheServerIsSet() {
        System.clearProperty("bgms.server");
        NetManager net = NetManager.getInstance();
        assertTrue(hostOf(net.create(XmlyHotwordService.class).getHotword()).contains("hotword-content.example"));
        assertTrue(hostOf(net.create(LoginService.class).login("a", "b", "c", "d")).contains("www.control-center.example"));

        System.setProperty("bgms.server", "http://bgms-server.invalid:8080");
        try {
            assertTrue(hostOf(net.create(XmlyHotwordService.class).getHotword()).contains("bgms-server.invalid"));
        } finally {
            System.clearProperty("bgms.server");
        }
    }
}
