/*
 * Checks the home screen under Robolectric: the sound switch and its effect on other screens, the
 * once-a-day ruby award, the play button's checks, the share, rate and store-page buttons, and the
 * exit dialog.
 */
package ou.gamevn.guesstheemoji;

import static android.content.DialogInterface.BUTTON_NEGATIVE;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;

public class HomeTest extends GameTestBase {
    /**
     * Each call builds a new home screen, so its start-up work, such as the daily award, runs
     * again.
     */
    MainActivity home() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @Test
    public void soundToggleIsStoredAndSilencesQuestionAndResult() {
        MainActivity home = home();
        click(home.bt_setsound);
        // The defaults passed to getBoolean are the opposite of the expected value, so the key
        // must really have been written.
        assertFalse(prefs().getBoolean("KEY_ISSOUND", true));
        assertEquals(R.drawable.bt_soundoff, background(home.bt_setsound));

        EmojiQuestionActivity q = Robolectric.buildActivity(EmojiQuestionActivity.class).setup().get();
        click(q.arrBT.get(0));
        // With sound off, an answer click on the question screen does not start the click sound,
        // and the result screen creates no win sound.
        assertNotEquals(ShadowMediaPlayer.State.STARTED, shadowOf(q.soundclick).getState());
        assertNull(Robolectric.buildActivity(ResultActivity.class).setup().get().soundoverwin);

        click(home.bt_setsound);
        assertTrue(prefs().getBoolean("KEY_ISSOUND", false));
        assertEquals(R.drawable.bt_soundon, background(home.bt_setsound));
    }

    @Test
    public void dailyRubyOncePerDay() throws Exception {
        home();
        String today = new SimpleDateFormat("dd/MM/yyyy").format(new Date());
        // The first opening records today's date but awards nothing, leaving the ruby key unset.
        assertEquals(today, prefs().getString("KEY_DAYLOGIN", null));
        assertNull(prefs().getString("KEY_LINKDOWMLOAD_ABC_KT", null));

        String yesterday = new SimpleDateFormat("dd/MM/yyyy").format(new Date(System.currentTimeMillis() - 86400000L));
        prefs().edit().putString("KEY_DAYLOGIN", yesterday).putInt("KEY_LINKADS", 7).commit();
        home();
        // With yesterday's date stored, opening the screen pays from the starting 100 to 160,
        // resets the video counter from 7 to 0, and records today's date.
        assertEquals(160, ruby());
        assertEquals(0, prefs().getInt("KEY_LINKADS", -1));
        assertEquals("Award Ruby Everyday!", dialogTitle());
        assertEquals(today, prefs().getString("KEY_DAYLOGIN", null));

        AlertDialog award = dialog();
        home();
        assertEquals(160, ruby());
        // A second opening on the same day pays nothing and shows no new dialog, so the newest
        // dialog is still the award.
        assertSame(award, dialog());
    }

    @Test
    public void playOpensQuestionOnlineBeforeTheLastLevel() throws Exception {
        MainActivity home = home();
        click(home.bt_play);
        assertEquals(EmojiQuestionActivity.class.getName(), startedScreen());
        assertTrue(home.isFinishing());

        // At stored level index 350, play shows a congratulation dialog and starts nothing.
        setLevel(350);
        click(home().bt_play);
        assertEquals("Congratulations", dialogTitle());
        assertNull(started());

        setLevel(0);
        offline();
        click(home().bt_play);
        assertEquals("You need the Internet to load data!", shadowOf(dialog()).getMessage());
        assertNull(started());
    }

    @Test
    public void shareRateAndOtherAppsOpenTheirPages() {
        MainActivity home = home();
        shadowOf(home.soundclick).setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE);
        click(home.bt_sharegame);
        Intent chooser = started();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("https://play.google.com/store/apps/details?id=ou.gamevn.guesstheemoji", share.getStringExtra(Intent.EXTRA_TEXT));

        click(home.bt_rating);
        assertEquals("market://details?id=ou.gamevn.guesstheemoji", started().getDataString());
        click(home.r1);
        assertEquals("market://details?id=ou.gamevn.MusicQuiz4pics1song", started().getDataString());
        click(home.r2);
        assertEquals("market://details?id=ou.gamevn.dovuimaxtroll", started().getDataString());
        click(home.r3);
        assertEquals("market://details?id=ou.gamevn.footballpuzzle", started().getDataString());
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(home.soundclick).getState());

        // With activity checking on, an intent that no installed app can take fails, so rating
        // falls back to a toast.
        shadowOf(app).checkActivities(true);
        click(home.bt_rating);
        assertEquals(" unable to find market app", ShadowToast.getTextOfLatestToast());

        offline();
        click(home.bt_sharegame);
        // Sharing needs a connection. Offline, it shows a message instead.
        assertEquals("You need the Internet to used this function!", shadowOf(dialog()).getMessage());
    }

    @Test
    public void backAsksThenExitFinishes() {
        MainActivity home = home();
        // Back only asks. The screen finishes when the dialog's negative button is pressed.
        home.onBackPressed();
        assertEquals("Exit Game!", dialogTitle());
        assertEquals("Later", dialog().getButton(AlertDialog.BUTTON_POSITIVE).getText());
        assertEquals("Rate Now", dialog().getButton(AlertDialog.BUTTON_NEUTRAL).getText());
        assertFalse(home.isFinishing());
        press(BUTTON_NEGATIVE);
        assertTrue(home.isFinishing());
    }
}
