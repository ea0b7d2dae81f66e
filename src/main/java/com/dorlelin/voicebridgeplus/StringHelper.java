package com.dorlelin.voicebridgeplus;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;

/**
 * Stateless singleton. Its methods keep no data between calls.
 */
public class StringHelper {

    private static StringHelper sharedInstance = new StringHelper();

    public static StringHelper getInstance(){
        return sharedInstance;
    }

    private StringHelper() { }

    /** Setup up Module Title or Back Arrow
     *
     * @param actionBar
     */
    public void setupActionBar(ActionBar actionBar) {
        if (actionBar != null) {
            // Show the Up button in the action bar.
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    /** Regex of given String
     *
     * @param string
     * @return
     */
    public Boolean numberRegex(String string){

        // matches() tests the whole string, so "12a" and "" both give false. Only ASCII 0-9 pass,
        // and a null argument throws.
        if (string.matches("[0-9]+"))
            return true;

        return false;

    }

    /** Show Toast message log
     *
     * @param message
     * @param context
     */
    public void alertMessage(String message, Context context) {
        Toast.makeText(context, message,
                Toast.LENGTH_SHORT).show();
    }

    /** String to pure byte array
     *
     * @param s
     * @return
     */
    public byte[] hexStringToByteArray(String s) {
        // Reads two hex characters per byte, high nibble first. For example, "0AFF" gives {10,
        // -1}. An odd length makes the last charAt(i+1) throw.
        int len = s.length();
        byte[] data = new byte[len / 2];
        for (int i = 0; i < len; i += 2) {
            data[i / 2] = (byte) ((Character.digit(s.charAt(i), 16) << 4)
                    + Character.digit(s.charAt(i+1), 16));
        }
        return data;
    }

    /** Decimal To Hexa-Decimal
     *
     * @param generalString
     * @return
     */
    public String decimalToHexadecimal(String generalString) {

        // An empty input is treated as 0. Non-numeric text throws NumberFormatException. Negatives
        // come out in two's complement: "255" gives "ff", and "-1" gives "ffffffff".
        if (generalString.equals(""))
            generalString = "0";
        int i = Integer.parseInt(generalString);
        return Integer.toHexString(i);

    }

    /** Convert single String Character in double String Character
     *
     * @param generalString
     * @return
     */
    public String convertTwoCharacter(String generalString){
        // Only one-character input gets padded, so "a" becomes "0a". Empty and longer strings come
        // back unchanged.
        if(generalString.length()==1)
            return "0"+generalString;
        return generalString;
    }

    /** checking mobile or wifi network is connected
     *
     * @param context
     * @return
     */
    public boolean isNetworkConnected(Context context) {
        ConnectivityManager mgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (mgr == null) { return false; }

        NetworkInfo info0 =mgr.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        NetworkInfo info1 =mgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        boolean myinternetStatus = false;

        // && binds tighter than ||, so a connected or connecting mobile or Wi-Fi network is each
        // enough on its own.
        if( info0 != null && info0.isConnectedOrConnecting() || 	info1 != null && info1.isConnectedOrConnecting() )
            myinternetStatus = true;

        return myinternetStatus;
    }
}
