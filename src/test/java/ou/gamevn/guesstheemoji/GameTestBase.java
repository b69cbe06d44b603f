/*
 * Tests in this package extend this class. Each test starts signed out with media playback
 * allowed, and uses the helpers to seed the encrypted ruby and level values, cut the network, run
 * queued main-thread work, and inspect the newest dialog and the started intents.
 */
package ou.gamevn.guesstheemoji;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;

import com.facebook.Profile;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import ou.gamevn.hanller.MCrypt;

/** What the app's tests share: its stored values, the looper, dialogs and started screens. */
@RunWith(RobolectricTestRunner.class)
public abstract class GameTestBase {
    /**
     * EarnRubyTest expects a ruby stored with this key to show on screen, so the key must match
     * the app's.
     */
    static final String KEY = "YOUR_AES_KEY";
    Application app;

    @Before
    public void setUpHost() {
        app = RuntimeEnvironment.getApplication();
        // Robolectric's MediaPlayer needs media info for each data source. Giving every source an
        // empty one lets screens that load sounds start.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo());
        // The current profile is static, so clearing it keeps one test's sign-in from reaching the
        // next test.
        Profile.setCurrentProfile(null);
    }

    SharedPreferences prefs() {
        return app.getSharedPreferences("MYSUGGET", 0);
    }

    /**
     * Values are stored as the hex cipher text of their decimal string. stored throws when the key
     * is absent, so tests check for absence with getString.
     */
    void store(String key, int value) throws Exception {
        prefs().edit().putString(key, MCrypt.encrypt(KEY, String.valueOf(value))).commit();
    }

    int stored(String key) throws Exception {
        return Integer.parseInt(MCrypt.decrypt(KEY, prefs().getString(key, null)));
    }

    void setRuby(int ruby) throws Exception {
        store("KEY_LINKDOWMLOAD_ABC_KT", ruby);
    }

    int ruby() throws Exception {
        return stored("KEY_LINKDOWMLOAD_ABC_KT");
    }

    void setLevel(int index) throws Exception {
        store("KEY_LINKDOWMLOAD_XYZ_Q", index);
    }

    void offline() {
        shadowOf((ConnectivityManager) app.getSystemService(android.content.Context.CONNECTIVITY_SERVICE))
                .setActiveNetworkInfo(null);
    }

    /**
     * Runs main-looper work that falls due within the given time, moving the clock forward.
     * idle(0) runs only what is due now.
     */
    static void idle(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    static void click(View v) {
        v.performClick();
        idle(0);
    }

    static AlertDialog dialog() {
        return (AlertDialog) ShadowAlertDialog.getLatestDialog();
    }

    static String dialogTitle() {
        return shadowOf(dialog()).getTitle().toString();
    }

    /** Presses a button of the newest dialog (AlertDialog.BUTTON_POSITIVE ...). */
    static void press(int which) {
        dialog().getButton(which).performClick();
        idle(0);
    }

    /**
     * Pops the next started intent, or returns null when none is left, so each started screen is
     * checked once.
     */
    Intent started() {
        return shadowOf(app).getNextStartedActivity();
    }

    String startedScreen() {
        Intent next = started();
        return next == null ? null : next.getComponent().getClassName();
    }

    /** Opens the screen that the app last started, with the intent it sent. */
    @SuppressWarnings("unchecked")
    <T extends Activity> T follow() throws ClassNotFoundException {
        Intent next = started();
        return Robolectric.buildActivity((Class<T>) Class.forName(next.getComponent().getClassName()), next).setup().get();
    }

    /**
     * Polls up to 200 times at 50 ms, about 10 s in all, running the looper each time so work
     * posted from background threads lands. It then fails if the condition is still false.
     */
    static void waitUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            idle(0);
        }
        assertTrue(done.getAsBoolean());
    }

    int background(View v) {
        return shadowOf(v.getBackground()).getCreatedFromResId();
    }
}
