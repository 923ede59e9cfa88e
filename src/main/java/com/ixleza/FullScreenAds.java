/*
 * Shows a full-screen ad image loaded from Utils.AdsPathFull, with a progress bar until the image
 * arrives, and then sends the user on when the close icon or back is pressed. The intent extras
 * from the caller pick the next screen: the "isFromMain" key leads to WarningActivity, and the
 * "isFromWarning" key leads to PrankActivity. Tapping the ad image opens Utils.AdsLink1 through an
 * ACTION_VIEW intent. Only whether a key is present counts, not the value stored under it.
 */
package com.ixleza;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.ixleza.prank.PrankActivity;
import com.ixleza.warning.WarningActivity;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

public class FullScreenAds extends AppCompatActivity {

    private ProgressBar progressBar;
    private ImageView imageViewClose, imageViewAds;

    /**
     * Set once in onCreate. putExtra("isFromMain", false) still sets isFromMain, because only
     * containsKey is checked. If both keys are present, isFromMain wins in both handlers.
     */
    private boolean isFromMain, isFromWarning;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_full_ads);

        Bundle bundle = getIntent().getExtras();
        if (bundle != null)
            if (bundle.containsKey("isFromMain"))
                isFromMain = true;
        if (bundle != null)
            if (bundle.containsKey("isFromWarning"))
                isFromWarning = true;

        progressBar = findViewById(R.id.progressBar);

        imageViewClose = findViewById(R.id.imageViewClose);
        // Draws the close icon above its siblings, so the ad image does not cover it once it
        // becomes visible.
        imageViewClose.bringToFront();
        imageViewClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With neither flag set, a tap does nothing and the screen stays open.
                if (isFromMain) {
                    Intent intent = new Intent(FullScreenAds.this, WarningActivity.class);
                    startActivity(intent);
                    finish();
                } else if (isFromWarning) {
                    Intent intent = new Intent(FullScreenAds.this, PrankActivity.class);
                    startActivity(intent);
                    finish();
                }
            }
        });
        imageViewAds = findViewById(R.id.imageViewAds);
        // Kept hidden until Picasso reports success, so only the progress bar shows while the
        // image loads.
        imageViewAds.setVisibility(View.GONE);
        imageViewAds.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // startActivity throws ActivityNotFoundException when no app handles the URI; it
                // is caught here so the ad screen stays up.
                try {
                    Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(Utils.AdsLink1));
                    startActivity(browserIntent);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        });

        try {

            Picasso.with(this)
                    .load(Utils.AdsPathFull)
                    .into(imageViewAds, new Callback() {
                        @Override
                        public void onSuccess() {
                            progressBar.setVisibility(View.GONE);
                            imageViewAds.setVisibility(View.VISIBLE);
                        }

                        @Override
                        public void onError() {
                            // On failure the spinner keeps showing and the image stays hidden, so
                            // the close icon or back is the only way out.
                            progressBar.setVisibility(View.VISIBLE);
                            imageViewAds.setVisibility(View.GONE);
                        }
                    });
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        // Uses the same routing as the close icon. With neither flag set, the press is consumed
        // because super is not called, and the screen stays open.
        if (isFromMain) {
            Intent intent = new Intent(this, WarningActivity.class);
            startActivity(intent);
            finish();
        } else if (isFromWarning) {
            Intent intent = new Intent(FullScreenAds.this, PrankActivity.class);
            startActivity(intent);
            finish();
        }
    }
}
