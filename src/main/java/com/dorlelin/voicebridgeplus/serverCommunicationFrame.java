/*
 * Fixed int codes for the server message frame: field positions in the frame (start, command,
 * length), the start and stop marker values, and command and reply codes. All are static final, so
 * they are compile-time constants usable as switch labels.
 */
package com.dorlelin.voicebridgeplus;

public class serverCommunicationFrame {
    //FRAME LENGHT
    public static final int FRAMELENGHT = 4;
    //CommandFreame
    public static final int StartIndex = 0;
    public static final int CommandIndex = 1;
    public static final int LenghtIndex = 2;
    /**
     * 252 and 251 exceed the signed byte range; cast to byte they become -4 and -5, so compare
     * received bytes masked with 0xFF or compare the cast values.
     */
    public static final int STARTBYTE = 252;
    public static final int STOPBYTE = 251;
    //COMMAND
    public static final int SETGPIO = 128;
    public static final int SETPROJECTNAME = 129;
    public static final int SETEMAIL = 130;
    public static final int SETROOMNUMBER = 131;
    public static final int SETADDRESS = 132;
    public static final int SETID = 133;
    public static final int CHANGEPASSWORD = 134;
    public static final int UPDATE = 135;
    public static final int STARTGETMESSAGE = 137;
    public static final int STOPGETMESSAGE = 144;
    public static final int REBOOT = 145;
    public static final int DBGET = 146;
    public static final int GETPASSWORD = 147;
    public static final int NOPASS = 148;
    public static final int OKPASS = 149;
    public static final int CHECKPASSWORD = 150;
    public static final int SENDMESSAGE = 151;
    public static final int NOID = 152;
    public static final int GETID = 153;

    public static final int A6_GET_DB = 1;
    public static final int A6_SET_DB = 2;
    public static final int A6_START_SCENE = 3;
    public static final int A6_GET_SMARTHOME_DB_COMMANDS = 81;

    /**
     * Char literals widen to their int values, 73 for 'I' and 80 for 'P'.
     */
    public static final int A6_SEND_ABUS = 'I';
    public static final int A6_SEND_KNX = 'P';

}
