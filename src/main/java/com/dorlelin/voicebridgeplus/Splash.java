/*
 * Shows an animated splash screen for about 3.7 seconds while logging in to the hub, then opens
 * MainActivity. It starts a thread that creates the hub socket. It loads the saved id and
 * password, which also become the shared server id that later names the scene database. A
 * CountDownTimer calls Connect.connect on each tick and moves on when it finishes. passOkey is the
 * login callback: success sets splash_flag, failure shows a wrong-password toast.
 */
package com.dorlelin.voicebridgeplus;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import java.io.IOException;

import org.json.JSONException;

public class Splash extends AppCompatActivity implements PassController {
    static AnimationDrawable frameAnimation;
    static Handler handler = new Handler();
    private String TAG = Splash.class.getSimpleName();
    static String serverId = "";
    static String password = "";
    static Boolean splash_flag = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_splash);
        // Clears the shared server id before the saved one is loaded.
        StaticValuesHelper.getInstance().ServerIDnumber = "";
        Log.d(TAG, "myPAth: " + Environment.getExternalStorageState());
        Log.d(TAG, "download myPAth: " + Environment.DIRECTORY_DOWNLOADS);
        // the hub connection opens on its own thread, as network calls on the main thread throw
        new Thread(() -> {
            try {
                Connect.socket_creater();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }, "thread").start();


        ImageView rocketImage = findViewById(R.id.rocketAnimation);
        rocketImage.setBackgroundResource(R.drawable.pngsquence);

        // Getting the frame Animation.
        frameAnimation = (AnimationDrawable) rocketImage.getBackground();

        // The "id" and "pass" entries default to empty strings when nothing has been saved.
        SharedPreferences prefs = getSharedPreferences("MySharedPref", Context.MODE_APPEND);
        serverId = prefs.getString("id", "");
        password = prefs.getString("pass", "");


        StaticValuesHelper.getInstance().ServerIDnumber = serverId;
        Log.d("tuna", "id: " + StaticValuesHelper.getInstance().ServerIDnumber + serverId);
        // Runs for 3700 ms with a tick each 1000 ms; every tick retries the login and restarts the
        // frame animation.
        new CountDownTimer(3700, 1000) {

            public void onTick(long millisUntilFinished) {

                try {
                    // passOkey is passed as the callback that receives the login result.
                    Connect.connect(serverId, password, getApplicationContext(), Splash.this::passOkey);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                frameAnimation.start();
            }

            public void onFinish() {
                // Opens MainActivity when the timer ends, whatever the login result.
                Intent homei = new Intent(Splash.this, MainActivity.class);
                startActivity(homei);
                overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                finish();
            }

        }.start();


    }

    @Override
    public void passOkey(boolean okay) {
        // Success only records the flag; the move to MainActivity still waits for the timer.
        if(okay){
            splash_flag = true;

        }else {
            // Show toast on UI thread
            Handler mainHandler = new Handler(Looper.getMainLooper());
            mainHandler.post(new Runnable() {
                public void run() {
                    String ss =getResources().getString(R.string.wrong_password);
                    Toast.makeText(getApplicationContext(), ss, Toast.LENGTH_SHORT).show();
                }
            });

        }
    }

}
