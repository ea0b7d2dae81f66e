/*
 * Bottom sheet menu with four buttons: two open CommandActivity and SceneActivity with a fade, one
 * passes the context to Home.confirmUpdate, and one logs out by clearing stored credentials,
 * starting MainActivity and finishing the host activity. Every button dismisses the sheet after
 * its action. The host must implement BottomSheetListener, which onAttach checks by casting.
 */
package com.dorlelin.voicebridgeplus;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Toast;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

public class ExampleBottomSheetDialog extends BottomSheetDialogFragment {
    /**
     * Static, so it is shared by every instance; onCreateView resets it to false and only the
     * log-out button sets it true.
     */
    private static Boolean out=false;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // the dialog is made after onCreate and before onCreateView, so its style is set here
        setStyle(STYLE_NORMAL, R.style.CustomBottomSheetDialogTheme);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.bottom_sheet_layout, container, false);

        Button button1 = v.findViewById(R.id.button1);
        final Button button2 = v.findViewById(R.id.button2);
        Button button3 = v.findViewById(R.id.button3);
        Button button4 = v.findViewById(R.id.button4);
        out=false;

        button1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(getContext(),CommandActivity.class);
                startActivity(i);
                // Called right after startActivity so the fade replaces the default animation for
                // that transition.
                getActivity().overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                dismiss();
            }
        });

        button2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(getContext(),SceneActivity.class);
                startActivity(i);
                getActivity().overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                dismiss();
            }
        });

        button3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Home.confirmUpdate(getContext());
                dismiss();
            }
        });

        button4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each removal is committed synchronously, so the MainActivity started below
                // already sees the id and pass keys gone.
                SharedPreferences myPreference =getContext().getSharedPreferences("MySharedPref", Context.MODE_PRIVATE);
                myPreference.edit().remove("id").commit();
                myPreference.edit().remove("pass").commit();
                // Both static flags are set before MainActivity is started, so that activity can
                // read them when it runs.
                out=true;
                MainActivity.um=true;
                Intent i=new Intent(getContext(),MainActivity.class);
                startActivity(i);
                getActivity().overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                // Finishing the host after starting MainActivity drops the host from the back
                // stack, so Back does not return to it.
                getActivity().finish();
                dismiss();
            }
        });

        return v;
    }

    private BottomSheetListener mListener;

    /**
     * Hosts of this sheet must implement this; onAttach enforces it and stores the host as
     * mListener.
     */
    public interface BottomSheetListener {
        void onButtonClicked(String text);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A host that does not implement the interface fails at attach time with a
        // ClassCastException naming the host.
        try {
            mListener = (BottomSheetListener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString()
                    + " must implement BottomSheetListener");
        }
    }
    /**
     * Shows message as a short toast in the given context.
     */
    public static void alertMessage(String message, Context context) {

        Toast.makeText(context, message,
                Toast.LENGTH_SHORT).show();
    }
}
