/*
 * Starts the app as the launcher does and checks the home screen. Every menu button and row must
 * be shown, and the sound button must follow KEY_ISSOUND.
 */
package ou.gamevn.guesstheemoji;

import static org.junit.Assert.*;

import android.content.Intent;
import android.content.pm.ActivityInfo;

import org.junit.Test;
import org.robolectric.Robolectric;

public class StartTest extends GameTestBase {
    MainActivity launch() {
        // Resolves the launcher entry from the manifest through the package manager. This proves
        // that MainActivity is what the launcher opens before the activity is built with that same
        // intent.
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        ActivityInfo launcher = app.getPackageManager().queryIntentActivities(main, 0).get(0).activityInfo;
        assertEquals(MainActivity.class.getName(), launcher.name);
        return Robolectric.buildActivity(MainActivity.class, main.setClassName(app, launcher.name)).setup().get();
    }

    @Test
    public void launcherShowsHomeScreenWithStoredSoundSetting() {
        MainActivity home = launch();
        int[] shown = { R.id.button_choinhanh, R.id.button_hightscore, R.id.button_earnruby, R.id.button_sharegame,
                R.id.button_rating, R.id.button_settingsound, R.id.Linearlayout_main_r1, R.id.Linearlayout_main_r2,
                R.id.Linearlayout_main_r3 };
        // isShown needs the view and all its parents visible, not just the view itself.
        for (int id : shown)
            assertTrue(home.findViewById(id).isShown());
        assertEquals(R.drawable.bt_soundon, background(home.bt_setsound));

        // With no KEY_ISSOUND stored, sound shows as on. Storing false and launching again shows
        // bt_soundoff, because the setting is read when the screen is built.
        prefs().edit().putBoolean("KEY_ISSOUND", false).commit();
        assertEquals(R.drawable.bt_soundoff, background(launch().bt_setsound));
    }
}
