/*
 * Drives the earn-ruby screen under Robolectric. Each test opens the screen from the home screen,
 * clicks its buttons, and checks the encrypted ruby count, the stored dates and flags, the dialogs
 * and the intents that were started. Tests that need the offered link first start a local server
 * and route the app's HTTP through it.
 */
package ou.gamevn.guesstheemoji;

import static android.content.DialogInterface.BUTTON_POSITIVE;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;

import gameserver.GameServer;

public class EarnRubyTest extends GameTestBase {
    static final String OFFER = "market://details?id=ou.gamevn.footballpuzzle";
    HttpServer server;

    /**
     * The port the server actually got is read back and set as the HTTP proxy, so the app's
     * plain-HTTP requests reach this server.
     */
    void serve(String link) throws Exception {
        server = GameServer.start(0, link);
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
    }

    @After
    public void stopServer() {
        if (server != null)
            server.stop(0);
    }

    /**
     * Opens the screen the way a player would, checking the intent that the home button started.
     * The controller is returned so tests can pause and resume the screen.
     */
    ActivityController<EarnRubyActivity> earn() throws Exception {
        click(Robolectric.buildActivity(MainActivity.class).setup().get().bt_earnruby);
        Intent next = started();
        assertEquals(EarnRubyActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(EarnRubyActivity.class, next).setup();
    }

    /**
     * Returns the date a given number of days back, in dd/MM/yyyy, the format the app stores.
     * 86400000 ms is one day, so day(1) is yesterday.
     */
    static String day(long ago) {
        return new SimpleDateFormat("dd/MM/yyyy").format(new Date(System.currentTimeMillis() - ago * 86400000L));
    }

    @Test
    public void opensWithStoredRubyAndButtonStatesAndAsksForTheOffer() throws Exception {
        serve(OFFER);
        EarnRubyActivity e = earn().get();
        // With no ruby stored, the screen shows 100, and both buttons start in their active look.
        assertEquals("100", e.tv_ruby.getText().toString());
        assertEquals(R.drawable.button_sharegame_effect, background(e.bt_sharegame));
        assertEquals(R.drawable.button_install_effect, background(e.bt_install));

        setRuby(250);
        // Sharing is done today, the install is done, and its link equals the served offer, so
        // both buttons must switch to their end look.
        prefs().edit().putString("songay", day(0)).putBoolean("KEY_INSTALLAPP", true).putString("KEY_LINKAPP", OFFER).commit();
        EarnRubyActivity done = earn().get();
        assertEquals("250", done.tv_ruby.getText().toString());
        assertEquals(R.drawable.bt_sharegame_end, background(done.bt_sharegame));
        // The install button's end look depends on the link fetched from the server, so the check
        // waits for that link first.
        waitUntil(() -> OFFER.equals(done.linkapp));
        assertEquals(R.drawable.bt_installgame_end, background(done.bt_install));
    }

    @Test
    public void shareGamePaysOncePerDay() throws Exception {
        EarnRubyActivity e = earn().get();
        // Sharing pays 100 at once, taking 100 to 200, records today's date and opens a chooser
        // carrying the game's store page text.
        click(e.bt_sharegame);
        assertEquals(200, ruby());
        assertEquals(day(0), prefs().getString("songay", null));
        Intent share = started().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("https://play.google.com/store/apps/details?id=ou.gamevn.guesstheemoji", share.getStringExtra(Intent.EXTRA_TEXT));
        // The award dialog appears after a delay, so the looper is run 3 seconds ahead. Confirming
        // the dialog refreshes the label.
        idle(3);
        assertEquals("Award Ruby", dialogTitle());
        press(BUTTON_POSITIVE);
        assertEquals("200", e.tv_ruby.getText().toString());
        assertEquals(R.drawable.bt_sharegame_end, background(e.bt_sharegame));

        click(e.bt_sharegame);
        assertEquals("Today, You have compledted. Please come back tomorrow", shadowOf(dialog()).getMessage());
        assertEquals(200, ruby());

        // Moving the stored date back one day makes sharing pay again, taking 200 to 300.
        prefs().edit().putString("songay", day(1)).commit();
        click(e.bt_sharegame);
        assertEquals(300, ruby());

        offline();
        click(e.bt_sharegame);
        assertEquals("Sorry, Please make sure you can connect to internet", shadowOf(dialog()).getMessage());
    }

    @Test
    public void installGamePaysOnceTheOfferedGameIsInstalled() throws Exception {
        serve(OFFER);
        ActivityController<EarnRubyActivity> c = earn();
        // Install uses the link the server sent, so the test waits until the screen has it.
        waitUntil(() -> OFFER.equals(c.get().linkapp));
        click(c.get().bt_install);
        assertEquals(OFFER, started().getDataString());
        // Resuming makes the screen check for the offered game. The game is not installed, so only
        // a toast appears and no ruby is written.
        c.pause().resume();
        assertEquals("Sorry, You must completed Install The Game. Try Again!", ShadowToast.getTextOfLatestToast());
        assertNull(prefs().getString("KEY_LINKDOWMLOAD_ABC_KT", null));

        ResolveInfo game = new ResolveInfo();
        game.activityInfo = new ActivityInfo();
        game.activityInfo.packageName = "ou.gamevn.footballpuzzle";
        game.activityInfo.name = "ou.gamevn.footballpuzzle.MainActivity";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_MAIN)
                .addCategory(Intent.CATEGORY_LAUNCHER).setPackage("ou.gamevn.footballpuzzle"), game);
        c.pause().resume();
        // The next resume pays 100, taking 100 to 200, and stores the install flag and link. A
        // further resume pays nothing more.
        assertEquals(200, ruby());
        assertTrue(prefs().getBoolean("KEY_INSTALLAPP", false));
        assertEquals(OFFER, prefs().getString("KEY_LINKAPP", null));
        c.pause().resume();
        assertEquals(200, ruby());
        idle(2);
        assertEquals("Award Ruby", dialogTitle());
        press(BUTTON_POSITIVE);
        assertEquals(R.drawable.bt_installgame_end, background(c.get().bt_install));

        // Once the offer is done, install shows a dialog instead of opening the store, and
        // resuming still pays nothing.
        click(c.get().bt_install);
        assertEquals("Install Game", dialogTitle());
        assertNull(started());
        c.pause().resume();
        assertEquals(200, ruby());

        server.stop(0);
        // A different served link no longer matches the stored one, so a new screen offers that
        // game again.
        serve("market://details?id=ou.gamevn.MusicQuiz4pics1song");
        EarnRubyActivity e = earn().get();
        waitUntil(() -> e.linkapp.endsWith("MusicQuiz4pics1song"));
        click(e.bt_install);
        assertEquals("market://details?id=ou.gamevn.MusicQuiz4pics1song", started().getDataString());
    }

    @Test
    public void installLinkFallsBackToStoredThenDefault() throws Exception {
        // With no server answering, install opens a built-in default store page. A stored link
        // takes its place once one is set.
        click(earn().get().bt_install);
        assertEquals("market://details?id=ou.gamevn.dovuimaxtroll", started().getDataString());
        prefs().edit().putString("KEY_LINKAPP", OFFER).commit();
        click(earn().get().bt_install);
        assertEquals(OFFER, started().getDataString());
    }

    @Test
    public void adColonyVideoPaysFifteen() throws Exception {
        // A first screen is taken through its whole lifecycle before the screen under test is
        // opened.
        earn().pause().stop().destroy();
        EarnRubyActivity e = earn().get();
        click(e.bt_reward_adcolony);
        // The video reward adds 15, taking 100 to 115.
        assertEquals(115, ruby());
        assertEquals("Award Ruby", dialogTitle());
        press(BUTTON_POSITIVE);
        assertEquals("115", e.tv_ruby.getText().toString());

        offline();
        click(e.bt_reward_adcolony);
        assertEquals("Sorry, Please make sure you can connect to internet", shadowOf(dialog()).getMessage());
        assertEquals(115, ruby());
    }

    @Test
    public void unityVideosPayFifteenUpToFifteenVideos() throws Exception {
        EarnRubyActivity e = earn().get();
        click(e.bt_reward_unityads);
        assertEquals(115, ruby());
        // Each video also counts up KEY_LINKADS. At 15 the button refuses and pays nothing.
        assertEquals(1, prefs().getInt("KEY_LINKADS", 0));
        assertEquals("115", e.tv_ruby.getText().toString());

        prefs().edit().putInt("KEY_LINKADS", 15).commit();
        click(e.bt_reward_unityads);
        assertEquals("Sorry, there is no video to watch right now, please come back later.", shadowOf(dialog()).getMessage());
        assertEquals(115, ruby());

        prefs().edit().putInt("KEY_LINKADS", 0).commit();
        offline();
        click(e.bt_reward_unityads);
        assertEquals("Sorry, Please make sure you can connect to internet", shadowOf(dialog()).getMessage());
        assertEquals(115, ruby());
    }

    @Test
    public void inviteOpensLeaderboardAndTilesOpenStorePages() throws Exception {
        EarnRubyActivity e = earn().get();
        // Each tile opens a store page. Inviting friends opens the leaderboard and closes this
        // screen.
        click(e.r1);
        assertEquals("market://details?id=ou.gamevn.MusicQuiz4pics1song", started().getDataString());
        click(e.r2);
        assertEquals("market://details?id=ou.gamevn.dovuimaxtroll", started().getDataString());
        click(e.r3);
        assertEquals("market://details?id=ou.gamevn.footballpuzzle", started().getDataString());
        click(e.bt_invited_friends);
        assertEquals(LeaderBroadActivity.class.getName(), startedScreen());
        assertTrue(e.isFinishing());
    }
}
