/*
 * Gathers the string tags, extra keys and intent action names, plus integer command codes, that
 * the app's parts share for GPIO, UART, scene and database messages.
 */
package com.dorlelin.voicebridgeplus.Protocols;

public class CommandTypeCommunicationFrame {

    public static final String FAILED_TAG = "FAILED";

    public static final String CONFIRM = "CONFIRM";

    public static final String SENDCOMMAND = "COMMAND";

    public static final String SENDGPIOTOSERVERKEY = "com.dorlelin.server.SendGpio";

    public static final String GPIOPIN = "GpioPin";
    public static final String GPIOSTATUS = "GpioStatus";

    public static final String GPIOREQUESTSTATUS = "GPIOREQUESTSTATUS";

    public static final String UartReceiverMessage = "UartReceiverMessage";
    public static final String UartReceiverMessageFromServer = "MESSAGE";

    public static final String KeyUartReceiveBrodcastSender = "com.jr.uart.receive";
    public static final String KeyUartMessage = "MessageToUart7";

    /**
     * Its text is the name KeyUartMessage, not the value MessageToUart7 held by that constant.
     */
    public static final String SENDMESSAGE = "KeyUartMessage";

    public static final String KeyUartReceiveBrodcastReceiver = "com.jr.callelevator.callelevator";

    public static final String SCENEMODEON = "SCENEMODEON";

    public static final String SCENESENDFAILED = "SCENESENDFAILED";

    public static final String UARTFAILED = "UARTFAILED";

    // الثوابت الخاصة بأوامر التحكم في الأجهزة
    public static final int OPEN = 1;
    /**
     * Codes 1, 2 and 3 equal AbusProtocol's DEVICE_ON, DEVICE_OFF and DEVICE_TOGGLE and
     * RfProtocols' ON, OFF and TOGGLEE.
     */
    public static final int CLOSE = 2;
    public static final int TOGGLE = 3;
    /**
     * These actions share one dotted prefix with SENDGPIOTOSERVERKEY and OKPASS, and a receiver
     * matches only the exact string.
     */
    public static final String GET_DB_INTENT_FILTER = "com.dorlelin.server.GETDATABASE";
    public static final String SET_DB_INTENT_FILTER = "com.dorlelin.server.SETDATABASE";
    public static final String SERVERKILL = "com.dorlelin.server.SERVERKILL";

    /**
     * Keep these equal to AbusProtocol's copies.
     */
    public static final int A6_SEND_ABUS = 73;

    public static final int A6_SEND_KNX = 80;

    public static final String OKPASS = "com.dorlelin.server.OKPASS";





}
