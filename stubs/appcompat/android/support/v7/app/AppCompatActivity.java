// Stand-in for the support library's AppCompatActivity: that library is served only as an AAR,
// which Maven puts on no class path, and the screens use nothing of it beyond a plain Activity.
package android.support.v7.app;

public class AppCompatActivity extends android.app.Activity {
}
