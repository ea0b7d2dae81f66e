package com.dorlelin.voicebridgeplus;

/**
 * Stateless singleton with the byte conversions of the socket frames.
 */
public class SocketHelper {

    private static SocketHelper sharedInstance = new SocketHelper();

    public static SocketHelper getInstance() {
        return sharedInstance;
    }

    private SocketHelper() { }

    /** Hex string to byte array, as StringHelper reads it
     *
     * @param s
     * @return
     */
    public byte[] hexStringToByteArray(String s) {
        return StringHelper.getInstance().hexStringToByteArray(s);
    }

    /** Byte array to upper-case hex string, two characters per byte
     *
     * @param bytes
     * @return
     */
    public String bytesToHex(byte[] bytes) {
        StringBuilder hex = new StringBuilder();
        for (byte b : bytes) {
            hex.append(String.format("%02X", b & 0xFF));
        }
        return hex.toString();
    }
}
