package com.dorlelin.voicebridgeplus;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.Switch;
import android.widget.TextView;

public interface IRadioDialogService {
 /**
  * Contract for a dialog built around textView and aSwitch from caller's inflater.
  */
 void getRadioDialog(Context context, LayoutInflater inflater, int titleId, TextView textView, Switch aSwitch);
}
