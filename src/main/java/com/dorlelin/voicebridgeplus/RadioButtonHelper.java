package com.dorlelin.voicebridgeplus;

public class RadioButtonHelper {
    private static RadioButtonHelper ginstance = new RadioButtonHelper();
    public static  RadioButtonHelper getInstance() {
        return ginstance;
    }

    private RadioButtonHelper(){

    }
}
