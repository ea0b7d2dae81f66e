/*
 * Keeps one TCP link to the hub and speaks a byte-framed protocol over it. Most outgoing messages
 * are a start byte, a command, a length, a payload, a one-byte checksum and a stop byte, and all
 * of them go out through writeMessage. socket_creater must open the socket and streams first.
 * connect then stores the login data and, on a worker thread, starts the socketReceiver reader and
 * sends the id and password frames. The reader checks each incoming frame, reacts to password and
 * database replies, and reconnects and logs in again when the stream fails or ends. If the hub
 * accepts the password while the local database file is missing, dbContact asks for it,
 * databaseFunction has DownloadManager fetch it, and OnComplete reports the result through
 * passController; all of this state lives in static fields shared by the caller, the reader thread
 * and the receiver.
 */
package com.dorlelin.voicebridgeplus;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.StrictMode;
import android.util.Log;
import android.widget.Toast;

import com.dorlelin.voicebridgeplus.Protocols.RfProtocols;

import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;
import java.net.URL;
import java.util.Scanner;

import org.json.JSONException;

public class Connect {


    private static final String TAG = Connect.class.getSimpleName();

    /**
     * TCP port that socket_creater uses with IPADDRESS; the database download in downloadDb uses
     * port 9923 on the same host instead.
     */
    private static final int PORT = 6524;
    // the hub's address: the setting hub.address, or the address of the hub that the app is made for
    private static String IPADDRESS = System.getProperty("hub.address", "203.0.113.10");
    /**
     * Hub-side id as a string, set by connect; downloadDb and isFileExists build the download path
     * and the file name <id>.db from it.
     */
    private static String id ="";
    private static String pass = "";
    private static String HUB_TAG = "hub";

    /**
     * Set true when the hub answers OKPASS; nothing in this class resets it.
     */
    static boolean passcontrol;
    /**
     * Current connection, replaced by socket_creater on each reconnect; the reader loop runs only
     * while it is non-null, and writeMessage drops frames while it is null.
     */
    static Socket socket;



    static DataInputStream in;
    static BufferedOutputStream out;
    static PassController passController;
    static int id_int;
    static Thread stayconnect;
    static Context context_c;

    /**
     * Big-endian bytes of the last id sent by sendId.
     */
    static byte[] myDeviceId = new byte[4];
    /**
     * Shared read buffer. databaseFunction reads its sub-command straight from index 3, so it must
     * run before the next read overwrites the buffer.
     */
    static byte[] buffer = new byte[1024];
    /**
     * rota makes short reads call Home.flower and is cleared by downloadDb; db_request is set by
     * isFileExists when the file is missing and gates databaseFunction in the reader.
     */
    static Boolean rota = false, db_request = false;
    /**
     * Created when the class loads, so its callbacks run on the looper of the thread that first
     * loads Connect; dbContact posts its 7-second alert here and the reader cancels it.
     */
    static Handler handler = new Handler(); // for response command of db (send it to home page)
    /**
     * Set false when a reconnect attempt in the reader fails; nothing in this class sets it true.
     */
    static Boolean socket_connection = false;
    /**
     * Copies of the last connect arguments, reused by the reader to log in again after a
     * reconnect.
     */
    static String id_c = "", pass_c = "";
    static PassController passctrl_c;


    static DownloadManager downloadManager;

    /**
     * DownloadManager id of the last enqueued database download; OnComplete ignores broadcasts for
     * any other id.
     */
    static long fileId = 0;

    /**
     * Receiver for finished downloads, non-null only while it is registered.
     */
    private static OnComplete onComplete = null;


    /**
     * Opens a new blocking TCP connection and replaces the shared socket and streams. connect does
     * not open one itself, so this must run first, as it does in the reconnect path of
     * socketReceiver; connection failures surface as IOException.
     */
    public static void socket_creater() throws IOException {
        Log.d(HUB_TAG, "trying connect");

        socket = new Socket(IPADDRESS, PORT);

        Log.d(TAG, "SOKET BAGLANDI");
        Log.d("SOKET", socket.toString());

        // The output is buffered, so writeMessage has to flush after each frame.
        out = new BufferedOutputStream(socket.getOutputStream());
        in = new DataInputStream(socket.getInputStream());

    }

    /**
     * Records the login data for later reconnects, then on a new thread starts the reader and
     * sends the id frame followed by the password frame. The reader is started before the writes,
     * so the hub's OKPASS or NOPASS reply has a consumer. Any failure on that thread is logged and
     * shown as a toast.
     */
    public static void connect(String id_t, String password, final Context context, PassController prs_ctrl) throws
            InterruptedException,
            IOException,
            JSONException {
        try {
            downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        } catch (NullPointerException e) {
            Log.e(TAG, "connect: " + "error");
        }

        final String pass = password;
        // إرسال رقم الهوية
        try {
            // A non-numeric id keeps the previous id_int (0 at start), while the string id is
            // still stored and used for the file and URL names.
            Connect.id_int = Integer.parseInt(id_t);
        } catch (Exception e) {

        }
        Connect.id = id_t;

        Connect.passController = prs_ctrl;
        id_c = id_t; pass_c = password; context_c = context; passctrl_c = prs_ctrl;

        // اجراء الاتصال
        (new Thread("thread") {

            public void run() {

                try {
                    // Lifts StrictMode limits on this worker thread only, since a thread policy
                    // applies to the thread that sets it.
                    StrictMode.ThreadPolicy gfgPolicy =
                            new StrictMode.ThreadPolicy.Builder().permitAll().build();
                    StrictMode.setThreadPolicy(gfgPolicy);


                    Log.d(TAG, "run: ip before");
                    socketReceiver(context);
                    sendId(id_int);
                    sendPassword(pass);
                } catch (Exception io) {
                    Log.d(HUB_TAG, io.toString());

                    // Toast needs a Looper thread, so the message is posted to the main looper
                    // instead of being shown from this worker.
                    Handler handler = new Handler(Looper.getMainLooper());
                    handler.post(() -> {
                        Toast.makeText(context, MainActivity.badconnection, Toast.LENGTH_SHORT).show();
                    });


                }

            }
        }).start();


    }

    ////////////////////////////////////////////////////////////////////////////////////// MESSAGE IS SENDING AREA ////////////////////////////////////////////////////////////////////////////////////
    static void writeMessage(byte[] mesaj) {


        // Writes each byte separately, and a failed byte is logged while the rest are still
        // attempted. Because the stream is buffered, the frame leaves the device only at flush.
        if (socket != null) {
            for (int i = 0; i < mesaj.length; i++) {
                try {
                    out.write(mesaj[i]);
                } catch (IOException e) {

                    e.printStackTrace();
                }
            }
            try {


                out.flush();

            } catch (IOException e) {
            }

            try {
                // Blocks the calling thread for 100 ms after every frame, so back-to-back sends
                // are spaced apart; a caller on the main thread blocks for that long too.
                Thread.sleep(100);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }


        } else Log.d(HUB_TAG, "no connection to server");



    }

    /**
     * Frames the password as 0xFC, CHECKPASSWORD, the length, the ISO-8859-9 bytes, a checksum and
     * 0xFB. Any exception, including an unsupported charset, is swallowed and nothing is sent.
     */
    public static void sendPassword(String password) {
        try {
            byte[] send_pass = password.getBytes("ISO-8859-9");

            int count = 0;

            byte[] myDefinePass = new byte[send_pass.length + 4 + 1];
            myDefinePass[0] = (byte) 0xFC;
            myDefinePass[1] = (byte) serverCommunicationFrame.CHECKPASSWORD;
            myDefinePass[2] = (byte) send_pass.length;
            count = count + 3;

            // The checksum is the sum of the length, the command and each signed password byte.
            // Subtracting 256 leaves unchanged the low byte that the cast keeps. For "ab" the sent
            // byte is (2 + 97 + 98 + CHECKPASSWORD) & 0xFF.
            int pass_check = myDefinePass[2] + serverCommunicationFrame.CHECKPASSWORD - 256;
            for (int i = 0; i < send_pass.length; i++) {
                myDefinePass[count] = send_pass[i];
                pass_check = pass_check + send_pass[i];
                count++;
            }

            Log.d(HUB_TAG, "Checksum = " + pass_check);
            myDefinePass[count] = (byte) pass_check;
            myDefinePass[count + 1] = (byte) 0xFB;

            writeMessage(myDefinePass);

        } catch (Exception e) {
        }
    }

    /**
     * Sends the numeric id as a 4-byte payload, least significant byte first, while toBytes
     * returns it most significant byte first. For example, id 258 gives {00, 00, 01, 02} and goes
     * out as 02 01 00 00.
     */
    private static void sendId(int id) {

        myDeviceId = toBytes(id);

        //CHECK SUM SENDING END PROCEDURE
        //------------------------
        int checksum = 146 + 11 + (myDeviceId[0]) + (myDeviceId[1]) + (myDeviceId[2]) + (myDeviceId[3]);
        // The checksum adds fixed constants to the four signed id bytes and keeps only the low
        // byte.
        byte check = (byte) checksum;
        //------------------------
        byte[] send_id_toserver = {(byte) 0xFC, (byte) serverCommunicationFrame.GETID, (byte) 0x04,
                (myDeviceId[3]),
                (myDeviceId[2]),
                (myDeviceId[1]),
                (myDeviceId[0]),
                check,
                (byte) 0xFB};

        writeMessage(send_id_toserver);

    }

    ////////////////////////////////////////////////////////////////////////////////////// RECEIVED MESSAGE AREA  //////////////////////////////////////////////
    static void socketReceiver(Context context) {
        // Reader thread that handles one frame per read while socket is non-null. After a read
        // error or end of stream it opens a new socket and calls connect, which starts a fresh
        // reader, and then this thread returns. If reconnecting throws, socket_connection is
        // cleared and no reader is left.
        stayconnect = new Thread("thread-a in native") {
            public void run() {
                int k;
                while (socket != null) {
                    try {
                        // Blocks until data arrives. Bytes are not kept from one read to the next,
                        // so a frame split over two reads fails the checks below and is dropped.
                        k = in.read(buffer);
                    } catch (Exception e) {
                        //No Data: a new connection logs in again, and its own reader takes over
                        try {
                            socket_creater();
                            Connect.connect(id_c, pass_c, context_c, passctrl_c);
                        } catch (InterruptedException interruptedException) {
                            socket_connection = false;
                            interruptedException.printStackTrace();
                        } catch (IOException ioException) {
                            socket_connection = false;
                            ioException.printStackTrace();
                        } catch (JSONException jsonException) {
                            socket_connection = false;
                            jsonException.printStackTrace();
                        }
                        return;
                    }
                    if (k == -1) {
                        try {
                            socket_creater();
                            Connect.connect(id_c, pass_c, context_c, passctrl_c);
                        } catch (InterruptedException interruptedException) {
                            socket_connection = false;
                            interruptedException.printStackTrace();
                        } catch (IOException ioException) {
                            socket_connection = false;
                            ioException.printStackTrace();
                        } catch (JSONException jsonException) {
                            socket_connection = false;
                            jsonException.printStackTrace();
                        }
                        return;
                    }

                    // Reads shorter than 4 bytes cannot hold a frame and are skipped.
                    if (k < 4) {
                        Log.d(TAG, "K is lower than 4");
                        Log.d(TAG, String.valueOf(k));
                        if (rota) {
                            Home.flower();
                        }

                        continue;
                    }


                    // The bytes are widened to 0..255 so they compare with the protocol constants
                    // and can serve as an index through the length byte without sign problems.
                    int[] in_buffer = new int[k];
                    for (int i = 0; i < k; i++) {
                        in_buffer[i] = buffer[i] & 0xFF;
                    }


                    // A frame is start, command, length L, L payload bytes, checksum and stop, so
                    // the stop byte sits at index L+4 and the checksum at L+3. Anything after the
                    // stop byte in the same read is ignored.
                    if (in_buffer.length > 2 && in_buffer[0] == serverCommunicationFrame.STARTBYTE
                            && in_buffer[2] + 4 < in_buffer.length
                            && in_buffer[(in_buffer[2] + 4)] == serverCommunicationFrame.STOPBYTE) {
                        // The checksum covers indices 1 to L+2 (command, length and payload),
                        // masked to 8 bits. For example, a 6-byte read with L = 1 must have its
                        // stop byte at index 5, and index 4 must equal (bytes 1 + 2 + 3) & 0xFF.
                        int check_size = 0;
                        int number_sum_function = in_buffer[2] + 4;

                        for (int i = 1; i < number_sum_function - 1; i++) {
                            check_size += in_buffer[i];
                        }
                        check_size = check_size & 255;
                        Log.d(HUB_TAG, "checksum = " + String.format("%02X", check_size));

                        if (in_buffer[(number_sum_function - 1)] == check_size) {
                            Log.d(TAG, "Checksum: true ");
                        } else {
                            Log.d(TAG, "checksum: wrong ");
                            continue;
                        }

                        // Most commands only log; NOPASS, OKPASS and the database reply are the
                        // ones that change state.
                        switch (in_buffer[1]) {
                            case serverCommunicationFrame.STOPGETMESSAGE:
                                Log.d(HUB_TAG, "STOPGETMESSAGE");
                                break;
                            case serverCommunicationFrame.REBOOT:
                                Log.d(HUB_TAG, "REBOOT");
                                break;
                            case serverCommunicationFrame.DBGET:
                                Log.d(HUB_TAG, "DBGET");
                                break;
                            case 0x80:
                                Log.d(HUB_TAG, "SETID");
                                break;
                            case serverCommunicationFrame.NOPASS:
                                Log.d(HUB_TAG, "NOPASS");
                                passController.passOkey(false);
                                break;
                            case serverCommunicationFrame.OKPASS:
                                passcontrol = true;
                                Log.d(HUB_TAG, "OKPASS");
                                // If the local database file is missing (isFileExists then also
                                // sets db_request), the app requests it and leaves passOkey to the
                                // download receiver; otherwise the login finishes here.
                                if (!isFileExists()) {
                                    dbContact(context);
                                    Splash.splash_flag = true;
                                } else
                                    passController.passOkey(true);
                                break;
                            case serverCommunicationFrame.A6_GET_SMARTHOME_DB_COMMANDS:
                                Log.d(HUB_TAG, "A6_GET_SMARTHOME_DB_COMMANDS");

                                // Cancels the 7-second missing-database alert that dbContact
                                // posted; passing null clears everything queued on this handler.
                                handler.removeCallbacksAndMessages(null);
                                // Handled only while a request is pending, so a repeated reply
                                // does not start another download; db_request is cleared only
                                // after databaseFunction returns normally.
                                if (db_request) {
                                    try {
                                        databaseFunction(context);
                                        db_request = false;
                                    } catch (
                                            InterruptedException interruptedException) {
                                        interruptedException.printStackTrace();
                                    }

                                }

                                break;
                            case serverCommunicationFrame.CHANGEPASSWORD:
                                Log.d(HUB_TAG, "CHANGEPASSWORD");
                                break;
                            case serverCommunicationFrame.UPDATE:
                                Log.d(HUB_TAG, "UPDATE");
                                break;
                            case serverCommunicationFrame.STARTGETMESSAGE:
                                Log.d(HUB_TAG, "STARTGETMESSAGE");
                                break;
                            case 0x03:
                                Log.d(HUB_TAG, "STARTSCENE");
                                break;
                        }


                    }

                }
                // Reached only once socket is null.
                Log.e(HUB_TAG, "PassControl is exited");
            }
        };
        stayconnect.start();


    }

    /**
     * Chooses the action from the first payload byte, read as a signed byte from the shared
     * buffer. Only A6_SET_DB does real work: it deletes the downloaded file and the local commands
     * database, then downloads again.
     */
    static void databaseFunction(Context context) throws InterruptedException {
        switch (buffer[3]) {
            case serverCommunicationFrame.A6_SET_DB:
                Log.d(HUB_TAG, "databaseFunction: A6_SET_DB");
                // Both paths are built from ServerIDnumber, but downloadDb goes ahead only when no
                // <id>.db exists, so this deletion clears the way only when ServerIDnumber matches
                // id.
                File fdelete = new File("/storage/emulated/0/Download/"
                        + StaticValuesHelper.getInstance().ServerIDnumber + ".db");
                File db_delete = new File("/data/data/com.dorlelin.voicebridgeplus/databases/"
                        + StaticValuesHelper.getInstance().ServerIDnumber
                        + "_commands.db");

                Log.d(TAG, "delete: " + fdelete.getPath());

                Log.d(TAG, "delete: " + fdelete.getPath());

                // The results of delete() are not checked, so a missing file does not stop the
                // download.
                fdelete.delete();
                db_delete.delete();


                try {
                    Connect.downloadDb(context);

                    Handler handler = new Handler(Looper.getMainLooper());
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                        }
                    });


                } catch (InterruptedException e) {
                    e.printStackTrace();
                }


                break;

            case serverCommunicationFrame.A6_GET_DB:
                Log.d(HUB_TAG, "databaseFunction: A6_GET_DB");


                break;
            case serverCommunicationFrame.A6_START_SCENE:
                Log.d(HUB_TAG, "databaseFunction: A6_START_SCENE");

                break;
        }

    }


    /**
     * Enqueues the hub's database as an HTTP download into Downloads/<id>.db, but only when that
     * file is absent. The receiver is registered before the download is enqueued, and fileId is
     * saved so OnComplete can recognise this download.
     */
    public static void downloadDb(Context context) throws InterruptedException {
        downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);

        if (!isFileExists()) {

            Log.d(TAG, "file not exist");
            final StrictMode.ThreadPolicy gfgPolicy =
                    new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(gfgPolicy);

            registerOnCompleteDownloadManager(context);
            // For example, id "42" requests the path a6db-download-smarthome/42 on port 9923 of
            // the hub and saves the result as 42.db.
            String url = "http://" + IPADDRESS + ":9923/a6db-download-smarthome/"
                    + String.valueOf(id);
            String path = String.valueOf(id);
            Uri uri = Uri.parse(url);
            DownloadManager.Request request = new DownloadManager.Request(uri);
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, path + ".db");


            Log.e(TAG, "DIRECTORY_DOWNLOADS: " + Environment.DIRECTORY_DOWNLOADS);
            // The notification is hidden, but the download is listed in the system Downloads app,
            // and both Wi-Fi and mobile data are allowed.
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_HIDDEN);
            Log.d(TAG, Environment.DIRECTORY_DOWNLOADS);
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
            Log.d(TAG, url);
            request.setVisibleInDownloadsUi(true);
            Log.d(TAG, Environment.DIRECTORY_DOWNLOADS);
            //Enqueue a new download and save the referenceId
            DownloadManager downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
            fileId = downloadManager.enqueue(request);
            Log.d(TAG, "Downloaded a file");
            // Clears rota so that short reads stop calling Home.flower.
            rota = false;


        } else {
            Log.d(TAG, "file is exist");
        }


    }

    /**
     * The null check stops a second call from registering the receiver twice;
     * unRegisterDownloadManager resets it so the next download registers again.
     */
    private static void registerOnCompleteDownloadManager(Context context) {
        if (onComplete == null) {
            onComplete = new OnComplete();
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
            context.getApplicationContext().registerReceiver(onComplete, intentFilter);
        }
    }

    /**
     * Unregisters through the application context, the same context used for registration.
     */
    private static void unRegisterDownloadManager(Context context) {
        if (onComplete != null) {
            context.getApplicationContext().unregisterReceiver(onComplete);
            onComplete = null;
        }
    }


    /**
     * Checks Download/<id>.db at a fixed path. As a side effect, a missing file sets db_request,
     * which is what lets the reader accept the database reply.
     */
    static boolean isFileExists() {
        String path = "/storage/emulated/0/Download/" + id + ".db";

        File f = new File(path);
        Log.d(TAG, path);
        if (f.exists()) {
            Log.d(TAG, "isFileExists: " + true);

            return true;
        }
        Log.d(TAG, "isFileExists: " + false);
        db_request = true;
        return false;
    }

    /**
     * Sends the database request frame FC 51 01 01 53 FB, whose checksum 0x53 is 0x51 + 0x01 +
     * 0x01. It also arms a 7-second alert on the shared handler, which the reader cancels when the
     * database reply arrives.
     */
    public static void dbContact(Context context) {
        Log.d(HUB_TAG, "getDatabase command get db ");
        byte[] get_db_smart_home = new byte[]{(byte) 0xFC, (byte) 0x51, (byte) 0x01, (byte) 0x01,
                (byte) (0x51 + 0x01 + 0x01), (byte) 0xFB};

        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Home.alertMessage((context.getResources().getString(R.string.dontdownload)), context);
            }
        }, 7000);

        writeMessage(get_db_smart_home);
        Log.d(HUB_TAG, "sent command");


    }


    /**
     * Downloads a text list and joins its whitespace-separated tokens with no separator, then
     * strips anything between < and >. For example, "<b>1 2</b>" becomes "12".
     */
    private String ip_taker() throws IOException {

        URL url = new URL("https://vendor.example/ipList.txt");

        Scanner s = new Scanner(url.openStream());
        StringBuffer sb = new StringBuffer();
        while (s.hasNext()) {
            sb.append(s.next());
        }
        String result = sb.toString();

        System.out.println(result);
        // strip HTML tags
        result = result.replaceAll("<[^>]*>", "");

        return result;


    }

    /**
     * Sends the frame FC 51 02 03 <scene> <checksum> FB. The checksum is the low byte of 0x51 +
     * 0x02 + 0x03 + scene, so scene 5 gives 0x56 + 5 = 0x5B; a scene_id above 255 keeps only its
     * low byte.
     */
    public static void scene_play(Context context, Intent mIntent, int scene_id) {

        Log.d(HUB_TAG, "getMessageFromSmartHomeApp");
        byte[] send_scene_play = new byte[7];

        int j = 0;
        byte head = (byte) 0xFC;
        byte message_type = (byte) 0x51;
        byte size = (byte) 0x02;
        byte operation_type = (byte) 0x03;
        int checksum = 0;
        byte tail = (byte) 0xFB;
        String message = "";

        send_scene_play[j++] = head;
        send_scene_play[j++] = message_type;
        send_scene_play[j++] = size;
        send_scene_play[j++] = operation_type;
        checksum = message_type + size + operation_type;


        byte sceneID = (byte) scene_id;
        send_scene_play[j++] = sceneID;
        checksum += sceneID;


        byte checksum2 = (byte) checksum;
        send_scene_play[j++] = checksum2;

        send_scene_play[j++] = tail;

        writeMessage(send_scene_play);

        // The hex dump is built after sending and is used only for the log.
        int[] in_b = new int[7];
        for (int i = 0; i < 7; i++) {
            in_b[i] = send_scene_play[i] & 0xFF;
            message += String.format("%02X", in_b[i]);
        }
        Log.e(HUB_TAG, "Sending: " + message);
        CommandDataSource.flag = true;

    }

    /**
     * Builds an 8-byte RF frame: START_BYTE, check as the command byte, 0x01, the device id and
     * two zero parameters, then a checksum over bytes 1 to 5 and STOP_BYTE. With check 0x20 and id
     * 7 the checksum is 0x20 + 0x01 + 0x07 = 0x28.
     */
    public static void control_device_Alink(int id, int check) {
        Log.d(TAG, "control_device_Alink");

        int j = 0;
        int checksum = 0;
        byte par1 = (byte) 0x00;
        byte par2 = (byte) 0x00;

        String message = "";

        byte[] send_device_a_link = new byte[8];
        send_device_a_link[j++] = (byte) RfProtocols.START_BYTE;
        send_device_a_link[j++] = (byte) check;
        send_device_a_link[j++] = (byte) (0x01);
        send_device_a_link[j++] = (byte) id;
        send_device_a_link[j++] = par1;
        send_device_a_link[j++] = par2;


        for (int i = 1; i < j; i++) {
            checksum += send_device_a_link[i];
        }

        send_device_a_link[j++] = (byte) checksum;
        send_device_a_link[j] = (byte) RfProtocols.STOP_BYTE;

        int[] in_b = new int[8];
        for (int i = 0; i < 8; i++) {
            in_b[i] = send_device_a_link[i] & 0xFF;
            message += String.format("%02X", in_b[i]);
        }
        Log.e(HUB_TAG, "Sending: " + message);

        writeMessage(send_device_a_link);


    }


    /**
     * Builds an inner 8-byte frame FF, par1, 0x19, device, object, time, checksum, FE, then wraps
     * it whole in a hub frame FC 49 08 <inner> <checksum> FB, 13 bytes in all. The outer checksum
     * adds 0x49 + 0x08 to every inner byte, including the inner head, checksum and tail.
     */
    static void control_device_ABus(int device_number, int object_number, int time, byte par1) {
        Log.d(TAG, "control_device_ABus");

        byte[] send_abus = new byte[8];

        int j = 0;
        byte head = (byte) 0xFF;
        byte Obj_num = (byte) 0x19;
        byte tail = (byte) 0xFE;


        send_abus[j++] = head;

        send_abus[j++] = par1;

        send_abus[j++] = Obj_num;

        send_abus[j++] = (byte) device_number;
        send_abus[j++] = (byte) object_number;

        send_abus[j++] = (byte) time;

        int checksum = 0;
        // The inner checksum sums bytes 1 to 5. For example, par1 1, device 2, object 3 and time 4
        // give 0x01 + 0x19 + 0x02 + 0x03 + 0x04 = 0x23.
        for (int i = 1; i < j; i++) {
            checksum += send_abus[i];
        }

        send_abus[j++] = (byte) checksum;


        send_abus[j] = tail;


        Log.d(HUB_TAG, "getMessageAbusFromSmartHomeApp");
        byte[] send_getMessage = new byte[13];

        j = 0;
        head = (byte) 0xFC;
        byte message_type = (byte) 0x49;
        byte size = (byte) 0x08;
        checksum = 0;
        tail = (byte) 0xFB;
        String message = "";

        send_getMessage[j++] = head;
        send_getMessage[j++] = message_type;
        send_getMessage[j++] = size;
        checksum = message_type + size;

        // Inner bytes are added as signed values, but the cast below still keeps the correct low
        // byte.
        for (byte b : send_abus) {
            checksum += b;
            send_getMessage[j++] = b;
        }

        byte checksum2 = (byte) checksum;
        send_getMessage[j++] = checksum2;

        send_getMessage[j++] = tail;

        writeMessage(send_getMessage);


        for (int i = 0; i < 13; i++) {
            message += String.format("%02X", send_getMessage[i]);
        }
        Log.e(TAG, message);

    }


    /**
     * Sends FC 80 02 channel status checksum FB. Because (byte) 0x80 is -128 the sum is signed,
     * but its low byte still equals (0x80 + 0x02 + channel + status) & 0xFF. For example, channel
     * 1 and status 1 give -124, which is sent as 0x84.
     */
    static void control_device_Gpio(int channel, int status) {

        Log.d(HUB_TAG, "getMessageGpioFromSmartHomeApp");
        byte[] send_getGpioMessage = new byte[7];

        int j = 0;
        byte head = (byte) 0xFC;
        byte message_type = (byte) 0x80;
        byte size = (byte) 0x02;
        int checksum = 0;
        byte tail = (byte) 0xFB;

        send_getGpioMessage[j++] = head;
        send_getGpioMessage[j++] = message_type;
        send_getGpioMessage[j++] = size;

        send_getGpioMessage[j++] = (byte) channel;
        send_getGpioMessage[j++] = (byte) status;

        checksum = message_type + size + (byte) channel + (byte) status;

        byte checksum2 = (byte) checksum;
        send_getGpioMessage[j++] = checksum2;

        send_getGpioMessage[j++] = tail;

        Log.e(TAG, "status: " + String.valueOf(status));

        writeMessage(send_getGpioMessage);


    }


    /**
     * Sends the same 13-byte message on every call: an inner frame with only the head FF, 0x19 and
     * the tail FE set and zeros elsewhere, wrapped in FC 50 08 ... FB. Its checksum is 0x50 + 0x08
     * - 1 + 0x19 - 2 = 110, sent as 0x6E.
     */
    public void control_device_knx(Context mContext, Intent mIntent) {

        byte head = (byte) 0xFF;
        byte Obj_num = (byte) 0x19;
        byte tail = (byte) 0xFE;

        byte check = (byte) 0x00;

        byte[] send_knx = new byte[8];

        send_knx[0] = head;
        send_knx[2] = Obj_num;
        send_knx[6] = check;
        send_knx[7] = tail;


        Log.d(HUB_TAG, "getMessageKnxFromSmartHomeApp");
        byte[] send_getMessage = new byte[13];

        int j = 0;
        head = (byte) 0xFC;
        byte message_type = (byte) 0x50;
        byte size = (byte) 0x08;
        tail = (byte) 0xFB;

        send_getMessage[j++] = head;
        send_getMessage[j++] = message_type;
        send_getMessage[j++] = size;

        int checksum = message_type + size;

        for (byte b : send_knx) {
            checksum += b;
            send_getMessage[j++] = b;
        }

        byte checksum2 = (byte) checksum;
        send_getMessage[j++] = checksum2;

        send_getMessage[j++] = tail;

        writeMessage(send_getMessage);

    }


    /**
     * Splits an int most significant byte first: 0x01020304 becomes {01, 02, 03, 04}, and -1
     * becomes four FF bytes.
     */
    static byte[] toBytes(int i) {
        byte[] result = new byte[4];

        result[0] = (byte) (i >> 24);
        result[1] = (byte) (i >> 16);
        result[2] = (byte) (i >> 8);
        result[3] = (byte) (i);

        return result;
    }

    /**
     * Reports offline when the name lookup throws, for example when there is no network or DNS.
     */
    public boolean isInternetAvailable() {
        try {
            final InetAddress address = InetAddress.getByName("www.google.com");
            return !address.equals("");
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Toast must be created on a thread with a Looper, normally the main thread.
     */
    public static void alertMessage(String message, Context context) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }


    /**
     * Handles DownloadManager completion broadcasts for the database download. A broadcast for
     * another id, or one whose id finds no row, returns early and leaves the receiver registered.
     * A matching one reports FAILED as a rejected login with an alert, and SUCCESSFUL as accepted
     * when MainActivity.um is set, then unregisters.
     */
    static class OnComplete extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {

            downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
            long referenceId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
            Log.d("Download", "reference FileId: " + referenceId);

            DownloadManager.Query query = new DownloadManager.Query();
            query.setFilterById(referenceId);
            Cursor cursor = downloadManager.query(query);

            if (!cursor.moveToFirst()) {
                Log.d("Download", "Empty row");
                cursor.close();
                return;
            }

            int status = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS));
            int columnIndex = cursor.getColumnIndex(DownloadManager.COLUMN_LOCAL_FILENAME);
            int reason = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_REASON));
            cursor.close();


            Log.d("savedFilePath", "referenceid: " + String.valueOf(referenceId));
            Log.d("savedFilePath", "fileid: " + String.valueOf(fileId));
            if (referenceId != fileId) {
                Log.d("savedFilePath", "file id can not matc reference id");
                return;
            }

            switch (status) {

                case DownloadManager.STATUS_FAILED:
                    Log.d("savedFilePath", "STATUS_FAILED");
                    passController.passOkey(false);
                    Home.alertMessage(MainActivity.dontdownload, context);
                    break;
                case DownloadManager.STATUS_PAUSED:
                    Log.d("savedFilePath", "STATUS_PAUSED");
                    break;
                case DownloadManager.STATUS_PENDING:
                    Log.d("savedFilePath", "STATUS_PENDING");
                    break;
                case DownloadManager.STATUS_RUNNING:
                    Log.d("savedFilePath", "STATUS_RUNNING");
                    break;
                case DownloadManager.STATUS_SUCCESSFUL:
                    Log.d("savedFilePath", "STATUS_SUCCESSFUL");
                    // If MainActivity.um is not set, a successful download ends without passOkey
                    // being called here.
                    if (MainActivity.um) {
                        Connect.passController.passOkey(true);
                    }
                    break;
            }

            unRegisterDownloadManager(context);
        }
    }
}
