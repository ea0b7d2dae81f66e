/*
 * Login screen that checks a numeric server ID and a password, hands them to Connect, and opens
 * Home once the result comes back through passOkey. On start it reads a saved login from shared
 * preferences and, when a splash flag and a command data file allow it, tries that login before
 * any layout is shown. A button click validates the fields, optionally saves them, calls
 * Connect.connect and arms a four-second timeout dialog. State is kept in static fields. um keeps
 * Home from being opened twice, and ctrl stops the timeout dialog once another dialog has been
 * shown.
 */
package com.dorlelin.voicebridgeplus;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import java.io.IOException;
import java.util.Random;

import org.json.JSONException;

public class MainActivity extends AppCompatActivity implements PassController{
static TextView hata;
    /**
     * Shared by all clicks; it carries the four-second login timeout, which passOkey cancels with
     * removeCallbacksAndMessages(null).
     */
    static Handler handler = new Handler();
    /**
     * Server ID, seeded from StaticValuesHelper in onCreate and replaced by the trimmed field text
     * on each click.
     */
    static String id = "";
    /**
     * Trimmed password from the last click; the auto-login sends savedPass instead.
     */
    private static String pass = "";
    /**
     * True while this screen may still open Home; cleared just before Home is started, so passOkey
     * ignores a success that arrives after that.
     */
    static Boolean um = false;
    static Button button;

    public static Context jcontext;

    /**
     * True while the current attempt has shown no dialog; every error path sets it false, and the
     * timeout shows its dialog only while it is still true.
     */
    static Boolean ctrl = true;

    /**
     * Loaded from resources in onCreate.
     */
    static String badconnection = "";
    static String wrong_id = "";
    static String dontdownload = "";
    static String download = "";

    static Animation animation;
    static ImageView loading;
    static ImageView titleImg;
    static ImageView titleImg2;
    /**
     * Filled by neverMiss_read() with the stored login, or with empty strings when none is saved.
     */
    static String savedId,savedPass;


    static View loginView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Kept in a static field so the activity is reachable through the class.
        jcontext = MainActivity.this;
        um = true;

        ctrl = true;
        // One rotation animation, reused by every click for the loading spinner.
        animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.rotation3);

        // The request is asynchronous, and onCreate continues without waiting for the user's
        // answer.
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE}, 0);
        id = StaticValuesHelper.getInstance().ServerIDnumber;

        // Auto-login runs only when an ID has been saved, Splash.splash_flag is set and
        // CommandDataSource.isFileExists() is true; it sends the server ID from StaticValuesHelper
        // with the saved password, not savedId.
        if (neverMiss_read()&& Splash.splash_flag && CommandDataSource.isFileExists()) {
            wrong_id = getResources().getString(R.string.wrong_id);
            download = getResources().getString(R.string.download);
            dontdownload = getResources().getString(R.string.dontdownload);
            badconnection = getResources().getString(R.string.badconnection);
            try {
                Connect.connect(id, savedPass, getApplicationContext(), MainActivity.this::passOkey);
            } catch (InterruptedException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Opens Home at once when Connect.isFileExists() is already true after connect
            // returns; otherwise passOkey may open it later, and clearing um keeps that from
            // happening twice.
            if (Connect.isFileExists()) {
                um = false;
                startActivity(new Intent(MainActivity.this,Home.class));
                overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                finish();
            }
        }
        setContentView(R.layout.activity_login);
        titleImg = findViewById(R.id.wallpaper);
        loading = findViewById(R.id.loading);
        titleImg2 = findViewById(R.id.wallpaper2);
        loginView = findViewById(R.id.login);

        // Runs after both image views are found, since it writes into them.
        bg_select();

        // Loaded again here because the block above loads them only when the auto-login runs.
        wrong_id = getResources().getString(R.string.wrong_id);
        download = getResources().getString(R.string.download);
        dontdownload = getResources().getString(R.string.dontdownload);
        badconnection = getResources().getString(R.string.badconnection);
        final AutoCompleteTextView idField = findViewById(R.id.id);
        final EditText passField = findViewById(R.id.password);

        hata = findViewById(R.id.textView2);
        final CheckBox remember = findViewById(R.id.rememberme);

        // Prefills both fields with the saved login, or leaves them empty when nothing is saved.
        neverMiss_read(idField, passField);

        button = findViewById(R.id.test_button);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stays disabled until one of the popup methods re-enables it, which blocks a
                // second attempt while one is running.
                button.setClickable(false);
                hideKeyboard(MainActivity.this);
                loading.setVisibility(View.VISIBLE);
                loading.startAnimation(animation);
                // Reset so each click starts with no dialog shown.
                ctrl = true;
                id = idField.getText().toString().trim();
                try {
                    // Parsed only to validate: text outside the int range, such as 3000000000,
                    // fails just like letters do and shows the wrong-ID dialog.
                    Integer.parseInt(id);
                } catch (Exception e) {
                    if (ctrl) {
                        popup_login_wrongID();
                        loading.setVisibility(View.INVISIBLE);
                        ctrl = false;
                    }
                }
                // Assigned before the ctrl check, so the typed ID reaches StaticValuesHelper even
                // when it failed validation.
                StaticValuesHelper.getInstance().ServerIDnumber = id;
                pass = passField.getText().toString().trim();
                // The ctrl test keeps a second dialog from stacking on the wrong-ID one; for ID
                // "abc" with an empty password, only the ID dialog appears.
                if (pass.equals("") && ctrl) {
                    popup_login_emptyPass();
                    loading.setVisibility(View.INVISIBLE);
                    ctrl = false;
                }
                hata = findViewById(R.id.textView2);
                if (!ctrl) {
                    // the ID or the password is wrong: its dialog is shown, nothing is saved or sent
                    return;
                }
                try {
                    if (remember.isChecked()) {
                        // commit() writes synchronously, so the login is stored before the connect
                        // call runs.
                        neverMiss_write(idField, passField);
                    }

                    Connect.connect(StaticValuesHelper.getInstance().ServerIDnumber, pass, getApplicationContext(),MainActivity.this::passOkey);
                    // If after 4000 ms no dialog has set ctrl false and passOkey has not removed
                    // this callback, the generic login-failed dialog is shown.
                    handler.postDelayed(new Runnable() {
                        public void run() {
                            if (ctrl) {
                                popup_login();
                                loading.setVisibility(View.INVISIBLE);
                                ctrl = false;
                            }

                        }
                    }, 4000);

                } catch (InterruptedException e) {
                    e.printStackTrace();
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        });

    }

    @Override
    public void passOkey(boolean success) {
        // On success it cancels the timeout and opens Home once. On failure it shows the
        // wrong-password dialog, whose method sets ctrl false so the timeout stays silent.
        if (success) {
            if (!um) {
                // the saved login has opened Home already
                return;
            }
            handler.removeCallbacksAndMessages(null);
            um = false;
            startActivity(new Intent(MainActivity.this,Home.class));
            overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
            MainActivity.this.finish();
        } else {

            // Posted to the main looper so the views and the dialog are touched on the UI thread,
            // whatever thread Connect calls back on.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    loading.setVisibility(View.INVISIBLE);
                    popup_login_nopass();
                }
            });
        }
    }

    /**
     * Stores the trimmed ID and password under the keys "id" and "pass" in "MySharedPref", which
     * both neverMiss_read overloads read back.
     */
    public void neverMiss_write(AutoCompleteTextView id, EditText pass){
        SharedPreferences sharedPreferences = getSharedPreferences("MySharedPref",
                MODE_PRIVATE);
        SharedPreferences.Editor myEdit = sharedPreferences.edit();
        myEdit.putString("id", id.getText().toString().trim());
        myEdit.putString("pass", pass.getText().toString().trim());
        myEdit.commit();
    }

    /**
     * Copies the saved login into the two fields; missing keys give empty strings.
     */
    public void neverMiss_read(AutoCompleteTextView id, EditText pass){
        SharedPreferences sh
                = getSharedPreferences("MySharedPref",
                Context.MODE_APPEND);

        String s1 = sh.getString("id", "");
        String s2 = sh.getString("pass", "");
        id.setText(s1);
        pass.setText(String.valueOf(s2));
    }

    /**
     * Loads the saved login into savedId and savedPass and reports whether an ID was saved; a
     * saved password without an ID returns false.
     */
    public Boolean neverMiss_read(){
        SharedPreferences sh
                = getSharedPreferences("MySharedPref",
                Context.MODE_APPEND);

        savedId = sh.getString("id", "");
        savedPass = sh.getString("pass", "");

        if (!savedId.equals("")) {
            return true;
        }
        return false;
    }

    /**
     * Picks one of sixteen backgrounds at random and shows the same one in both title images.
     */
    private void bg_select(){
        int min = 0;
        int max = 16;
        Random r = new Random();
        // nextInt(16) gives 0 to 15, and case b shows bg_(b+1); for example, b = 4 shows bg_5.
        int b = r.nextInt(max - min) + min;
        Log.d("TAG", "bg_select: " + b);
        switch (b) {
            case 0:
                titleImg.setImageDrawable(getApplicationContext().getResources().getDrawable(R.drawable.bg_1));
                titleImg2.setImageDrawable(getApplicationContext().getResources().getDrawable(R.drawable.bg_1));
                break;
            case 1:
                titleImg.setImageDrawable(getApplicationContext().getResources().getDrawable(R.drawable.bg_2));
                titleImg2.setImageDrawable(getApplicationContext().getResources().getDrawable(R.drawable.bg_2));
                break;
            case 2:
                titleImg.setImageDrawable(getApplicationContext().getResources().getDrawable(R.drawable.bg_3));
                titleImg2.setImageDrawable(getApplicationContext().getResources().getDrawable(R.drawable.bg_3));
                break;
            case 3:
                titleImg.setImageDrawable(getApplicationContext().getResources().getDrawable(R.drawable.bg_4));
                titleImg2.setImageDrawable(getApplicationContext().getResources().getDrawable(R.drawable.bg_4));
                break;
            case 4:
                titleImg.setImageDrawable(getApplicationContext().getResources().getDrawable(R.drawable.bg_5));
                titleImg2.setImageDrawable(getApplicationContext().getResources().getDrawable(R.drawable.bg_5));
                break;
            case 5:
                titleImg.setImageDrawable(getApplicationContext().getResources().getDrawable(R.drawable.bg_6));
                titleImg2.setImageDrawable(getApplicationContext().getResources().getDrawable(R.drawable.bg_6));
                break;
            case 6:
                titleImg.setImageDrawable(getApplicationContext().getResources().getDrawable(R.drawable.bg_7));
                titleImg2.setImageDrawable(getApplicationContext().getResources().getDrawable(R.drawable.bg_7));
                break;
            case 7:
                titleImg.setImageDrawable(getApplicationContext().getResources().getDrawable(R.drawable.bg_8));
                titleImg2.setImageDrawable(getApplicationContext().getResources().getDrawable(R.drawable.bg_8));
                break;
            case 8:
                titleImg.setImageDrawable(getApplicationContext().getResources().getDrawable(R.drawable.bg_9));
                titleImg2.setImageDrawable(getApplicationContext().getResources().getDrawable(R.drawable.bg_9));
                break;
            case 9:
                titleImg.setImageDrawable(getApplicationContext().getResources().getDrawable(R.drawable.bg_10));
                titleImg2.setImageDrawable(getApplicationContext().getResources().getDrawable(R.drawable.bg_10));
                break;
            case 10:
                titleImg.setImageDrawable(getApplicationContext().getResources().getDrawable(R.drawable.bg_11));
                titleImg2.setImageDrawable(getApplicationContext().getResources().getDrawable(R.drawable.bg_11));
                break;
            case 11:
                titleImg.setImageDrawable(getApplicationContext().getResources().getDrawable(R.drawable.bg_12));
                titleImg2.setImageDrawable(getApplicationContext().getResources().getDrawable(R.drawable.bg_12));
                break;
            case 12:
                titleImg.setImageDrawable(getApplicationContext().getResources().getDrawable(R.drawable.bg_13));
                titleImg2.setImageDrawable(getApplicationContext().getResources().getDrawable(R.drawable.bg_13));
                break;
            case 13:
                titleImg.setImageDrawable(getApplicationContext().getResources().getDrawable(R.drawable.bg_14));
                titleImg2.setImageDrawable(getApplicationContext().getResources().getDrawable(R.drawable.bg_14));
                break;
            case 14:
                titleImg.setImageDrawable(getApplicationContext().getResources().getDrawable(R.drawable.bg_15));
                titleImg2.setImageDrawable(getApplicationContext().getResources().getDrawable(R.drawable.bg_15));
                break;
            case 15:
                titleImg.setImageDrawable(getApplicationContext().getResources().getDrawable(R.drawable.bg_16));
                titleImg2.setImageDrawable(getApplicationContext().getResources().getDrawable(R.drawable.bg_16));
                break;
        }
    }


    /**
     * Shown by the login timeout; it re-enables the button, hides the spinner and relies on the
     * caller to clear ctrl.
     */
    public void popup_login() {
        button.setClickable(true);
        loading.setVisibility(View.INVISIBLE);
        AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
        builder.setTitle("");
        builder.setMessage(getResources().getString(R.string.unloging));
        builder.setPositiveButton(getResources().getString(R.string.close), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface arg0, int arg1) {
                builder.setCancelable(true);
            }

        });
        AlertDialog alert1 = builder.create();
        alert1.show();
    }


    /**
     * Shown when passOkey reports failure; clearing ctrl here stops the pending timeout from
     * adding its own dialog.
     */
    public void popup_login_nopass() {
        button.setClickable(true);
        loading.setVisibility(View.INVISIBLE);
        ctrl = false;
        AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
        builder.setTitle("");
        builder.setMessage(getResources().getString(R.string.wrong_password));
        builder.setPositiveButton(getResources().getString(R.string.close), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface arg0, int arg1) {
                builder.setCancelable(true);
            }

        });
        AlertDialog alert1 = builder.create();
        alert1.show();
    }

    /**
     * Shown when the ID text does not parse as an int.
     */
    public void popup_login_wrongID() {
        button.setClickable(true);
        loading.setVisibility(View.INVISIBLE);
        ctrl = false;
        AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
        builder.setTitle("");
        builder.setMessage(getResources().getString(R.string.wrong_id));
        builder.setPositiveButton(getResources().getString(R.string.close), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface arg0, int arg1) {
                builder.setCancelable(true);
            }

        });
        AlertDialog alert1 = builder.create();
        alert1.show();
    }

    /**
     * Shown when the trimmed password is empty.
     */
    public void popup_login_emptyPass() {
        button.setClickable(true);
        loading.setVisibility(View.INVISIBLE);
        ctrl = false;
        AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
        builder.setTitle("");
        builder.setMessage(getResources().getString(R.string.emptypass));
        builder.setPositiveButton(getResources().getString(R.string.close), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface arg0, int arg1) {
                builder.setCancelable(true);
            }

        });
        AlertDialog alert1 = builder.create();
        alert1.show();
    }


    /**
     * Hides the soft keyboard of the given activity's window, using the token of the focused view
     * or of a new unattached view.
     */
    public static void hideKeyboard(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        //Find the currently focused view, so we can grab the correct window token from it.
        View view = activity.getCurrentFocus();
        //If no view currently has focus, create a new one, just so we can grab a window token from it
        if (view == null) {
            view = new View(activity);
        }
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

}
