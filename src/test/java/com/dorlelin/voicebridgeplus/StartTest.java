package com.dorlelin.voicebridgeplus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.StrictMode;
import android.view.View;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The app's start as Android makes it, from the launcher activity, against the hub stand-in; the
 * README's start command runs this class alone.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Before
    public void setUp() throws Exception {
        Device.setUp();
    }

    @Test
    public void splashTriesTheLoginThenOpensTheLoginScreen() throws Exception {
        int since = Device.hub().received().size();
        // as on a device, network calls on the main thread are refused
        StrictMode.ThreadPolicy guard = new StrictMode.ThreadPolicy.Builder().detectNetwork().penaltyDeath().build();
        StrictMode.setThreadPolicy(guard);
        MainActivity login = Device.launch();
        assertEquals(guard.toString(), StrictMode.getThreadPolicy().toString());
        StrictMode.setThreadPolicy(StrictMode.ThreadPolicy.LAX);

        System.out.println("login screen:");
        for (int id : new int[] {R.id.id, R.id.password, R.id.rememberme, R.id.test_button}) {
            TextView view = login.findViewById(id);
            System.out.println("  " + view.getClass().getSimpleName() + " \"" + view.getText() + "\" "
                    + (view.getHint() == null ? "" : "(" + view.getHint() + ")"));
        }

        assertEquals(View.VISIBLE, login.findViewById(R.id.test_button).getVisibility());
        assertTrue(Device.hubSince(since).stream().anyMatch(line -> line.startsWith("GETID id=")));
        assertTrue(Device.hubSince(since).stream().anyMatch(line -> line.startsWith("CHECKPASSWORD")));
    }
}
