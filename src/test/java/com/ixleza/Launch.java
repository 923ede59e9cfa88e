package com.ixleza;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import content.ContentServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * The start (mvn -B test -Dtest=Launch): runs the content stand-in, points Utils at it, starts the
 * manifest's launcher in Robolectric and each activity started after it, and prints each screen.
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {

    /** Runs the main looper until the condition holds or 10 s pass; Picasso and the start post late. */
    static boolean await(BooleanSupplier condition) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(10);
        }
        return condition.getAsBoolean();
    }

    /** Starts the content stand-in and points Utils at it, as the host would. */
    static ContentServer serve() throws IOException {
        ContentServer server = new ContentServer();
        Utils.APIPath = server.base() + "api/menuCategoryNew";
        Utils.IMAGEPath = server.base() + "files/menu_category/photo/";
        return server;
    }

    /** The manifest's MAIN/LAUNCHER intent. */
    static Intent launcher() {
        Context context = RuntimeEnvironment.getApplication();
        return context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void start() throws Exception {
        ContentServer server = serve();
        Intent intent = launcher();
        while (intent != null) {
            Class<Activity> type = (Class<Activity>) Class.forName(intent.getComponent().getClassName());
            Activity activity = Robolectric.buildActivity(type, intent).setup().get();
            System.out.println(type.getName() + ": " + activity.getTitle());
            ListView listView = activity.findViewById(R.id.listView);
            for (int i = 0; listView != null && i < listView.getAdapter().getCount(); i++) {
                TextView name = listView.getAdapter().getView(i, null, listView).findViewById(R.id.txtMenuName);
                System.out.println("  " + name.getText());
            }
            await(activity::isFinishing);
            intent = shadowOf(activity).getNextStartedActivity();
        }
        server.stop();
    }
}
