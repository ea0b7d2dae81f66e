/*
 * Main screen that turns spoken phrases into stored commands and scenes. Tapping the microphone
 * image checks connectivity and launches the platform speech recognizer, and onActivityResult
 * hands the top transcription to CommandDataSource and SceneDataSource, showing a not-found toast
 * when CommandDataSource.flag is false. onCreate loads the command list into the
 * StringValuesHelper singleton, resets that singleton's other lists and data sources, requests
 * runtime permissions and picks a greeting from the current hour. Many views and animations live
 * in static fields so the static helpers (dimming, flower animations, confirmUpdate) can reach
 * them, which means those helpers work only after onCreate has assigned them. Lifecycle callbacks
 * dim the window when it leaves the foreground, clear the dim when it returns, and reset
 * Connect.socket_connection to false.
 */
package com.dorlelin.voicebridgeplus;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.speech.RecognizerIntent;
import android.speech.SpeechRecognizer;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroupOverlay;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.ArrayList;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;

public class Home extends AppCompatActivity implements ExampleBottomSheetDialog.BottomSheetListener {
    /**
     * Static, like the other static view fields, so it points at the views of the most recent
     * onCreate and can be read from static methods.
     */
    static FloatingActionButton fab;
    TextView listeningTextView;
    /**
     * Recognizer locale, read from the speech_locale string in onCreate; startSpeechToText copies
     * it into several recognizer extras.
     */
    String language = "";
    ImageView imageView;
    protected SpeechRecognizer mSpeechRecognizer;
    protected Intent mSpeechRecognizerIntent;
    /**
     * Request code that onActivityResult matches to pick out the speech recognizer's reply.
     */
    private final int SPEECH_RECOGNITION_CODE = 1000;
    static TextView locationNameTextView;
    Bitmap originalBitmap , blurredBitmap;
    ImageView wallpaper;
    static ImageView titleImg;
    static View view;
    static SharedPreferences preferences;
    static String open = "", close = "", stop = "";
    private String TAG = Home.class.getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_menu);
        // The three rotation animations are kept statically for flower, flower2 and flower3, and
        // must be loaded before any of those runs.
        animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.rotation);
        animation2 = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.rotation2);
        animation3 = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.rotation3);
        // Decor-view root whose overlay applyDim draws on and clearDim empties.
        root = (ViewGroup) getWindow().getDecorView().getRootView();

        // titleImg and wallpaper are looked up by the same id, so both fields refer to one
        // ImageView.
        titleImg = findViewById(R.id.wallpaper);
        titleImg.setImageResource(R.drawable.bg_5);
        view = findViewById(R.id.login);
        // setContentValues replaces the bg_5 image just set with bg_9, so bg_9 is what the user
        // sees.
        setContentValues();

        language = getResources().getString(R.string.speech_locale);
        open = getResources().getString(R.string.open);
        close = getResources().getString(R.string.close);
        stop = getResources().getString(R.string.stop);

        // A permit-all thread policy stops StrictMode from flagging any disk or network access
        // made on the main thread by code this screen calls.
        if (android.os.Build.VERSION.SDK_INT > 8) {
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
                    .permitAll().build();
            StrictMode.setThreadPolicy(policy);
        }

        wallpaper = findViewById(R.id.wallpaper);
        imageView = findViewById(R.id.microphoneImageView);
        listeningTextView = findViewById(R.id.listeningTextView);
        fab = findViewById(R.id.fab);
        imageView5 = findViewById(R.id.imageView5);
        // Constructed before getAllCommands runs; the instance itself is not kept.
        new CommandDataSource(getApplicationContext());
        try {
            // Fills the singleton's commands field; an interruption is only printed, leaving
            // commands unchanged.
            StringValuesHelper.getInstance().commands = CommandDataSource.getAllCommands(getApplicationContext());
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        // Any permissions not yet held are requested in one batch.
        isStoragePermissionGranted();
        resources();
        // Runs after commands was assigned and replaces only the name, type, id, status and scene
        // lists and the two data sources, so the loaded commands survive.
        constructors();

        customFontFamily();

        // Hour buckets: 5 to 13 is morning, 0 to 4 night, 18 to 23 evening, and the remaining 14
        // to 17 day; for example 15 fails the first three tests and shows the day greeting.
        GregorianCalendar calendar = new GregorianCalendar(Locale.getDefault());
        Log.d(TAG, "clock: " + calendar.getTime().getHours());
        if (calendar.getTime().getHours() <= 13 && calendar.getTime().getHours() >= 5) {
            locationNameTextView.setText(getResources().getString(R.string.morning));
        } else if (calendar.getTime().getHours() < 5) {
            locationNameTextView.setText(getResources().getString(R.string.night));
        } else if (calendar.getTime().getHours() < 24 && calendar.getTime().getHours() >= 18) {
            locationNameTextView.setText(getResources().getString(R.string.evening));
        } else {
            locationNameTextView.setText(getResources().getString(R.string.day));
        }


        PopupMenu popup = new PopupMenu(getApplicationContext(), view);
        popup.getMenuInflater().inflate(R.menu.menu_main, popup.getMenu());

        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StringHelper sh = StringHelper.getInstance();
                // Recognition is started only with a network connection; without one the user gets
                // a toast and no recognizer is launched.
                boolean networkStatus = sh.isNetworkConnected(Home.this);
                if (networkStatus)
                    startSpeechToText();
                else
                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
            }

        });
        imageView5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dims the screen and spins the flower before opening Popup; the dim is cleared
                // again by onStart or onResume when this activity comes back.
                applyDim(root, 0.7f);
                flower3();
                Intent intent = new Intent(Home.this, Popup.class);
                startActivity(intent);
            }
        });

    }

    /**
     * Builds a recognizer intent and starts it as an activity for result, so the transcription
     * arrives in onActivityResult under SPEECH_RECOGNITION_CODE. The SpeechRecognizer created here
     * is stored, but the launch itself goes through the intent.
     */
    void startSpeechToText() {

        mSpeechRecognizer = SpeechRecognizer.createSpeechRecognizer(getApplicationContext());
        mSpeechRecognizerIntent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);

        mSpeechRecognizerIntent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, language);

        mSpeechRecognizerIntent
                .putExtra(RecognizerIntent.EXTRA_LANGUAGE, language);
        mSpeechRecognizerIntent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL,
                RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
        mSpeechRecognizerIntent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_PREFERENCE,
                getResources().getString(R.string.speech_locale));
        mSpeechRecognizerIntent.putExtra(RecognizerIntent.EXTRA_SUPPORTED_LANGUAGES, language);
        mSpeechRecognizerIntent.putExtra(RecognizerIntent.EXTRA_ONLY_RETURN_LANGUAGE_PREFERENCE, language);
        mSpeechRecognizerIntent.putExtra(RecognizerIntent.EXTRA_CALLING_PACKAGE, getPackageName());
        mSpeechRecognizerIntent.putExtra(RecognizerIntent.EXTRA_RESULTS, language);
        // Asks for at least 10000 ms of input and treats 5000 ms of silence as the end, or
        // possible end, of speech.
        mSpeechRecognizerIntent.putExtra(RecognizerIntent.EXTRA_SPEECH_INPUT_MINIMUM_LENGTH_MILLIS,10000);
        mSpeechRecognizerIntent.putExtra(RecognizerIntent.EXTRA_SPEECH_INPUT_COMPLETE_SILENCE_LENGTH_MILLIS, new Long(5000));
        mSpeechRecognizerIntent.putExtra(RecognizerIntent.EXTRA_SPEECH_INPUT_POSSIBLY_COMPLETE_SILENCE_LENGTH_MILLIS, new Long(5000));

        try {
            startActivityForResult(mSpeechRecognizerIntent, SPEECH_RECOGNITION_CODE);
        } catch (ActivityNotFoundException a) {
            Toast t = Toast.makeText(getApplicationContext(), "Sorry! Speech recognition is not supported in this device.", Toast.LENGTH_SHORT);
            t.show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case SPEECH_RECOGNITION_CODE: {
                // Cancelled or failed recognitions, and replies with no intent, are ignored.
                if (resultCode == RESULT_OK && null != data) {
                    ArrayList<String> result = data
                            .getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
                    // Index 0 is the recognizer's first-ranked candidate; only that candidate is
                    // displayed and matched.
                    String text = result.get(0);
                    listeningTextView.setText(text);

                    try {
                        // The returned list is discarded; the call is made only for its effect
                        // before matching.
                        CommandDataSource.getAllCommands(getApplicationContext());
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    // Both matchers receive the same text, and whether the not-found toast appears
                    // depends only on CommandDataSource.flag as it stands after both calls.
                    CommandDataSource.play_command(text, getApplicationContext(), getIntent());
                    SceneDataSource.play_scene(text, getApplicationContext(), getIntent());
                    if (CommandDataSource.flag == false) {
                        alertMessage(getResources().getString(R.string.dontfound),getApplicationContext());
                    }
                }
                break;
            }

        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        Log.d("MainActivity", "App started");
        // Removes every drawable from the root overlay, so dims stacked up by onPause and onStop
        // are cleared at once.
        clearDim(root);
    }

    @Override
    protected void onStop() {
        Log.d("MainActivity", "App stopped");
        // The socket flag is reset on stop, pause, resume and destroy alike.
        Connect.socket_connection = false;

        // A dim added here and another in onPause stack on the overlay until clearDim wipes them.
        applyDim(root, 0.7f);
        super.onStop();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.d("MainActivity", "App destroyed");
        Connect.socket_connection = false;

    }

    @Override
    protected void onPause() {
        super.onPause();
        Log.d("MainActivity", "App paused");
        applyDim(root, 0.7f);
        Connect.socket_connection = false;

    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.d("MainActivity", "App resumed");
        Connect.socket_connection = false;

        clearDim(root);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Applies a fade transition to this activity's exit.
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        finish();

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Returns true for every item, reporting each selection as handled without acting on it.
        return true;
    }

    /**
     * Gathers each listed permission not yet granted and asks for all of them in one request with
     * code 1. Returns false when a request was made, and true when every permission is held or the
     * API level is below 23.
     */
    public boolean isStoragePermissionGranted() {
        if (Build.VERSION.SDK_INT >= 23) {
            List<String> permissionsNeeded = new ArrayList<String>();
            if (checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)
                permissionsNeeded.add(Manifest.permission.READ_EXTERNAL_STORAGE);

            if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)
                permissionsNeeded.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);

            if (checkSelfPermission(Manifest.permission.INTERNET) != PackageManager.PERMISSION_GRANTED)
                permissionsNeeded.add(Manifest.permission.INTERNET);

            if (checkSelfPermission(Manifest.permission.ACCESS_WIFI_STATE) != PackageManager.PERMISSION_GRANTED)
                permissionsNeeded.add(Manifest.permission.ACCESS_WIFI_STATE);

            if (checkSelfPermission(Manifest.permission.ACCESS_NETWORK_STATE) != PackageManager.PERMISSION_GRANTED)
                permissionsNeeded.add(Manifest.permission.ACCESS_NETWORK_STATE);

            if (checkSelfPermission(Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED)
                permissionsNeeded.add(Manifest.permission.RECORD_AUDIO);

            if (!permissionsNeeded.isEmpty()) {
                ActivityCompat.requestPermissions(this, permissionsNeeded.toArray(new String[permissionsNeeded.size()]),1);
                return false;
            }
            return true;
        } else { //permission is automatically granted on sdk<23 upon installation
            Log.v("MainActivity", "Permission is granted");
            return true;
        }
    }

    /**
     * Looks the views up again. imageView, listeningTextView and fab repeat lookups from onCreate,
     * while locationNameTextView is assigned only here and must be set before the greeting is
     * written.
     */
    public void resources() {
        locationNameTextView = findViewById(R.id.locationNameTextView);
        listeningTextView = findViewById(R.id.listeningTextView);
        imageView = findViewById(R.id.microphoneImageView);
        fab = findViewById(R.id.fab);
    }

    /**
     * Resets the StringValuesHelper singleton's lists to empty and installs fresh data sources
     * bound to the application context.
     */
    public void constructors() {
        StringValuesHelper.getInstance().commandNameArraylist = new ArrayList<>();
        StringValuesHelper.getInstance().commandTypeArraylist = new ArrayList<>();
        StringValuesHelper.getInstance().commandIdArrayList = new ArrayList<>();
        StringValuesHelper.getInstance().commandStatusArrayList = new ArrayList<>();
        StringValuesHelper.getInstance().sceneNameArrayList = new ArrayList<>();
        StringValuesHelper.getInstance().sceneIdArrayList = new ArrayList<>();
        StringValuesHelper.getInstance().sceneLanIpArrayList = new ArrayList<>();
        StringValuesHelper.getInstance().sceneLanPortArrayList = new ArrayList<>();
        StringValuesHelper.getInstance().sceneWanIpArrayList = new ArrayList<>();
        StringValuesHelper.getInstance().sceneWanPortArrayList = new ArrayList<>();
        StringValuesHelper.getInstance().sceneKeywordArrayList = new ArrayList<>();
        StringValuesHelper.getInstance().commandDataSource = new CommandDataSource(getApplicationContext());
        StringValuesHelper.getInstance().sceneDataSource = new SceneDataSource(getApplicationContext());
    }

    public void customFontFamily() {
        TextViewHelper.getFontFamily(locationNameTextView, getApplicationContext());
        TextViewHelper.getFontFamily(listeningTextView, getApplicationContext());

    }

    /**
     * Static so that static callers and dialog callbacks can show a short toast with any context.
     */
    public static void alertMessage(String message,Context context)
    {
        Toast toast = Toast.makeText(context, message, Toast.LENGTH_SHORT);
        toast.show();
    }
    /**
     * Requires titleImg to be assigned first, as onCreate does just before calling it.
     */
    private void setContentValues() {
        titleImg.setImageDrawable(getApplicationContext().getResources().getDrawable(R.drawable.bg_9));
    }

    /**
     * Dims the screen and shows the main menu anchored on v; the branches clear the dim, and the
     * dismiss listener clears it again however the menu closes.
     */
    private void showPopup(View v) {
        applyDim(root, 0.7f);
        PopupMenu popup = new PopupMenu(getApplicationContext(), v);
        popup.getMenuInflater().inflate(R.menu.menu_main, popup.getMenu());
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            public boolean onMenuItemClick(MenuItem item) {
                int id = item.getItemId();
                if (id == R.id.command) {
                    clearDim(root);
                    Intent commandIntent = new Intent(getApplicationContext(), CommandActivity.class);
                    startActivity(commandIntent);
                    return true;
                } else if (id == R.id.scene) {
                    clearDim(root);
                    Intent sceneIntent = new Intent(getApplicationContext(), SceneActivity.class);
                    startActivity(sceneIntent);
                    return true;
                } else if (id == R.id.update) {
                    clearDim(root);
                    AlertDialog.Builder builder = new AlertDialog.Builder(Home.this);
                    builder.setTitle("");
                    builder.setMessage(getResources().getString(R.string.are_u_sure));
                    // Yes deletes through CommandDataSource.delete and then toasts the download
                    // message; an interruption is printed and skips the toast.
                    builder.setPositiveButton(getResources().getString(R.string.yes), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            try {
                                CommandDataSource.delete(getApplicationContext());
                                alertMessage(getResources().getString(R.string.download),getApplicationContext());
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        }
                    });
                    builder.setNegativeButton(getResources().getString(R.string.no), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.cancel();
                            clearDim(root);
                        }
                    });
                    AlertDialog alertDialog = builder.create();
                    alertDialog.show();
                }
                    // The update branch has no return, so after showing its dialog it reaches this
                    // test and ends in the else branch, returning false.
                    if (id == R.id.sign_out) {
                        // Sign-out removes the stored id and pass entries, finishes this screen
                        // and opens MainActivity.
                        SharedPreferences preferences=getSharedPreferences("MySharedPref", MODE_PRIVATE);
                        preferences.edit().remove("id").commit();
                        preferences.edit().remove("pass").commit();
                        finish();
                        Intent login = new Intent(getApplicationContext(), MainActivity.class);
                        startActivity(login);

                        return true;
                    } else {clearDim(root);
                        return false;
                    }
            }
        });
        popup.setOnDismissListener(new PopupMenu.OnDismissListener() {
            @Override
            public void onDismiss(PopupMenu menu) {
                clearDim(root);
            }
        });
        popup.show();
    }

    @Override
    public void onButtonClicked(String text) {
    }

    /**
     * Adds a black rectangle sized to the parent's current width and height to its overlay. Alpha
     * is dimAmount times 100, so 0.7 gives 70 out of 255. The size is taken at call time, so a
     * parent not yet laid out gets a 0 by 0 dim.
     */
    public static void applyDim(ViewGroup parent, float dimAmount) {
        Drawable dim = new ColorDrawable(Color.BLACK);
        dim.setBounds(0, 0, parent.getWidth(), parent.getHeight());
        dim.setAlpha((int) (dimAmount * 100));

        ViewGroupOverlay overlay = parent.getOverlay();
        overlay.add(dim);
    }

    /**
     * Clears the whole overlay, including any drawables other than dims.
     */
    public static void clearDim(ViewGroup parent) {
        ViewGroupOverlay overlay = parent.getOverlay();
        overlay.clear();
    }

    static Animation animation, animation2, animation3;
    static ImageView imageView5;
    static ViewGroup root;
    public static void hello()
    {

    }
    /**
     * Static confirmation dialog built on the caller's context. Yes spins the flower with
     * animation2, sets Connect.db_request and deletes through CommandDataSource, printing any
     * interruption. No only cancels the dialog.
     */
    public static void confirmUpdate(Context context) {

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("");
        builder.setMessage(context.getResources().getString(R.string.are_u_sure));
        builder.setPositiveButton(context.getResources().getString(R.string.yes), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                flower2();
                try {
                    Connect.db_request = true;
                    CommandDataSource.delete(context);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        });
        builder.setNegativeButton(context.getResources().getString(R.string.no), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }
    /**
     * flower, flower2 and flower3 each play their rotation on imageView5, and depend on onCreate
     * having assigned both the view and the animation.
     */
    public static void flower() {

        imageView5.startAnimation(animation);
    }

    public static void flower2() {
        imageView5.startAnimation(animation2);
    }

    public static void flower3() {
        imageView5.startAnimation(animation3);
    }
    /**
     * Shows a message dialog with a single close button; AlertDialog buttons dismiss the dialog
     * when pressed.
     */
    public void popup_home()
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("");
        builder.setMessage(getResources().getString(R.string.unloging));
        builder.setPositiveButton(getResources().getString(R.string.close), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                        builder.setCancelable(true);
            }
        });
        AlertDialog alertDialog = builder.create();
        alertDialog.show();

    }
}
