/*
 * Login result callback that MainActivity implements to open Home on success or to show the
 * wrong-password dialog.
 */
package com.dorlelin.voicebridgeplus;

public interface PassController {
    void passOkey(boolean ok);

}
