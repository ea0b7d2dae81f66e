/*
 * Holds byte markers, device and command codes, and field positions for an eight-byte frame: start
 * 0xFF, device type, command, address, channel, value, checksum, stop 0xFE.
 */
package com.dorlelin.voicebridgeplus.Protocols;

public class AbusProtocol {

    /**
     * The cast makes this byte -1, so it equals raw frame bytes but not the int 255.
     */
    public static final byte START_BYTE = (byte) 0xFF;

    public static final byte DEVICE_TYPE_RELAY = 0x50;

    public static final byte DEVICE_TYPE_PROBE = 0x30;

    public static final byte FEEDBACK_CMD  = (byte) 0x87;

    public static final byte DEVICE_REQ    = 0x10;


    public static final byte SEND_CMD  = 0x19;

    public static final byte DEVICE_ON     = 0x01;

    public static final byte DEVICE_OFF    = 0x02;

    public static final byte DEVICE_TOGGLE = 0x03;

    public static final byte STOP_BYTE      = (byte)0xFE;

    public static final int START_INDEX = 0;

    public static final int DEVICE_TYPE_INDEX= 1;

    public static final int CMD_INDEX= 2;

    public static final int ADDR_INDEX= 3;

    public static final int CHANNEL_INDEX= 4;

    public static final int VALUE_INDEX= 5;

    public static final int CHECKSUM_INDEX= 6;

    public static final int STOP_INDEX= 7;
    /**
     * Same values as in CommandTypeCommunicationFrame.
     */
    public static final int A6_SEND_ABUS = 73;

    public static final int A6_SEND_KNX = 80;


}
