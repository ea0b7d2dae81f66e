/*
 * Eagerly created singleton reached through getInstance(); it holds no other state or methods.
 */
package com.dorlelin.voicebridgeplus;

public class RadioButtonHelper {
    private static RadioButtonHelper sharedInstance = new RadioButtonHelper();
    public static  RadioButtonHelper getInstance() {
        return sharedInstance;
    }

    private RadioButtonHelper(){

    }
}
