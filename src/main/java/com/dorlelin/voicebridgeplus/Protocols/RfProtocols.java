/*
 * Defines int codes for RF frames: 0xFF and 0xFE markers, request, feedback, binding and control
 * commands, and byte positions.
 */
package com.dorlelin.voicebridgeplus.Protocols;

public class RfProtocols {
    /**
     * Being int, 0xFF is 255 here, so a signed byte needs masking with 0xFF before comparing;
     * these fields are not final, so any reassignment is seen everywhere.
     */
    static public int START_BYTE = 0xFF;
    static public int REQUEST_BYTE = 0x20;
    static public int ON = 0x01;
    static public int OFF = 0x02;

    static public int START_BINDING = 0x30;

   static public int TOGGLEE = 0x03;

    static public int COMMAND_INDEX = 0x01;



    static public int STOP_BYTE= 0xFE;

    static public int FIRST_INDEX = 0x00;

   static public int SET_POSITION = 0b00000110;

    /**
     * Binary 10000010 is 130 (0x82), above the signed byte range.
     */
    static public int TERMO_CONTROL = 0b10000010;

    static public int CURATIN_STOP =7;

    static public int TERMO_FEEDBACK = 0b10000001;

    static public  int TOTAL_COUNT = 7;

    static public int FEEDBACK_BYTE = 0xA0;
    static public  int FEEDBACKCLIENT_BYTE = 0x10;

    static public  int ENVIRONMENT_FEEDBACK = 0b11101000;

    static public  int STATE_OFF= 0x00, STATE_ON = 0x01;

    static public  int ID_INDEX=3;

    static public  int LENGHT_INDEX= 5;

   static public int BINDING_BYTE = 0x20;

   static public int DELETE_BINDING = 0b00110001;
    static public   int DIMMER_CONTROL =  0b00000111;

    static public int REPLY_DELETE = 0x21;


}
