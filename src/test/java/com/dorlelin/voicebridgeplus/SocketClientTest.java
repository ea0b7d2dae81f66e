package com.dorlelin.voicebridgeplus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.time.Duration;

import hub.HubStandIn;

@RunWith(RobolectricTestRunner.class)
public class SocketClientTest {
    static final String HOST = System.getProperty("hub.address");
    Application app = RuntimeEnvironment.getApplication();
    boolean[] completed = {false};

    @Before
    public void setUp() throws Exception {
        Device.setUp();
    }

    @Test
    public void connectsSendsTheDeviceFramesAndDisconnects() throws Exception {
        SocketClient client = new SocketClient();
        client.connect(app, HOST, HubStandIn.FRAME_PORT, () -> completed[0] = true, null);
        Device.await("the connection", () -> completed[0]
                && ("Connected to " + HOST + ":" + HubStandIn.FRAME_PORT).equals(ShadowToast.getTextOfLatestToast()));
        Thread.sleep(200);
        int since = Device.hub().received().size();

        client.openBinding("5");
        Device.awaitHub(since, "RF cmd=1 id=5");
        client.closeBinding("12");
        Device.awaitHub(since, "RF cmd=2 id=12");
        client.sceneBinding("3");
        Device.awaitHub(since, "device frame FF60010300010065FE");
        client.toggleBinding("FF030105000009FE");
        Device.awaitHub(since, "RF cmd=3 id=5");

        client.disconnect(app);
        assertFalse(StaticValuesHelper.getInstance().connectStatus);
        client.openBinding("6");
        Thread.sleep(300);
        assertFalse(Device.hubSince(since).contains("RF cmd=1 id=6"));
    }

    @Test
    public void aRefusedConnectionIsTriedAgain() throws Exception {
        InetAddress host = InetAddress.getByName(HOST);
        int port;
        try (ServerSocket probe = new ServerSocket(0, 1, host)) {
            port = probe.getLocalPort();
        }
        SocketClient client = new SocketClient();
        client.connect(app, HOST, port, () -> completed[0] = true, null);
        Thread.sleep(300);
        assertFalse(completed[0]);

        try (ServerSocket listener = new ServerSocket(port, 1, host)) {
            for (int i = 0; i < 50 && !completed[0]; i++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
                Thread.sleep(50);
            }
            assertTrue(completed[0]);
            Socket accepted = listener.accept();
            client.disconnect(app);
            accepted.close();
        }
    }
}
