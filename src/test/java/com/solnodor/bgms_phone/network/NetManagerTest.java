/*
 * Checks that each Retrofit service built by NetManager sends its requests to the base URL its own
 * interface declares, using two ControlCenterServer instances that count the requests they get.
 * Each BASE_URL copies a static field when its interface is first initialized, so the test assigns
 * those fields before it creates either service.
 */
package com.solnodor.bgms_phone.network;

import com.solnodor.bgms_phone.network.api.Api;

import org.junit.After;
import org.junit.Test;

import java.util.List;

import controlcenter.ControlCenterServer;
import retrofit2.http.GET;
import rx.Observable;

import static org.junit.Assert.assertEquals;

public class NetManagerTest {

    static String first;
    static String second;

    interface FirstService {
        String BASE_URL = first;

        @GET(Api.XMLY_HOTWORD)
        Observable<List<String>> getHotword();
    }

    interface SecondService {
        String BASE_URL = second;

        @GET(Api.XMLY_HOTWORD)
        Observable<List<String>> getHotword();
    }

    private final ControlCenterServer one = ControlCenterServer.start(0);
    private final ControlCenterServer two = ControlCenterServer.start(0);

    @After
    public void stop() {
        one.stop();
        two.stop();
    }

    @Test
    public void eachServiceGoesToItsOwnBaseUrl() {
        first = one.baseUrl();
        second = two.baseUrl();
        // The test runs with no bgms.server system property set.
        System.clearProperty("bgms.server");
        NetManager.getInstance().create(FirstService.class).getHotword().toBlocking().first();
        NetManager.getInstance().create(SecondService.class).getHotword().toBlocking().first();
        assertEquals(1, one.requests.size());
        assertEquals(1, two.requests.size());
    }
}
