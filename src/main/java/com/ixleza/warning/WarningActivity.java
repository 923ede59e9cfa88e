/*
 * Shows a warning screen that lets the user continue only once a checkbox is ticked. The checkbox
 * listener switches the button colour between colorPrimary99 and colorPrimary. The button's click
 * handler reads the checkbox state: if ticked, it opens FullScreenAds with the isFromWarning extra
 * and closes this screen; otherwise it shows a toast. Two banner strips are filled in onCreate,
 * each loading the image at Utils.AdsPathBanner and opening Utils.AdsLink when tapped.
 */
package com.ixleza.warning;

import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.ixleza.FullScreenAds;
import com.ixleza.R;
import com.ixleza.Utils;
import com.squareup.picasso.Picasso;

public class WarningActivity extends AppCompatActivity {

    /**
     * Read by the button's click handler at tap time, so it only has to be assigned before the
     * user can tap, which is after onCreate returns.
     */
    private CheckBox checkBox;
    private Button button;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_warning);

        setTitle("Warning");


        button = findViewById(R.id.button);
        button.setTypeface(Utils.fontSegoeui,Typeface.BOLD);
        // colorPrimary99 marks the not-yet-accepted state; the checkbox listener below sets it
        // again on uncheck and swaps to colorPrimary on check.
        button.setBackgroundColor(getResources().getColor(R.color.colorPrimary99));
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkBox.isChecked()){
                    Intent intent=new Intent(WarningActivity.this, FullScreenAds.class);
                    intent.putExtra("isFromWarning",true);
                    startActivity(intent);
                    // Finishing removes the warning from the back stack, so backing out of
                    // FullScreenAds does not return here.
                    finish();
                }else {
                    Toast.makeText(WarningActivity.this,"You are not allow...",Toast.LENGTH_SHORT).show();
                }
            }
        });

        // Assigned after the button listener is installed, which works because that handler only
        // dereferences checkBox when clicked.
        checkBox=findViewById(R.id.checkBox);
        checkBox.setTypeface(Utils.fontSegoeui,Typeface.BOLD);
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked){
                    button.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                }else {
                    button.setBackgroundColor(getResources().getColor(R.color.colorPrimary99));
                }
            }
        });


        banner1();
        banner2();

    }


    @Override
    public void onBackPressed() {
        // Closes this screen without going on to FullScreenAds.
        finish();
    }



    /**
     * Sizes the adView1 strip to a twelfth of Utils.screenHeight and fills it with a blinking,
     * tappable image. With integer division, a 1920-pixel height gives a 160-pixel strip and a
     * 1080-pixel width gives a 972-pixel image.
     */
    private void banner1(){
        LinearLayout adView1 = findViewById(R.id.adView1);
        adView1.getLayoutParams().height = Utils.screenHeight / 12;
        Animation myFadeInAnimation = AnimationUtils.loadAnimation(this, R.anim.blink);
        ImageView imageViewAds = new ImageView(this);

        // An exception thrown while setting up the Picasso request is only logged, so the strip
        // stays empty instead of crashing the screen.
        try {
            Picasso.with(this).load(Utils.AdsPathBanner).resize(9 * Utils.screenWidth / 10, Utils.screenHeight / 12).into(imageViewAds);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        imageViewAds.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If starting the view intent throws, for example because no app can handle the
                // link, the exception is logged and the screen stays open.
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(Utils.AdsLink)));
                } catch (Exception ex) {
                    ex.printStackTrace();
                }

            }
        });

        adView1.addView(imageViewAds);
        imageViewAds.startAnimation(myFadeInAnimation);
    }


    /**
     * Same steps as banner1 but for adView2, so both strips show the same image and open the same
     * link.
     */
    private void banner2(){
        LinearLayout adView2 = findViewById(R.id.adView2);
        adView2.getLayoutParams().height = Utils.screenHeight / 12;
        Animation myFadeInAnimation = AnimationUtils.loadAnimation(this, R.anim.blink);
        ImageView imageViewAds = new ImageView(this);

        try {
            Picasso.with(this).load(Utils.AdsPathBanner).resize(9 * Utils.screenWidth / 10, Utils.screenHeight / 12).into(imageViewAds);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        imageViewAds.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(Utils.AdsLink)));
                } catch (Exception ex) {
                    ex.printStackTrace();
                }

            }
        });

        adView2.addView(imageViewAds);
        imageViewAds.startAnimation(myFadeInAnimation);
    }

}
