/*
 * Tests SocketClient against the hub's frame port and against bare local sockets. The tests cover
 * connecting, the frames each binding method sends, disconnecting, reconnecting, letting go of a
 * link the peer ends or resets, and retrying a refused connection. Completion callbacks are
 * counted through one-element arrays. Robolectric's main looper is idled or moved ahead where the
 * client posts toasts or timed retries to it.
 */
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

import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.time.Duration;

import hub.HubStandIn;

@RunWith(RobolectricTestRunner.class)
public class SocketClientTest {
    /**
     * The host comes from the hub.address system property, so the hub, the probe sockets and the
     * client all use the same address.
     */
    static final String HOST = System.getProperty("hub.address");
    Application app = RuntimeEnvironment.getApplication();
    /**
     * A one-element array lets the connect callbacks set the flag from inside a lambda.
     */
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
        // The short pause lets the connection settle before the mark is taken.
        Thread.sleep(200);
        int since = Device.hub().received().size();

        client.openBinding("5");
        Device.awaitHub(since, "RF cmd=1 id=5");
        client.closeBinding("12");
        Device.awaitHub(since, "RF cmd=2 id=12");
        client.sceneBinding("3");
        Device.awaitHub(since, "device frame FF60010300010065FE");
        // toggleBinding takes a whole frame as a hex string, and the hub logs what it decoded from
        // that frame.
        client.toggleBinding("FF030105000009FE");
        Device.awaitHub(since, "RF cmd=3 id=5");

        client.disconnect(app);
        assertFalse(StaticValuesHelper.getInstance().connectStatus);
        // After disconnect, connectStatus is false, and a binding sent now must never reach the
        // hub.
        client.openBinding("6");
        Thread.sleep(300);
        assertFalse(Device.hubSince(since).contains("RF cmd=1 id=6"));

        completed[0] = false;
        client.reconnect(app, HOST, HubStandIn.FRAME_PORT, () -> completed[0] = true, null);
        // the first try goes where it is told, so no retry is needed
        for (int i = 0; i < 100 && !completed[0]; i++) {
            Thread.sleep(20);
        }
        assertTrue(completed[0]);
        // The connected toast is posted to the main looper, so the looper is idled before reading
        // it.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Connected to " + HOST + ":" + HubStandIn.FRAME_PORT, ShadowToast.getTextOfLatestToast());
        client.openBinding("7");
        Device.awaitHub(since, "RF cmd=1 id=7");
        client.disconnect(app);
    }

    @Test
    public void aConnectionThatItsPeerEndsOrResetsIsLetGo() throws Exception {
        int[] calls = {0};
        // Port 0 picks a free port, and a backlog of 1 is enough for one client at a time.
        try (ServerSocket listener = new ServerSocket(0, 1, InetAddress.getByName(HOST))) {
            SocketClient ended = new SocketClient();
            ended.connect(app, HOST, listener.getLocalPort(), () -> calls[0]++, null);
            // The server accepts and closes at once. The callback then runs twice, once on
            // connecting and once when the end is seen, and the wait checks that no third call
            // follows.
            listener.accept().close();
            Device.await("the end of the connection", () -> calls[0] == 2);
            Thread.sleep(300);
            assertEquals(2, calls[0]);

            SocketClient reset = new SocketClient();
            reset.connect(app, HOST, listener.getLocalPort(), () -> completed[0] = true, null);
            Socket accepted = listener.accept();
            Device.await("the second connection", () -> completed[0]);
            // Reflection reads the client's private socket field to watch it close.
            Field field = SocketClient.class.getDeclaredField("socket");
            field.setAccessible(true);
            Socket socket = (Socket) field.get(reset);
            // A linger time of 0 makes close send a reset instead of a normal end.
            accepted.setSoLinger(true, 0);
            accepted.close();
            Device.await("the reset connection to be closed", socket::isClosed);
            // and tried again where it was
            completed[0] = false;
            // The loop gives up to 50 rounds, each moving the looper 200 ms ahead and sleeping 50
            // ms, for the timed retry to connect again.
            for (int i = 0; i < 50 && !completed[0]; i++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
                Thread.sleep(50);
            }
            assertTrue(completed[0]);
            reset.disconnect(app);
        }
    }

    @Test
    public void aRefusedConnectionIsTriedAgain() throws Exception {
        InetAddress host = InetAddress.getByName(HOST);
        int port;
        // The probe only reserves a free port and then releases it, so the first connect is
        // refused.
        try (ServerSocket probe = new ServerSocket(0, 1, host)) {
            port = probe.getLocalPort();
        }
        SocketClient client = new SocketClient();
        client.connect(app, HOST, port, () -> completed[0] = true, null);
        Thread.sleep(300);
        assertFalse(completed[0]);

        // Listening on the same port now lets the client's next retry succeed.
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
