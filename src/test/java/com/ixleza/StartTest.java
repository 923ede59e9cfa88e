/*
 * Checks the launch path and the image loading against a local ContentServer, which is started for
 * each test through Launch.serve so that APIPath and IMAGEPath point at it. Results arrive
 * asynchronously, so each test waits on the main looper through Launch.await. Utils.menu_id is set
 * to 2 before every test, and the expected category names are the ones the server holds for that
 * menu.
 */
package com.ixleza;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.google.gson.Gson;
import com.ixleza.videos.MainActivity;
import com.ixleza.videos.VideoItem;

import content.ContentServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** Job 1, the start, and the images of jobs 2 and 4, against the content stand-in. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /**
     * A new server for each test, stopped in tearDown so its port is released.
     */
    private ContentServer server;

    @Before
    public void setUp() throws Exception {
        server = Launch.serve();
        Utils.menu_id = "2";
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static SplashActivity launch() throws InterruptedException {
        Intent intent = Launch.launcher();
        // Confirms that the manifest launcher is the splash activity, then builds it with that
        // same intent.
        assertEquals(SplashActivity.class.getName(), intent.getComponent().getClassName());
        SplashActivity activity = Robolectric.buildActivity(SplashActivity.class, intent).setup().get();
        // Waits up to 10 s for show to run and finish the activity. If that never happens, the
        // assertion fails here.
        assertTrue(Launch.await(activity::isFinishing));
        return activity;
    }

    @Test
    public void launcherLoadsThePostedMenuAndOpensTheList() throws Exception {
        // Zeroed first, so the later checks prove that onCreate wrote the display size and that
        // the size was not left over from another test.
        Utils.screenWidth = Utils.screenHeight = 0;
        SplashActivity activity = launch();
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        List<String> names = new ArrayList<>();
        for (VideoItem.Data data : Utils.videoItem.data) names.add(data.name);
        assertEquals(List.of("Funny Pranks", "Scary Pranks", "Hidden Camera"), names);
        // Each ad field is the server base plus a fixed path, so these checks show that the fields
        // are copied as served.
        assertEquals(server.base() + "files/banner.png", Utils.AdsPathBanner);
        assertEquals(server.base() + "files/full.png", Utils.AdsPathFull);
        assertEquals(server.base() + "ads/banner", Utils.AdsLink);
        assertEquals(server.base() + "ads/full", Utils.AdsLink1);
        assertEquals(activity.getResources().getDisplayMetrics().widthPixels, Utils.screenWidth);
        assertEquals(activity.getResources().getDisplayMetrics().heightPixels, Utils.screenHeight);
        assertTrue(Utils.screenHeight > 0);
        assertNotNull(Utils.fontSegoeui);
    }

    @Test
    public void launcherWithoutServerShowsAToastAndStops() throws Exception {
        // With the server stopped the POST fails, so the worker hands null to show.
        server.stop();
        SplashActivity activity = launch();
        assertEquals("Could not load the list", ShadowToast.getTextOfLatestToast());
        // A failed load starts nothing and only shows the toast before finishing.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void fullScreenAdShowsOnceLoaded() throws Exception {
        // Points the full ad at the served image, because this class's setUp leaves AdsPathFull
        // unset.
        Utils.AdsPathFull = server.base() + "files/full.png";
        FullScreenAds activity = Robolectric.buildActivity(FullScreenAds.class).setup().get();
        View ad = activity.findViewById(R.id.imageViewAds);
        assertTrue(Launch.await(() -> ad.getVisibility() == View.VISIBLE));
        assertEquals(View.GONE, activity.findViewById(R.id.progressBar).getVisibility());
    }

    private static int imageWidth(View row) {
        Drawable drawable = ((ImageView) row.findViewById(R.id.imgView)).getDrawable();
        // -1 marks a view with no bitmap yet, and it can never equal one of the widths being
        // checked.
        return drawable instanceof BitmapDrawable ? ((BitmapDrawable) drawable).getBitmap().getWidth() : -1;
    }

    @Test
    public void rowShowsTheServedLogoOrTheErrorImage() throws Exception {
        // Two rows, one whose logo the test expects to be served and one expected to fail, ending
        // on the error image.
        Utils.videoItem = new Gson().fromJson("{\"data\":[{\"id\":\"4\",\"name\":\"Scary\",\"logo\":\"scary.png\"},"
                + "{\"id\":\"4\",\"name\":\"Missing\",\"logo\":\"none.png\"}]}", VideoItem.class);
        ListView listView = Robolectric.buildActivity(MainActivity.class).setup().get().findViewById(R.id.listView);
        View served = listView.getAdapter().getView(0, null, listView);
        View missing = listView.getAdapter().getView(1, null, listView);
        // The served logos are 40 px wide, img_loading 48 and img_error 56.
        assertEquals(48, imageWidth(missing));
        // Both rows are polled in one condition, because the served logo and the error image can
        // arrive in either order.
        assertTrue(Launch.await(() -> imageWidth(served) == 40 && imageWidth(missing) == 56));
    }
}
