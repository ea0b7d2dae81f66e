/*
 * Single no-argument callback with no result; implementers define what getFeedBack triggers.
 */
package com.dorlelin.voicebridgeplus;

public interface FeedBack {
    public void getFeedBack();
}
