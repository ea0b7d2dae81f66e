/*
 * Sets a TextView's font to the Bariol typeface loaded from the app's assets.
 */
package com.dorlelin.voicebridgeplus;

import android.content.Context;
import android.graphics.Typeface;
import android.widget.TextView;

public class TextViewHelper {

    private static TextViewHelper sharedInstance = new TextViewHelper();

    public static TextViewHelper getInstance(){
        return sharedInstance;
    }

    private TextViewHelper() { }

    /**
     * Static, so callers need no instance; each call loads a new Typeface from the asset file.
     */
    public static void getFontFamily(TextView textView, Context context) {
        Typeface type = Typeface.createFromAsset(context.getAssets(), "fonts/Bariol.ttf");
        textView.setTypeface(type);
    }
}
