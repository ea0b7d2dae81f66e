/*
 * Single-method interface that turns a JSON string into a string result.
 */
package com.dorlelin.voicebridgeplus;

public interface Deviceid {
    public String Deviceid(String jsonStr);
}
