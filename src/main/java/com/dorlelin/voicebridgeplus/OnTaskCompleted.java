/*
 * Single no-argument callback that a caller invokes when a task finishes.
 */
package com.dorlelin.voicebridgeplus;

public interface OnTaskCompleted{
    void onTaskCompleted();
}
