/*
 * Lists the videos in Utils.videoItem.data in a ListView, with the name as a scrolling marquee and
 * a logo fetched from Utils.IMAGEPath. Two blinking banner ads are added, built the same way as in
 * PrankActivity. Tapping any row opens FullScreenAds with "isFromMain", which then goes on to
 * WarningActivity. The adapter keeps no data of its own and reads Utils.videoItem on every call,
 * so that field must hold a loaded VideoItem before this activity is created.
 */
package com.ixleza.videos;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.ixleza.FullScreenAds;
import com.ixleza.R;
import com.ixleza.Utils;
import com.squareup.picasso.Picasso;

public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        setTitle("Video(s) List");

        ListView listView = findViewById(R.id.listView);

        VideoAdapter videoAdapter = new VideoAdapter();
        listView.setAdapter(videoAdapter);

        banner1();
        banner2();
    }

    private void banner1() {
        LinearLayout adView1 = findViewById(R.id.adView1);
        ViewGroup.LayoutParams params = adView1.getLayoutParams();
        // A twelfth of the screen height. For example, a 1920 px screen gives a 160 px container.
        params.height = Utils.screenHeight / 12;

        Animation myFadeInAnimation = AnimationUtils.loadAnimation(this, R.anim.blink);
        ImageView imageViewAds = new ImageView(this);
        try {
            // The resize target matches the container: on 1080x1920, that is 972x160.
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
                    // Uses Utils.AdsLink, unlike the full-screen ad, which uses AdsLink1.
                    Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(Utils.AdsLink));
                    startActivity(browserIntent);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        });

        adView1.addView(imageViewAds);
        imageViewAds.startAnimation(myFadeInAnimation);
    }

    /**
     * Same as banner1 but fills adView2.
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

    /**
     * Caches a row's subviews in its tag, so recycled rows skip the findViewById lookups.
     */
    private class ViewHolder {
        private TextView txtMenuName;
        private ImageView imgView;
        private LinearLayout layoutMain;
    }

    /**
     * Because the data lives in Utils, replacing that list without calling notifyDataSetChanged
     * leaves the ListView showing stale rows.
     */
    private class VideoAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return Utils.videoItem.data.size();
        }

        @Override
        public Object getItem(int position) {
            return Utils.videoItem.data.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Uses the position as the id; the adapter does not claim stable ids.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder = null;
            if (convertView == null) {
                // Inflated only when there is no recycled view. Passing the parent with
                // attachToRoot false gives the row ListView layout params without adding it twice.
                convertView = getLayoutInflater().inflate(R.layout.list_item_video, parent, false);

                viewHolder = new ViewHolder();
                viewHolder.imgView = convertView.findViewById(R.id.imgView);
                viewHolder.layoutMain = convertView.findViewById(R.id.layoutMain);
                viewHolder.txtMenuName = convertView.findViewById(R.id.txtMenuName);

                convertView.setTag(viewHolder);

            } else {
                // A recycled row already carries the holder stored at creation.
                viewHolder = (ViewHolder) convertView.getTag();
            }

            viewHolder.txtMenuName.setText(Utils.videoItem.data.get(position).name);
            viewHolder.txtMenuName.setTypeface(Utils.fontSegoeui);
            viewHolder.txtMenuName.setSingleLine(true);
            // A marquee scrolls only on a single-line TextView that is selected, so this line
            // together with the next two makes long names scroll.
            viewHolder.txtMenuName.setSelected(true);
            viewHolder.txtMenuName.setEllipsize(TextUtils.TruncateAt.MARQUEE);

            // For example, IMAGEPath plus id "7" and logo "a.png" gives IMAGEPath + "7/a.png".
            String imagePath = Utils.IMAGEPath + Utils.videoItem.data.get(position).id + "/" + Utils.videoItem.data.get(position).logo;
            // Picasso cancels an earlier pending request on the same ImageView, so a recycled row
            // does not end up showing an old logo. The placeholder shows while loading, and the
            // error drawable shows on failure.
            Picasso.with(MainActivity.this)
                    .load(imagePath)
                    .error(R.drawable.img_error)
                    .placeholder(R.drawable.img_loading)
                    .into(viewHolder.imgView);

            // Reassigned on every bind. It does not use position, so every row leads to the same
            // ad screen.
            viewHolder.layoutMain.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(MainActivity.this, FullScreenAds.class);
                    intent.putExtra("isFromMain", true);
                    startActivity(intent);
                }
            });
            return convertView;
        }
    }
}
