package com.dorlelin.voicebridgeplus;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.TextView;

public interface IDialogService {
 /**
  * Contract for a value dialog; callers pass minvalue, maxvalue and a KeywordUpdate.
  */
 void getDialog(Context context, LayoutInflater inflater, int integerPickerValuesSize, TextView value, int minvalue, int maxvalue,String keyword,KeywordUpdate ku);
}
