package com.dorlelin.voicebridgeplus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.Looper;
import android.speech.RecognizerIntent;
import android.view.ActionMode;
import android.view.ViewOverlay;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import androidx.fragment.app.Fragment;
import androidx.test.platform.app.InstrumentationRegistry;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDownloadManager;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

import hub.HubStandIn;

/**
 * What the device's system and its user do around the app under Robolectric: the hub stand-in on
 * this machine, the device's absolute paths, DownloadManager's downloads, the speech recogniser's
 * answer, and the steps from the launcher to the login screen and to Home.
 */
final class Device {
    static final String HUB_ID = "103";
    static final String HUB_PASSWORD = "1234";

    private static HubStandIn hub;
    private static File hubData;
    private static int downloadsDone;

    private Device() { }

    /** Starts the hub stand-in once, on a copy of stubs/hub, and gives each test a fresh app. */
    static void setUp() throws Exception {
        if (hub == null) {
            hubData = Files.createTempDirectory("hub").toFile();
            copyHubData();
            hub = new HubStandIn(hubData);
            hub.start(System.getProperty("hub.address"));
        }
        copyHubData();
        newProcess();
        Application app = RuntimeEnvironment.getApplication();
        // Robolectric keeps public folders such as Download apart from the external storage folder
        link("/storage/emulated/0", Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getParentFile());
        link("/sdcard", Environment.getExternalStorageDirectory());
        link("/data/data/" + app.getPackageName(), app.getDataDir());
        downloadsDone = 0;
    }

    static HubStandIn hub() {
        return hub;
    }

    /** The hub's database for HUB_ID, as the stand-in serves it. */
    static File hubDatabase() {
        return new File(hubData, HUB_ID + ".db");
    }

    private static void copyHubData() throws IOException {
        for (File f : new File(System.getProperty("hub.data")).listFiles()) {
            if (!f.getName().endsWith(".java")) {
                Files.copy(f.toPath(), new File(hubData, f.getName()).toPath(), StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }

    /**
     * The app keeps its hub connection and download receiver in static fields, made for one
     * process and one Application; each test has a new Application, so the last test's connection
     * is closed, as a process end would, its reader threads are let finish, and the login screen
     * has no password typed in this process yet.
     */
    static void newProcess() throws Exception {
        // the hub refuses meanwhile, so the app's readers find no connection to go back to
        hub.pause();
        Connect.socket = null;
        // a reader tries a new connection as it ends, so none is left once 100 ms pass with none
        long end = System.currentTimeMillis() + 10000;
        for (int quiet = 0; quiet < 5 && System.currentTimeMillis() < end; Thread.sleep(20)) {
            hub.dropConnections();
            quiet = connectThreadsAlive() ? 0 : quiet + 1;
        }
        hub.resume();
        Field onComplete = Connect.class.getDeclaredField("onComplete");
        onComplete.setAccessible(true);
        onComplete.set(null, null);
        Splash.splash_flag = false;
        Field password = MainActivity.class.getDeclaredField("pass");
        password.setAccessible(true);
        password.set(null, "");
    }

    private static boolean connectThreadsAlive() {
        for (Thread t : Thread.getAllStackTraces().keySet()) {
            if (t.isAlive() && (t.getName().equals("thread") || t.getName().equals("thread-a in native"))) {
                return true;
            }
        }
        return false;
    }

    /** Points a device path at the folder that Robolectric gives the app for it. */
    private static void link(String devicePath, File folder) throws IOException {
        Path path = Paths.get(devicePath);
        Files.createDirectories(path.getParent());
        Files.deleteIfExists(path);
        Files.createSymbolicLink(path, folder.toPath());
    }

    /** Lets the main looper run and the system finish downloads until the condition holds. */
    static void await(String what, BooleanSupplier condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            completeDownloads();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for " + what + "; the hub received " + hub.received());
            }
            Thread.sleep(20);
        }
    }

    /** Waits until the hub has printed the line since it had printed `since` lines. */
    static void awaitHub(int since, String line) throws Exception {
        await("the hub to print " + line, () -> hubSince(since).contains(line));
    }

    static List<String> hubSince(int since) {
        List<String> lines = hub.received();
        return lines.subList(since, lines.size());
    }

    /** DownloadManager's part: fetches each new request into its destination and broadcasts. */
    private static void completeDownloads() throws IOException {
        ShadowDownloadManager downloads = Shadow.extract(
                RuntimeEnvironment.getApplication().getSystemService(Context.DOWNLOAD_SERVICE));
        while (downloadsDone < downloads.getRequestCount()) {
            long id = downloadsDone++;
            ShadowDownloadManager.ShadowRequest request = shadowOf(downloads.getRequest(id));
            HttpURLConnection http = (HttpURLConnection) new URL(request.getUri().toString()).openConnection();
            if (http.getResponseCode() == 200) {
                try (InputStream in = http.getInputStream()) {
                    Files.copy(in, Paths.get(request.getDestination().getPath()), StandardCopyOption.REPLACE_EXISTING);
                }
                request.setStatus(DownloadManager.STATUS_SUCCESSFUL);
            } else {
                request.setStatus(DownloadManager.STATUS_FAILED);
            }
            RuntimeEnvironment.getApplication().sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE)
                    .putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
        }
    }

    /** The next activity that the app started, past the system's permission requests. */
    static Intent started() {
        Intent intent;
        do {
            intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        } while (intent != null && PackageManager.ACTION_REQUEST_PERMISSIONS.equals(intent.getAction()));
        return intent;
    }

    /** Builds the activity that the app started next, checking that it is the expected one. */
    static <T extends Activity> T next(Class<T> expected) {
        return build(expected, started());
    }

    private static <T extends Activity> T build(Class<T> expected, Intent intent) {
        assertEquals(expected.getName(), intent == null ? null : intent.getComponent().getClassName());
        return Robolectric.buildActivity(expected, intent).setup().get();
    }

    /** Waits for the app to start the expected activity, then builds it. */
    static <T extends Activity> T awaitNext(Class<T> expected) throws Exception {
        Intent[] intent = new Intent[1];
        await(expected.getSimpleName() + " to start", () -> (intent[0] = started()) != null);
        return build(expected, intent[0]);
    }

    /** The launcher's start: Splash, its countdown, then the login screen. */
    static MainActivity launch() throws Exception {
        Robolectric.buildActivity(Splash.class).setup();
        for (int tick = 0; tick < 4; tick++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(1000));
            Thread.sleep(300);
        }
        return next(MainActivity.class);
    }

    /** Types an ID and a password on the login screen and presses the login button. */
    static void login(MainActivity login, String id, String password) {
        ((EditText) login.findViewById(R.id.id)).setText(id);
        ((EditText) login.findViewById(R.id.password)).setText(password);
        ((Button) login.findViewById(R.id.test_button)).performClick();
    }

    /** A first start: the login screen, then a login with HUB_ID, which downloads its database. */
    static Home home() throws Exception {
        login(launch(), HUB_ID, HUB_PASSWORD);
        return awaitNext(Home.class);
    }

    /** Home's menu icon: the menu screen, with its bottom sheet shown. */
    static Popup menu(Home home) {
        home.findViewById(R.id.imageView5).performClick();
        Popup popup = next(Popup.class);
        shadowOf(Looper.getMainLooper()).idle();
        return popup;
    }

    /** Presses one of the menu's buttons (button1 .. button4). */
    static void pressMenuButton(Popup popup, int button) {
        Fragment sheet = popup.getSupportFragmentManager().findFragmentByTag("menu");
        sheet.getView().findViewById(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The window manager gives the menu screen the focus once no dialog is left above it; then the
     * menu screen must be closing and Home, resumed by the system, no longer dimmed.
     */
    static void backToHome(Popup popup, Home home) throws Exception {
        shadowOf(Looper.getMainLooper()).idle();
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            assertFalse(dialog.isShowing());
        }
        popup.getWindow().getDecorView().dispatchWindowFocusChanged(true);
        assertTrue(popup.isFinishing());
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(home);
        Method isEmpty = ViewOverlay.class.getDeclaredMethod("isEmpty");
        isEmpty.setAccessible(true);
        assertTrue("Home is still dimmed", (Boolean) isEmpty.invoke(Home.root.getOverlay()));
    }

    /** Selects the rows of a multi-choice list, as long presses do, and presses Delete. */
    static void deleteRows(ListView list, int... positions) throws Exception {
        for (int position : positions) {
            list.setItemChecked(position, true);
        }
        Field choiceMode = AbsListView.class.getDeclaredField("mChoiceActionMode");
        choiceMode.setAccessible(true);
        ((ActionMode) choiceMode.get(list)).getMenu().performIdentifierAction(R.id.delete, 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Answers the speech recogniser that the microphone started with the phrase. */
    static void speak(Home home, String phrase) {
        home.findViewById(R.id.microphoneImageView).performClick();
        Intent recognizer = shadowOf(home).getNextStartedActivity();
        assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, recognizer.getAction());
        assertEquals(home.getString(R.string.speech_locale), recognizer.getStringExtra(RecognizerIntent.EXTRA_LANGUAGE));
        ArrayList<String> results = new ArrayList<>(Collections.singletonList(phrase));
        shadowOf(home).receiveResult(recognizer, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS, results));
    }
}
