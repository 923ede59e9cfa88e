/*
 * Fills the static fields of Utils at start-up and then hands off to the list screen. The request
 * runs on a plain thread. Its result, or null after any failure in posting, reading or parsing,
 * comes back through a Handler bound to the main thread, so show and its toast or activity start
 * run on the UI thread. The activity finishes whichever way the load ends.
 */
package com.ixleza;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.widget.Toast;

import com.google.gson.Gson;
import com.ixleza.videos.MainActivity;
import com.ixleza.videos.VideoItem;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Scanner;

/**
 * Launcher. Sets the screen size and font in Utils, loads the categories of Utils.menu_id from
 * Utils.APIPath off the main thread, sets the list and the ad strings, then opens the list.
 */
public class SplashActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        DisplayMetrics metrics = getResources().getDisplayMetrics();
        Utils.screenWidth = metrics.widthPixels;
        Utils.screenHeight = metrics.heightPixels;
        Utils.fontSegoeui = Typeface.createFromAsset(getAssets(), "fonts/segoeui.ttf");

        // Created here on the main thread, so this Handler uses the main looper and the runnable
        // posted from the worker thread runs there.
        final Handler handler = new Handler();
        new Thread(new Runnable() {
            @Override
            public void run() {
                VideoItem videoItem = null;
                try {
                    // Any exception, such as an unreachable host or an HTTP error status, leaves
                    // videoItem null, and show treats that as a failed load.
                    videoItem = new Gson().fromJson(post(Utils.APIPath, "menu_id=" + URLEncoder.encode(Utils.menu_id, "UTF-8")), VideoItem.class);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                // A final copy is needed because the anonymous Runnable can only capture
                // effectively final locals, and videoItem is assigned twice.
                final VideoItem result = videoItem;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        show(result);
                    }
                });
            }
        }).start();
    }

    /**
     * Posts the form as a UTF-8 urlencoded body and returns the whole response as one string, so
     * the caller must encode the values first.
     */
    private static String post(String path, String form) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(path).openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = connection.getOutputStream()) {
            out.write(form.getBytes("UTF-8"));
        }
        // Throws for an HTTP error status.
        try (InputStream in = connection.getInputStream()) {
            // The \A delimiter matches only at the start of input, so next() returns the whole
            // stream as one token. An empty body makes next() throw.
            return new Scanner(in, "UTF-8").useDelimiter("\\A").next();
        }
    }

    private void show(VideoItem videoItem) {
        if (videoItem == null) {
            Toast.makeText(this, "Could not load the list", Toast.LENGTH_SHORT).show();
        } else {
            Utils.videoItem = videoItem;
            Utils.AdsPathBanner = videoItem.banner;
            Utils.AdsPathFull = videoItem.full;
            Utils.AdsLink = videoItem.link;
            Utils.AdsLink1 = videoItem.link1;
            startActivity(new Intent(this, MainActivity.class));
        }
        // Runs in both branches. On failure the app closes after the toast, and after success Back
        // from the list does not return to the splash.
        finish();
    }
}
