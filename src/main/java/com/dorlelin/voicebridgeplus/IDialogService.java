package com.dorlelin.voicebridgeplus;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.TextView;

public interface IDialogService {
 /**
  * Contract for an input dialog; callers pass the image and hint resources, the text to edit
  * and a KeywordUpdate.
  */
 void getDialog(Context context, LayoutInflater inflater, int layout, TextView textView, int image, int hint,String beforeText,KeywordUpdate keywordUpdate);
}
