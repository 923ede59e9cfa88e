/*
 * Shows a progress bar for a fixed 15 seconds and then swaps it for an image. Meanwhile two
 * blinking banner ads are built in code, one in each of two layout containers. FullScreenAds opens
 * this screen when it was reached with "isFromWarning". Both banners load Utils.AdsPathBanner and
 * open Utils.AdsLink on tap, so those fields must be set beforehand. Back just finishes.
 */
package com.ixleza.prank;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.ixleza.R;
import com.ixleza.Utils;
import com.squareup.picasso.Picasso;

public class PrankActivity extends AppCompatActivity {

    /**
     * 15 * 1000L = 15000 ms. The image appears after this delay, whatever else has or has not
     * loaded.
     */
    private static final long SPLASH_TIME_OUT = 15 * 1000L;
    ProgressBar progressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_prank);

        setTitle("Watch Video");

        progressBar = findViewById(R.id.progressBar);
        progressBar.setVisibility(View.VISIBLE);

        final ImageView imageView = findViewById(R.id.imageView);
        imageView.setVisibility(View.INVISIBLE);
        // A Handler made on the main thread posts to the main looper, so the runnable may touch
        // the views.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                progressBar.setVisibility(View.INVISIBLE);
                imageView.setVisibility(View.VISIBLE);
            }
        }, SPLASH_TIME_OUT);

        banner1();
        banner2();
    }

    @Override
    public void onBackPressed() {
        // FullScreenAds finishes itself after starting this screen, so back does not return to the
        // ad.
        finish();
    }

    private void banner1() {
        LinearLayout adView1 = findViewById(R.id.adView1);
        ViewGroup.LayoutParams params = adView1.getLayoutParams();
        // The container height is set before the first layout pass, so it takes effect without a
        // relayout. For example, a 1920 px screen gives 160 px.
        params.height = Utils.screenHeight / 12;

        Animation myFadeInAnimation = AnimationUtils.loadAnimation(this, R.anim.blink);
        ImageView imageViewAds = new ImageView(this);
        try {
            // Integer math for the resize target: on a 1080x1920 screen, 1080 * 9 / 10 = 972 wide
            // and 1920 / 12 = 160 high, which matches the container.
            Picasso.with(this)
                    .load(Utils.AdsPathBanner)
                    .resize((Utils.screenWidth * 9 / 10), Utils.screenHeight / 12)
                    .into(imageViewAds);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        imageViewAds.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(Utils.AdsLink));
                    startActivity(browserIntent);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        });

        adView1.addView(imageViewAds);
        // The blink runs from the moment the view is added, even before Picasso has delivered the
        // image.
        imageViewAds.startAnimation(myFadeInAnimation);
    }

    /**
     * Same as banner1 but fills adView2. Both banners show the same image and open the same link.
     */
    private void banner2() {
        LinearLayout adView2 = findViewById(R.id.adView2);
        ViewGroup.LayoutParams params = adView2.getLayoutParams();
        params.height = Utils.screenHeight / 12;

        Animation myFadeInAnimation = AnimationUtils.loadAnimation(this, R.anim.blink);
        ImageView imageViewAds = new ImageView(this);
        try {
            Picasso.with(this)
                    .load(Utils.AdsPathBanner)
                    .resize((Utils.screenWidth * 9 / 10), Utils.screenHeight / 12)
                    .into(imageViewAds);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        imageViewAds.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(Utils.AdsLink));
                    startActivity(browserIntent);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        });

        adView2.addView(imageViewAds);
        imageViewAds.startAnimation(myFadeInAnimation);
    }
}
