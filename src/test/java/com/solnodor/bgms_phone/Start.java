package com.solnodor.bgms_phone;

import com.solnodor.bgms_phone.ui.activitys.MainActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The app's start in its host: the server stand-in on a free loopback port, the launcher under
 * Robolectric, and the screen it reaches printed. Run with: mvn -q -B test -Dtest=Start
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Rule
    public Harness harness = new Harness();

    @Test
    public void run() {
        System.out.println("server stand-in: " + harness.server.baseUrl());
        MainActivity main = harness.launch();
        System.out.println("screen: " + Harness.screen());
        for (String text : Harness.texts(main.getWindow().getDecorView())) {
            System.out.println("  " + text);
        }
    }
}
