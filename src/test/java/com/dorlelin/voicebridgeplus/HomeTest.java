/*
 * Drives the Home screen against a hub that logs each line it receives, and checks the results.
 * The tests cover the greeting, the wallpaper and the font, the command list built from the hub
 * database, and the frame sent for each spoken phrase. They also cover toasts for unmatched
 * phrases and a missing network, scenes, reconnecting after a dropped link, updating the database,
 * and signing out. Before each test, Device.setUp resets shared state. Each check records the size
 * of the hub's received list first, then waits for the expected line after that mark, so lines
 * logged by earlier steps cannot satisfy it.
 */
package com.dorlelin.voicebridgeplus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.GregorianCalendar;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    @Before
    public void setUp() throws Exception {
        Device.setUp();
    }

    /** Adds a device to the hub's database, as the hub's owner does. */
    static void addHubDevice(String id, String name, String icon, String binding, String relay, String type,
                             String address, String channel) {
        // The keys match the column names of the hub's device table. Every value is a string,
        // including relay, which decides the on and off values for bus devices.
        ContentValues device = new ContentValues();
        device.put("_id", id);
        device.put("name", name);
        device.put("icon_name", icon);
        device.put("binding_id", binding);
        device.put("relay", relay);
        device.put("type", type);
        device.put("address", address);
        device.put("channel", channel);
        // The row is written straight into the hub's own database file, so Home only sees it after
        // it downloads that database again.
        SQLiteDatabase db = SQLiteDatabase.openDatabase(Device.hubDatabase().getPath(), null, 0);
        db.insert("device", null, device);
        db.close();
    }

    /** Speaks each phrase and checks the line that the hub printed for it. */
    static void speakAndExpect(Home home, String... phrasesAndLines) throws Exception {
        // The varargs alternate between a phrase and its expected line, so the array length must
        // be even or the index i + 1 overflows. For example, ("fan open", "SETGPIO channel=2
        // status=1") runs one pass.
        for (int i = 0; i < phrasesAndLines.length; i += 2) {
            // The mark is taken before speaking, so only lines caused by this phrase can match.
            int since = Device.hub().received().size();
            Device.speak(home, phrasesAndLines[i]);
            Device.awaitHub(since, phrasesAndLines[i + 1]);
        }
    }

    @Test
    public void homeGreetsByTheHourAndBuildsTheCommandsFromTheHubDatabase() throws Exception {
        Home home = Device.home();

        int hour = new GregorianCalendar().getTime().getHours();
        // Hours 5 to 13 give morning, 0 to 4 give night, and 18 to 23 give evening. The rest, 14
        // to 17, give day. For example, hour 14 fails the first test, is not below 5 and is not 18
        // or more, so it gets R.string.day.
        int greeting = hour >= 5 && hour <= 13 ? R.string.morning : hour < 5 ? R.string.night
                : hour >= 18 ? R.string.evening : R.string.day;
        TextView location = home.findViewById(R.id.locationNameTextView);
        assertEquals(home.getString(greeting), location.getText().toString());
        // The wallpaper must come from the bg_9 drawable resource, checked through the resource id
        // recorded by the shadow.
        assertEquals(R.drawable.bg_9, shadowOf(((ImageView) home.findViewById(R.id.wallpaper)).getDrawable()).getCreatedFromResId());
        assertEquals("fonts/Bariol.ttf", shadowOf(location.getTypeface()).getFontDescription().getFamilyName());

        List<String> keywords = new ArrayList<>();
        for (Command command : StringValuesHelper.getInstance().commands) {
            keywords.add(command.getKeywords());
        }
        // The order of the list matters: it must match the order of the commands in
        // StringValuesHelper's singleton list, as the hub database produced them.
        assertEquals("[hall light open, hall light close, bedroom curtain open, bedroom curtain close, "
                + "bedroom curtain stop, garden door, fan open, fan close, heater open, heater close, "
                + "kitchen light open, kitchen light close, thermostat open, thermostat close, "
                + "living room shutter open, living room shutter close, living room shutter stop]", keywords.toString());
    }

    @Test
    public void aSpokenCommandSendsItsDeviceFrame() throws Exception {
        Home home = Device.home();

        speakAndExpect(home, "fan open", "SETGPIO channel=2 status=1");

        assertEquals("fan open", ((TextView) home.findViewById(R.id.listeningTextView)).getText().toString());
    }

    @Test
    public void eachDeviceKindGetsItsFrameAndRelayTrueSwapsOnAndOff() throws Exception {
        // The three devices added here have relay "true". The expected lines below show their open
        // and close values swapped against the first devices. For example, kitchen light open
        // sends value=1, but porch light open sends value=2. The attic shutter stop sends value=3
        // where the other shutter sends value=7.
        addHubDevice("9", "porch light", "light", "0", "true", "2", "20", "1");
        addHubDevice("10", "boiler", "thermostat", "0", "true", "2", "21", "2");
        addHubDevice("11", "attic shutter", "shutter", "0", "true", "2", "22", "3");
        Home home = Device.home();

        speakAndExpect(home,
                "hall light open", "RF cmd=1 id=5",
                "hall light close", "RF cmd=2 id=5",
                "bedroom curtain stop", "RF cmd=7 id=6",
                "garden door", "RF cmd=3 id=7",
                "fan close", "SETGPIO channel=2 status=0",
                "heater open", "SETGPIO channel=3 status=0",
                "heater close", "SETGPIO channel=3 status=1",
                "kitchen light open", "ABUS kind=50 device=10 object=1 value=1",
                "kitchen light close", "ABUS kind=50 device=10 object=1 value=2",
                "thermostat open", "ABUS kind=30 device=11 object=2 value=1",
                "thermostat close", "ABUS kind=30 device=11 object=2 value=2",
                "living room shutter open", "ABUS kind=50 device=12 object=3 value=1",
                "living room shutter close", "ABUS kind=50 device=12 object=3 value=2",
                "living room shutter stop", "ABUS kind=50 device=12 object=3 value=7",
                "porch light open", "ABUS kind=50 device=20 object=1 value=2",
                "porch light close", "ABUS kind=50 device=20 object=1 value=1",
                "boiler open", "ABUS kind=30 device=21 object=2 value=2",
                "boiler close", "ABUS kind=30 device=21 object=2 value=1",
                "attic shutter open", "ABUS kind=50 device=22 object=3 value=2",
                "attic shutter close", "ABUS kind=50 device=22 object=3 value=1",
                "attic shutter stop", "ABUS kind=50 device=22 object=3 value=3");
        int since = Device.hub().received().size();
        // Calling control_device_knx with a null second argument must still send one bus frame,
        // which the hub logs by its command and data.
        new Connect().control_device_knx(home, null);
        Device.awaitHub(since, "frame cmd=50 data=FF001900000000FE");
        // No line logged during the whole test may start with "bad", which is how the hub marks a
        // frame it could not read.
        assertFalse(Device.hub().received().stream().anyMatch(line -> line.startsWith("bad")));
    }

    @Test
    public void aPhraseThatMatchesNothingAndAMissingNetworkShowTheirToasts() throws Exception {
        Home home = Device.home();

        // A phrase that matches no command keyword must give the dontfound toast and send nothing.
        Device.speak(home, "make coffee");
        assertEquals(home.getString(R.string.dontfound), ShadowToast.getTextOfLatestToast());

        ConnectivityManager connectivity = (ConnectivityManager) home.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no mobile and no wifi network info, pressing the microphone must show the
        // no_internet toast instead of listening.
        shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
        shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_WIFI, null);
        home.findViewById(R.id.microphoneImageView).performClick();
        assertEquals(home.getString(R.string.no_internet), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aSpokenSceneKeywordStartsTheScene() throws Exception {
        Home home = Device.home();

        speakAndExpect(home, "movie", "A6_START_SCENE scene=2");

        // A scene keyword is matched as a scene, so the not-found toast must never appear for it.
        assertFalse(ShadowToast.showedToast(home.getString(R.string.dontfound)));
    }

    @Test
    public void aHubThatDropsTheConnectionGetsTheSameLoginAgainAndCommandsStillReachIt() throws Exception {
        Home home = Device.home();
        int since = Device.hub().received().size();

        // Once the hub closes its connections, the app must log in again with the same password
        // before the next command gets through.
        Device.hub().dropConnections();

        Device.awaitHub(since, "CHECKPASSWORD password=1234 -> OKPASS");
        speakAndExpect(home, "fan open", "SETGPIO channel=2 status=1");
    }

    @Test
    public void updateDownloadsTheHubDatabaseAgainAndItsNewDevicesAnswer() throws Exception {
        Home home = Device.home();
        // The device is added after Home has loaded its commands, so "garage light" only answers
        // once the update has downloaded the database again.
        addHubDevice("9", "garage light", "light", "9", "false", "0", "0", "0");
        int since = Device.hub().received().size();

        Popup menu = Device.menu(home);
        Device.pressMenuButton(menu, R.id.button3);
        // While the confirmation dialog is showing, the menu must stay open.
        assertFalse(menu.isFinishing());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        Device.awaitHub(since, "HTTP GET /a6db-download-smarthome/103 -> 200");
        assertTrue(Device.hubSince(since).contains("A6_GET_DB -> A6_SET_DB"));
        speakAndExpect(home, "garage light open", "RF cmd=1 id=9");
        Device.backToHome(menu, home);
        // The main looper is moved seven seconds ahead, so a failure toast that was still pending
        // would have appeared by now.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(7));
        assertFalse(ShadowToast.showedToast(home.getString(R.string.dontdownload)));
    }

    @Test
    public void signOutForgetsTheLoginAndOpensTheLoginScreen() throws Exception {
        Home home = Device.home();
        // The stored login is written with commit so it is in place before sign-out runs.
        home.getSharedPreferences("MySharedPref", Context.MODE_PRIVATE).edit()
                .putString("id", Device.HUB_ID).putString("pass", Device.HUB_PASSWORD).commit();

        Device.pressMenuButton(Device.menu(home), R.id.button4);

        Device.next(MainActivity.class);
        // Signing out must remove both the id key and the pass key, not just blank them.
        assertFalse(home.getSharedPreferences("MySharedPref", Context.MODE_PRIVATE).contains("id"));
        assertFalse(home.getSharedPreferences("MySharedPref", Context.MODE_PRIVATE).contains("pass"));
    }
}
