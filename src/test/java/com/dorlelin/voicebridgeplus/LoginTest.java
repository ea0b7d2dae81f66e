/*
 * Drives the login screen against the hub. The tests cover a correct password, the first login
 * that downloads the hub database, a failed download, bad input, a wrong password, a silent hub,
 * and remember me, plus a saved login that goes from the splash straight to Home. Each test marks
 * the hub's received list before acting and inspects only the lines logged after that mark.
 */
package com.dorlelin.voicebridgeplus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    /**
     * This is where the hub database copy is expected in the public Download folder, named after
     * the hub id. The tests use its presence to tell a first login apart from a later one.
     */
    static final File HUB_DB_COPY = new File("/storage/emulated/0/Download/" + Device.HUB_ID + ".db");

    @Before
    public void setUp() throws Exception {
        Device.setUp();
    }

    /**
     * Returns null when no dialog has been shown yet. Otherwise it reads the text of the latest
     * dialog's standard message view.
     */
    static String dialogMessage() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog == null ? null : ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    static String string(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    @Test
    public void theRightPasswordOpensHome() throws Exception {
        Files.createDirectories(HUB_DB_COPY.getParentFile().toPath());
        Files.copy(Device.hubDatabase().toPath(), HUB_DB_COPY.toPath());
        MainActivity login = Device.launch();
        int since = Device.hub().received().size();

        Device.login(login, Device.HUB_ID, Device.HUB_PASSWORD);

        Device.awaitNext(Home.class);
        assertTrue(Device.hubSince(since).contains("CHECKPASSWORD password=1234 -> OKPASS"));
        assertFalse(Device.hubSince(since).contains("A6_GET_DB -> A6_SET_DB"));
    }

    @Test
    public void theFirstLoginDownloadsTheHubDatabaseThenOpensHome() throws Exception {
        int since = Device.hub().received().size();

        // With no copy present, reaching Home must include the database request and the HTTP
        // download, and must leave the file behind.
        Device.home();

        assertTrue(Device.hubSince(since).contains("A6_GET_DB -> A6_SET_DB"));
        assertTrue(Device.hubSince(since).contains("HTTP GET /a6db-download-smarthome/103 -> 200"));
        assertTrue(HUB_DB_COPY.isFile());
    }

    @Test
    public void aFailedDownloadShowsItsToastAndStaysOnTheLoginScreen() throws Exception {
        MainActivity login = Device.launch();
        int since = Device.hub().received().size();

        // The hub answers 404 for hub id 104's database, so the app must show the dontdownload
        // toast and start no activity.
        Device.login(login, "104", "5678");

        Device.awaitHub(since, "HTTP GET /a6db-download-smarthome/104 -> 404");
        Device.await("the failure toast", () -> string(R.string.dontdownload).equals(ShadowToast.getTextOfLatestToast()));
        assertNull(Device.started());
    }

    @Test
    public void aNonNumericIdAndAnEmptyPasswordShowTheirDialogsAndAreNeitherSavedNorSent() throws Exception {
        MainActivity login = Device.launch();
        ((CheckBox) login.findViewById(R.id.rememberme)).setChecked(true);
        int since = Device.hub().received().size();

        Device.login(login, "hub", Device.HUB_PASSWORD);
        assertEquals(string(R.string.wrong_id), dialogMessage());

        Device.login(login, Device.HUB_ID, "");
        assertEquals(string(R.string.emptypass), dialogMessage());

        // The wait gives any background send time to reach the hub before the test asserts that
        // nothing arrived.
        Thread.sleep(500);
        assertEquals(Collections.emptyList(), Device.hubSince(since));
        assertFalse(login.getSharedPreferences("MySharedPref", Context.MODE_PRIVATE).contains("id"));
    }

    @Test
    public void aWrongPasswordShowsTheWrongPasswordDialog() throws Exception {
        MainActivity login = Device.launch();
        int since = Device.hub().received().size();

        Device.login(login, Device.HUB_ID, "0000");

        Device.awaitHub(since, "CHECKPASSWORD password=0000 -> NOPASS");
        Device.await("the wrong-password dialog", () -> string(R.string.wrong_password).equals(dialogMessage()));
    }

    @Test
    public void noAnswerWithinFourSecondsShowsTheCannotLogInDialog() throws Exception {
        MainActivity login = Device.launch();
        int since = Device.hub().received().size();

        // the hub answers no login for a hub ID that it does not know
        Device.login(login, "999", Device.HUB_PASSWORD);

        Device.awaitHub(since, "CHECKPASSWORD password=1234 without a hub ID: no answer");
        // Moving the main looper four seconds ahead fires the login timeout, which shows the
        // unloging dialog.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4000));
        assertEquals(string(R.string.unloging), dialogMessage());
    }

    @Test
    public void rememberMeStoresTheLogin() throws Exception {
        MainActivity login = Device.launch();
        ((CheckBox) login.findViewById(R.id.rememberme)).setChecked(true);

        Device.login(login, Device.HUB_ID, Device.HUB_PASSWORD);
        Device.awaitNext(Home.class);

        SharedPreferences saved = login.getSharedPreferences("MySharedPref", Context.MODE_PRIVATE);
        assertEquals(Device.HUB_ID, saved.getString("id", ""));
        assertEquals(Device.HUB_PASSWORD, saved.getString("pass", ""));
    }

    @Test
    public void aSavedLoginGoesFromSplashStraightToHome() throws Exception {
        MainActivity login = Device.launch();
        ((CheckBox) login.findViewById(R.id.rememberme)).setChecked(true);
        Device.login(login, Device.HUB_ID, Device.HUB_PASSWORD);
        Device.awaitNext(Home.class);
        // Device.newProcess runs before the second launch, so this run starts from the splash and
        // can rely only on the stored preferences.
        Device.newProcess();
        int since = Device.hub().received().size();

        Device.launch();

        Device.next(Home.class);
        // The wait ends only when exactly five CHECKPASSWORD lines have been logged since the
        // mark.
        Device.await("the login of the splash and the login screen",
                () -> Device.hubSince(since).stream().filter(line -> line.startsWith("CHECKPASSWORD")).count() == 5);
        // After the login traffic settles, the test drains the main looper. Then no dialog and no
        // further activity start may remain.
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(dialogMessage());
        assertNull(Device.started());
    }
}
