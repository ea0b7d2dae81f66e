/*
 * Holds one shared, app-wide object whose public fields act as global state and codes: the mutable
 * fields (status flags, selected location, device choice, init flags, the two dialog factories,
 * wallpaper) are read and changed directly by any caller, while the final fields hold fixed int
 * codes and string keys. All values are set once in the private constructor when the class loads,
 * and every caller reaches the same object through getInstance().
 */
package com.dorlelin.voicebridgeplus;

import android.graphics.Bitmap;

public class StaticValuesHelper {

    /**
     * Built eagerly when the class is first loaded, so getInstance() never returns null and needs
     * no locking.
     */
    private static StaticValuesHelper sharedInstance = new StaticValuesHelper();

    public Bitmap wallpaper;

    public static StaticValuesHelper getInstance(){
        return sharedInstance;
    }

    private StaticValuesHelper() {

        // Starting values of the mutable state; the Boolean fields are boxed but each one is given
        // a non-null value here.
        commandStatus = true;
        networkStatus = true;
        command_locationId = "0";
        connectStatus = false;
        // Each factory wraps its own service object, so every text dialog shown through
        // dialogTextServiceFactory shares one TextDialogService instance and its fields.
        dialogTextServiceFactory = new DialogServiceFactory(new TextDialogService());
        dialogNumberServiceFactory = new DialogServiceFactory(new NumberDialogService());

        // Int codes kept apart from each other: 0 to 5 here, 8 and 9 for scene mode, then 10 to 14
        // further down, so no two codes in this group share a value.
        CommandElevator = 0;
        CommandAlarmOn = 1;
        CommandAlarmOff = 2;
        CommandElavatorNoRelay = 3;
        UartInit = 4;
        UartSendMessage = 5;

        // Fixed string identifiers; because these fields are blank finals, each must be assigned
        // exactly once in this constructor or the class does not compile.
        KeyUartIntent = "com.jr.callelevator.callelevator";
        KeyUartReceiveBrodcastReceiver = "com.jr.uart.receive";
        KeyUartMessage = "MessageToUart7";
        UartReceiverMessage = "UartReceiverMessage";

        SceneModeOn = 8;
        SceneModeOff = 9;

        GPIO = 10;
        GpioPin = "GpioPin";
        GpioStatus = "GpioStatus";
        SENDMESSAGE = "KeyUartMessage";
        SENDCOMMAND = "COMMAND";
        FAILED_TAG = "FAILED";

        SCENEMODEON = "SCENEMODEON";
        UARTFAILED = "UARTFAILED";
        SCENESENDFAILED = "SCENESENDFAILED";
        KeySceneIntent = "com.jr.scene.receive";
        KEYSCENE = "Scene";

        GPIOREQUESTSTATUS = "GPIOREQUESTSTATUS";
        GPIOREQUEST = 11;

        GETIP = "IP";
        GETPORT = "PORT";

        CONNECTION_TAG = "CONNECTION";

        Disconnect = 12;

        KNXSendMessage = 14;
        KeyUartReceiveBrodcastReceiverKNX = "com.jr.knx";

        ABUSSendMessage = 13;
        KeyUartReceiveBrodcastReceiverAbus = "com.jr.abus";

        GET_DB_INTENT_FILTER = "com.dorlelin.server.GETDATABASE";
        SET_DB_INTENT_FILTER = "com.dorlelin.server.SETDATABASE";
        SMARTHOME_FUNCTION_GETDB = "GETDB";
        SMARTHOME_FUNCTION_SETDB = "SETDB";
        SMARTHOME_FUNCTION_STARTSCENE = "STARTSCENE";
        SMARTHOME_FUNCTION = "FUNCTION";
        SMARTHOME_FUNCTION_ID = "ID";

        START_SCENE_INTENT_FILTER = "com.dorlelin.server.STARTSCENE";

        sceneAddDecoration = false;
        deviceAddDecoration = false;
        sceneFragmentAddDecoration = false;
        roomFragmentAddDecoration = false;
        roomMenuFragmentAddDecoration = false;

        // Device kinds 0, 1 and 2, one of which is copied into the mutable device field.
        DORLELIN_DEVICE = 0;
        KNX_DEVICE = 1;
        ABUS_DEVICE = 2;

        // This must come after DORLELIN_DEVICE is assigned. Reading a blank final before it is
        // definitely assigned does not compile.
        device = DORLELIN_DEVICE;

        networkFlag = 0;

        connectionFlag = false;

        updateFlag = false;

        uartInit = false;
        knxInit = false;
        abusInit = false;

        // Empty until some other code assigns a server ID.
        ServerIDnumber = "";
    }

    public final String TAG_MAIN_ACTIVITY = "MainActivity";

    /*Command execution Status */
    public Boolean commandStatus;
    public Boolean networkStatus;

    public String command_locationId;

    public Boolean connectStatus;

    public DialogServiceFactory dialogTextServiceFactory;
    public DialogServiceFactory dialogNumberServiceFactory;

    /**
     * Blank finals set in the constructor are not compile-time constants, so they cannot be used
     * as switch case labels; compare them with if/else instead.
     */
    public final int CommandElevator;
    public final int CommandAlarmOn;
    public final int CommandAlarmOff;
    public final int CommandElavatorNoRelay;
    public final int UartInit;
    public final int UartSendMessage;

    public final String KeyUartIntent;
    public final String KeyUartReceiveBrodcastReceiver;
    public final String KeyUartMessage;
    public final String UartReceiverMessage;

    public final int SceneModeOn;
    public final int SceneModeOff;

    public final int GPIO;
    public final String GpioPin;
    public final String GpioStatus;
    public final String SENDMESSAGE;
    public final String SENDCOMMAND;
    public final String FAILED_TAG;

    public final String SCENEMODEON;
    public final String UARTFAILED;
    public final String SCENESENDFAILED;
    public final String KeySceneIntent;
    public final String KEYSCENE;

    public final String GPIOREQUESTSTATUS;
    public final int GPIOREQUEST;

    public final String GETIP;
    public final String GETPORT;

    public final String CONNECTION_TAG;


    public final int Disconnect;

    public final int KNXSendMessage;
    public final String KeyUartReceiveBrodcastReceiverKNX;

    public final int ABUSSendMessage;
    public final String KeyUartReceiveBrodcastReceiverAbus;

    public final String GET_DB_INTENT_FILTER;
    public final String SET_DB_INTENT_FILTER;
    public final String SMARTHOME_FUNCTION_GETDB;
    public final String SMARTHOME_FUNCTION_SETDB;
    public final String SMARTHOME_FUNCTION_STARTSCENE;
    public final String SMARTHOME_FUNCTION;
    public final String SMARTHOME_FUNCTION_ID;

    public final String START_SCENE_INTENT_FILTER;

    public Boolean sceneAddDecoration;
    public Boolean deviceAddDecoration;
    public Boolean sceneFragmentAddDecoration;
    public Boolean roomFragmentAddDecoration;
    public Boolean roomMenuFragmentAddDecoration;

    public final int DORLELIN_DEVICE;
    public final int KNX_DEVICE;
    public final int ABUS_DEVICE;

    /**
     * Mutable; starts at 0, the DORLELIN_DEVICE value.
     */
    public int device;

    public int networkFlag;

    public Boolean connectionFlag;

    public Boolean updateFlag;

    public Boolean uartInit;
    public Boolean knxInit;
    public Boolean abusInit;

    /**
     * Package-private, unlike the other fields, so only classes in this package can reach it.
     */
    String ServerIDnumber;
}
