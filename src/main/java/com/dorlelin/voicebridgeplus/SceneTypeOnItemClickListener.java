/*
 * Callback for a click on a scene type item at a given position.
 */
package com.dorlelin.voicebridgeplus;

public interface SceneTypeOnItemClickListener {

    void onItemClicked(int position );

}
