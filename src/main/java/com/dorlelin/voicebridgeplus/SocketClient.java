/*
 * Keeps one TCP connection to a device host and sends framed hex commands over it. connect starts
 * a background ConnectTask that opens the socket when StaticValuesHelper.connectStatus is false.
 * The task then reports success and reads from the socket until the stream ends. On timeout,
 * unknown host or I/O failure the task closes the connection and posts a reconnect 100 ms later on
 * the handler, reusing the saved host, port, context and listeners. The binding methods write
 * through the shared output stream, so they only reach the device after a connection has set it.
 */
package com.dorlelin.voicebridgeplus;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.util.Log;
import android.widget.Toast;

import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

public class SocketClient {

    private static final String TAG = "SocketClient";
    private String hostValue;
    private int portValue;
    private Context contextValue;
    private OnTaskCompleted listenerValue;
    private FeedBack feedBackListenerValue;
    private Socket socket = null;
    private DataInputStream in;
    private BufferedOutputStream out = null;

    /**
     * Created without a looper argument, so it posts to the looper of the thread that builds this
     * SocketClient.
     */
    private Handler mHandler = new Handler();
    /**
     * Retries with the host, port, context and listeners saved by the last connect or reconnect.
     */
    private Runnable mReconnectTask = new Runnable() {
        public void run() {

            Log.e(TAG,"reconnect");

            reconnect(contextValue,hostValue,portValue,listenerValue,feedBackListenerValue);
        }
    };

    public SocketClient() {
        // A new client starts as disconnected in the shared status flag, so the first ConnectTask
        // opens a fresh socket.
        StaticValuesHelper.getInstance().connectStatus = false;
    }

    public void connect(Context context, String host, int port, OnTaskCompleted listener, FeedBack f) {
        hostValue = host;
        portValue = port;
        new ConnectTask(context,listener,f).execute(host, String.valueOf(port));
    }

    private void scheduleReconnect() {
        // Removing any pending retry first means at most one reconnect is queued no matter how
        // many failures arrive.
        mHandler.removeCallbacks(mReconnectTask);
        mHandler.postDelayed(mReconnectTask, 100);
    }

    public void reconnect(Context context, String host, int port, OnTaskCompleted listener,FeedBack f) {
        new ConnectTask(context,listener,f).execute(host, String.valueOf(port));
    }

    public void disconnect(final Context context) {
        // Does nothing when the status flag is already false, which also leaves the saved host and
        // port untouched.
        if (StaticValuesHelper.getInstance().connectStatus) {

            // Clearing host and port means a later scheduled reconnect would not reach the old
            // address unless the caller restores them.
            hostValue = "";
            portValue = 0;

            try {
                out.close();
                in.close();
                socket.close();
            } catch (IOException e) {
                showToast(context, "Couldn't get I/O for the connection");
                Log.e(TAG,e.getMessage());
            }
            StaticValuesHelper.getInstance().connectStatus = false;
        }
    }

    /**
     * Sends an FF-framed command 01 01, then the device byte, 00 00, a checksum and FE. The
     * checksum is the low byte of the sum of the three bytes 01, 01 and the device byte, for
     * example 0x01+0x01+0x0A = 0x0C.
     */
    public void openBinding(String obj)
    {

        int sum = 0;
        try {

            byte[] decodeCmd = StringHelper.getInstance().hexStringToByteArray("0101" + StringHelper.getInstance().convertTwoCharacter(StringHelper.getInstance().decimalToHexadecimal(obj)));

            for (int bytes : decodeCmd) {
                sum += bytes & 0xff;
            }

            String checkSumHexa = Integer.toHexString(sum & 0xff);
            String finalCommand = "FF" + "0101" + StringHelper.getInstance().convertTwoCharacter(StringHelper.getInstance().decimalToHexadecimal(obj)) + "0000" + StringHelper.getInstance().convertTwoCharacter(checkSumHexa) + "FE";

            decodeCmd = SocketHelper.getInstance().hexStringToByteArray(finalCommand);

            out.write(decodeCmd);
            out.flush();

            Log.e("openDevice", finalCommand);
        } catch (NullPointerException e) {
            Log.e("openDevice", "write(): " + e.toString());

        }catch(IOException e)
        {
            e.printStackTrace();
        }

    }

    /**
     * Same frame as openBinding with command 02 01; the checksum for device byte 0x0A is
     * 0x02+0x01+0x0A = 0x0D.
     */
    public void closeBinding(String obj)
    {

        int sum = 0,i;
        try {
            byte[] decodeCmd = StringHelper.getInstance().hexStringToByteArray("0201"+StringHelper.getInstance().convertTwoCharacter(StringHelper.getInstance().decimalToHexadecimal(obj)));

            for (i = 0; i < decodeCmd.length; i++) {
                sum += (decodeCmd[i]&0xFF);
            }

            // Masking with 0xFF keeps only the low byte, so a sum of 0x10D becomes 0x0D.
            String checkSumHexa = Integer.toHexString(sum & 0xFF);
            String finalCommand = "FF"+"0201"+StringHelper.getInstance().convertTwoCharacter(StringHelper.getInstance().decimalToHexadecimal(obj))+"0000"+StringHelper.getInstance().convertTwoCharacter(checkSumHexa)+"FE";

            decodeCmd = SocketHelper.getInstance().hexStringToByteArray(finalCommand);

            out.write(decodeCmd);
            out.flush();


            Log.e("closeDevice", finalCommand);
        } catch (NullPointerException e) {
            Log.e("closeDevice", "write(): " + e.toString());
        }catch(IOException e)
        {
            e.printStackTrace();
        }

    }

    /**
     * Writes the given hex string as raw bytes, with no framing or checksum added.
     */
    public void toggleBinding(String obj)
    {

        try {
            byte[] decodeCmd = SocketHelper.getInstance().hexStringToByteArray(obj);

            out.write(decodeCmd);
            out.flush();


        } catch (NullPointerException e) {
            Log.e(TAG, "write(): " + e.toString());
        }catch(IOException e)
        {
            e.printStackTrace();
        }

    }

    /**
     * Frame FF 60 01, scene byte, 00 01 00, checksum, FE; here the checksum also covers the 00 01
     * 00 tail, so scene byte 0x05 gives 0x60+0x01+0x05+0x00+0x01+0x00 = 0x67.
     */
    public void sceneBinding(String obj)
    {

        int sum = 0,i;

        try {

            byte[] decodeCmd = StringHelper.getInstance().hexStringToByteArray("6001" + StringHelper.getInstance().convertTwoCharacter(StringHelper.getInstance().decimalToHexadecimal(obj)) + "000100");
            for (i = 0; i < decodeCmd.length; i++) {
                sum += (decodeCmd[i]&0xFF);
            }
            String checkSumHexa = Integer.toHexString(sum & 0xFF);

            String finalCommand = "FF" + "6001" + StringHelper.getInstance().convertTwoCharacter(StringHelper.getInstance().decimalToHexadecimal(obj)) + "000100" + StringHelper.getInstance().convertTwoCharacter(checkSumHexa) + "FE";
            Log.e("scene",finalCommand);

            decodeCmd = SocketHelper.getInstance().hexStringToByteArray(finalCommand);
            out.write(decodeCmd);
            out.flush();


            Log.e("scene",finalCommand);
        } catch (NullPointerException e) {
            Log.e("scene", "write(): " + e.toString());
        }catch(IOException e)
        {
            e.printStackTrace();
        }

    }



    /**
     * Runs the connect and the blocking read loop off the main thread; its constructor stores the
     * context and listeners on the outer client so a reconnect can reuse them.
     */
    private class ConnectTask extends AsyncTask<String, Void, Void> {

        private OnTaskCompleted listener;
        private Context context;
        private FeedBack feedBackListener;
        public ConnectTask(Context context, OnTaskCompleted listener, FeedBack f) {
            this.context = context;
            SocketClient.this.contextValue = context;
            this.listener = listener;
            SocketClient.this.listenerValue = listener;
            this.feedBackListener = f;
            SocketClient.this.feedBackListenerValue = f;
        }

        protected void onPreExecute() {
            super.onPreExecute();
        }

        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
        }

        /**
         * params hold the host and the port as text, as passed by connect and reconnect.
         */
        protected Void doInBackground(String... params) {

            String serverAddr;
            int serverPort;

            serverAddr = params[0];
            serverPort = Integer.parseInt(params[1]);

            try {
                // An already connected socket is reused, so calling connect again only re-creates
                // the streams and restarts the read loop.
                if (!StaticValuesHelper.getInstance().connectStatus) {
                    socket = new Socket();
                    // Gives up after 10000 ms, which ends in the SocketTimeoutException branch.
                    socket.connect(new InetSocketAddress(serverAddr,serverPort),10000);
                }
                if(socket.isConnected()) {

                    // Runs on the background thread, so the toast goes through showToast to reach
                    // the main looper.
                    showToast(context, context.getResources().getString(R.string.connected) + serverAddr + ":" + serverPort);

                    StaticValuesHelper.getInstance().connectStatus = true;

                    if (this.listener != null) {
                        listener.onTaskCompleted();
                    }
                }

                out = new BufferedOutputStream(socket.getOutputStream());
                byte[] buffer = new byte[1024];

                in = new DataInputStream(socket.getInputStream());


                int bytes = 0;
                // read returns -1 only when the peer closes the stream, which ends the loop.
                while (bytes != -1) {
                    bytes = in.read(buffer);
                    Log.e(TAG,String.valueOf(buffer));
                    Log.e(TAG,String.valueOf(SocketHelper.getInstance().bytesToHex(buffer)));

                }

                if (bytes == -1) {
                    listener.onTaskCompleted();
                }
            } catch (SocketTimeoutException e) {
                Log.e(TAG, "Socket is timeout");
                StaticValuesHelper.getInstance().connectStatus = false;
                disconnect(context);
                scheduleReconnect();
            } catch (UnknownHostException e) {
                StaticValuesHelper.getInstance().connectStatus = false;
                disconnect(context);
                scheduleReconnect();
                Log.e(TAG, e.getMessage());
            } catch (IOException e) {
                // disconnect closes a connection that was up; it is tried again where it was
                String host = hostValue;
                int port = portValue;
                disconnect(context);
                StaticValuesHelper.getInstance().connectStatus = false;
                hostValue = host;
                portValue = port;
                scheduleReconnect();
                Log.e(TAG, e.getMessage());
            }

            return null;
        }
    }

    /**
     * Posts the toast to the context's main looper so it can be called from the background task.
     */
    private void showToast(final Context context, final String message) {
        new Handler(context.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(context, message, Toast.LENGTH_LONG).show();
            }
        });
    }
}
