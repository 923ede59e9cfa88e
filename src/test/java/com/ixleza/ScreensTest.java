/*
 * Drives each screen in Robolectric with no network. setUp fills Utils the way SplashActivity
 * would after a load, but it points every image URL at a closed local port, so the tests only ever
 * see the not-loaded state. Each test builds an activity through open, acts on its views, and
 * reads the intents it started from the Robolectric shadow. Timed behaviour is checked by
 * advancing the main looper, not by sleeping.
 */
package com.ixleza;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.ixleza.prank.PrankActivity;
import com.ixleza.videos.MainActivity;
import com.ixleza.videos.VideoItem;
import com.ixleza.warning.WarningActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;

/** Jobs 2 to 6: the screens, with Utils set as the start sets it. */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    /**
     * Runs before each test, because the Utils fields are static and can still hold what another
     * test set. The empty data list gives the list screen no rows unless a test adds some.
     */
    @Before
    public void setUp() {
        Utils.screenWidth = 1080;
        Utils.screenHeight = 1920;
        // Nothing listens on port 9, so no image loads here.
        Utils.IMAGEPath = "http://127.0.0.1:9/photo/";
        Utils.AdsPathBanner = "http://127.0.0.1:9/banner.png";
        Utils.AdsPathFull = "http://127.0.0.1:9/full.png";
        Utils.AdsLink = "http://ads.test/banner";
        Utils.AdsLink1 = "http://ads.test/full";
        Utils.videoItem = new VideoItem();
        Utils.videoItem.data = new ArrayList<>();
    }

    /**
     * setup() takes the activity through create, start and resume, so its views exist. A non-null
     * extra is added as a boolean set to true, and null gives an intent with no extras.
     */
    private static <T extends Activity> T open(Class<T> type, String extra) {
        Intent intent = new Intent();
        if (extra != null) intent.putExtra(extra, true);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * Removes and returns the oldest recorded start request, or null when none is left. Each call
     * therefore sees the next navigation, not the same one again.
     */
    private static Intent started(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    private static void assertStarted(Activity activity, Class<?> type, String extra) {
        Intent intent = started(activity);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // Only checks that the extra is present, not what its value is.
        if (extra != null) assertTrue(intent.hasExtra(extra));
    }

    /**
     * The tap must start an ACTION_VIEW intent whose data string is exactly the given link.
     */
    private static void assertOpensLink(Activity activity, View tapped, String link) {
        tapped.performClick();
        Intent intent = started(activity);
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(link, intent.getDataString());
    }

    @Test
    public void listShowsEachCategoryAndARowTapOpensTheAd() {
        for (String name : new String[] {"Funny", "Scary"}) {
            // Data is an inner class, so each row has to be created through the enclosing
            // VideoItem instance.
            VideoItem.Data data = Utils.videoItem.new Data();
            data.id = "7";
            data.name = name;
            data.logo = "a.png";
            Utils.videoItem.data.add(data);
        }
        MainActivity activity = open(MainActivity.class, null);
        assertEquals("Video(s) List", activity.getTitle().toString());
        ListView listView = activity.findViewById(R.id.listView);
        assertEquals(2, listView.getAdapter().getCount());
        // Position 1 holds the second added name, which shows that the adapter keeps the list
        // order.
        View row = listView.getAdapter().getView(1, null, listView);
        assertEquals("Scary", ((TextView) row.findViewById(R.id.txtMenuName)).getText().toString());

        row.findViewById(R.id.layoutMain).performClick();
        assertStarted(activity, FullScreenAds.class, "isFromMain");
    }

    @Test
    public void bannersAreATwelfthOfTheScreenBlinkAndOpenTheLink() {
        for (Class<? extends Activity> type : java.util.List.of(MainActivity.class, WarningActivity.class, PrankActivity.class)) {
            Activity activity = open(type, null);
            for (int id : new int[] {R.id.adView1, R.id.adView2}) {
                LinearLayout adView = activity.findViewById(id);
                // 160 is 1920 / 12, using setUp's screenHeight. Changing that height changes the
                // expected value.
                assertEquals(160, adView.getLayoutParams().height);
                View banner = adView.getChildAt(0);
                // A non-null animation on the banner view is what this test takes as blinking.
                assertNotNull(banner.getAnimation());
                assertOpensLink(activity, banner, Utils.AdsLink);
            }
        }
    }

    @Test
    public void fullScreenAdCloseAndBackLeadOnByTheExtra() {
        String[] extras = {"isFromMain", "isFromWarning"};
        Class<?>[] next = {WarningActivity.class, PrankActivity.class};
        // Index i pairs each extra with the screen it leads to: isFromMain leads to
        // WarningActivity and isFromWarning leads to PrankActivity.
        for (int i = 0; i < 2; i++) {
            FullScreenAds closed = open(FullScreenAds.class, extras[i]);
            closed.findViewById(R.id.imageViewClose).performClick();
            assertStarted(closed, next[i], null);
            assertTrue(closed.isFinishing());

            FullScreenAds backed = open(FullScreenAds.class, extras[i]);
            backed.onBackPressed();
            assertStarted(backed, next[i], null);
            assertTrue(backed.isFinishing());
        }

        // With no extra, neither the close button nor Back may start anything or finish the ad, so
        // the user stays on it.
        FullScreenAds neither = open(FullScreenAds.class, null);
        neither.findViewById(R.id.imageViewClose).performClick();
        neither.onBackPressed();
        assertNull(started(neither));
        assertFalse(neither.isFinishing());
    }

    @Test
    public void fullScreenAdHidesUntilLoadedAndATapOpensLink1() {
        FullScreenAds activity = open(FullScreenAds.class, "isFromMain");
        View ad = activity.findViewById(R.id.imageViewAds);
        // The image never arrives from the closed port, so the ad stays GONE behind the spinner,
        // yet a tap on it must still open the link.
        assertEquals(View.GONE, ad.getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.progressBar).getVisibility());
        assertOpensLink(activity, ad, Utils.AdsLink1);
    }

    @Test
    public void warningWantsTheTickBeforeItGoesOn() {
        WarningActivity activity = open(WarningActivity.class, null);
        Button button = activity.findViewById(R.id.button);
        CheckBox checkBox = activity.findViewById(R.id.checkBox);
        // These are the colours the button background is compared with: the faint one while the
        // box is unticked and the full one while it is ticked.
        int faint = activity.getResources().getColor(R.color.colorPrimary99);
        int full = activity.getResources().getColor(R.color.colorPrimary);
        assertEquals(faint, ((ColorDrawable) button.getBackground()).getColor());

        button.performClick();
        // The toast text is matched exactly, including the three dots.
        assertEquals("You are not allow...", ShadowToast.getTextOfLatestToast());
        assertNull(started(activity));
        assertFalse(activity.isFinishing());

        checkBox.setChecked(true);
        assertEquals(full, ((ColorDrawable) button.getBackground()).getColor());
        // Unticking checks that the colour follows the box in both directions, not only on the
        // first tick.
        checkBox.setChecked(false);
        assertEquals(faint, ((ColorDrawable) button.getBackground()).getColor());

        checkBox.setChecked(true);
        button.performClick();
        assertStarted(activity, FullScreenAds.class, "isFromWarning");
        assertTrue(activity.isFinishing());

        // A fresh activity is needed, because the first one is already finishing.
        WarningActivity backed = open(WarningActivity.class, null);
        backed.onBackPressed();
        assertTrue(backed.isFinishing());
    }

    @Test
    public void prankShowsTheSpinnerFor15SecondsThenTheImage() {
        PrankActivity activity = open(PrankActivity.class, null);
        assertEquals("Watch Video", activity.getTitle().toString());
        View progressBar = activity.findViewById(R.id.progressBar);
        View image = activity.findViewById(R.id.imageView);
        // At 14 s the 15 s delay has not yet run, so the spinner still shows and the image is
        // INVISIBLE rather than GONE.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(14));
        assertEquals(View.VISIBLE, progressBar.getVisibility());
        assertEquals(View.INVISIBLE, image.getVisibility());

        // One more second reaches the 15 s mark, and the two views swap.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.INVISIBLE, progressBar.getVisibility());
        assertEquals(View.VISIBLE, image.getVisibility());

        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
