/*
 * Callback that receives the text a dialog accepted, such as NumberDialogService's number field.
 */
package com.dorlelin.voicebridgeplus;

public interface KeywordUpdate {
    public void KeywordUpdate(String text);
}
