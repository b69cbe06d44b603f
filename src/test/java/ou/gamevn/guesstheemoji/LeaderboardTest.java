/*
 * Opens the leaderboard from the home screen against a local game server that every test starts.
 * The tests seed players through MyFunctions and check the four pages, both ranked lists, the
 * signed-in panel, the page links and the daily invite reward. Lists are read by rendering each
 * adapter row.
 */
package ou.gamevn.guesstheemoji;

import static android.content.DialogInterface.BUTTON_POSITIVE;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.PagerTitleStrip;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.facebook.Profile;
import com.facebook.login.widget.ProfilePictureView;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

import gameserver.GameServer;
import ou.gamevn.JsonHelper.MyFunctions;

public class LeaderboardTest extends GameTestBase {
    HttpServer server;

    @Before
    public void startServer() throws Exception {
        server = GameServer.start(0, "market://details?id=ou.gamevn.footballpuzzle");
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    /**
     * Clicks the home screen's high-score button and builds whatever screen that click started.
     */
    LeaderBroadActivity open() throws Exception {
        click(Robolectric.buildActivity(MainActivity.class).setup().get().bt_hightscore);
        return follow();
    }

    /**
     * Sends two updates for one player: first at firstLevel with 100 ruby, then at level with 120.
     * The all-time list ranks the second level, and the monthly list ranks the gain between the
     * two.
     */
    void play(String id, String name, int firstLevel, int level) {
        MyFunctions server = new MyFunctions(app);
        server.CheckUserUI(id, name, 100, firstLevel, "dev", 0);
        server.CheckUserUI(id, name, 120, level, "dev", 0);
    }

    /** Rank, name, level and picture id of each row the list shows. */
    static String rows(LeaderBroadActivity board, int list) throws Exception {
        ListView lv = board.findViewById(list);
        // The list gets its adapter once the download finishes, so rendering waits for it.
        waitUntil(() -> lv.getAdapter() != null);
        StringBuilder s = new StringBuilder();
        for (int i = 0; i < lv.getAdapter().getCount(); i++) {
            View row = lv.getAdapter().getView(i, null, lv);
            s.append(((TextView) row.findViewById(R.id.textView_stt)).getText()).append(' ')
                    .append(((TextView) row.findViewById(R.id.textView_name)).getText()).append(' ')
                    .append(((TextView) row.findViewById(R.id.textView_diem)).getText()).append(' ')
                    .append(((ProfilePictureView) row.findViewById(R.id.profilePicture_i)).getProfileId()).append(';');
        }
        return s.toString();
    }

    /** The pager drops the page's view once it is out of reach, and builds it anew on return. */
    static void swipeAwayAndBack(LeaderBroadActivity board, int away, int page) {
        ViewPager pager = board.findViewById(R.id.pager);
        // By default a pager keeps the current page and one page on each side. Jumping two pages
        // away destroys the page's view, and returning rebuilds and reloads it.
        pager.setCurrentItem(away, false);
        idle(0);
        assertNull(board.findViewById(page == 1 ? R.id.listView_leaderbroad_fulltime : R.id.listView_leaderbroad__topmonth));
        pager.setCurrentItem(page, false);
        idle(0);
    }

    @Test
    public void highScoreAndInviteOpenTheFourPages() throws Exception {
        LeaderBroadActivity board = open();
        ViewPager pager = board.findViewById(R.id.pager);
        assertEquals(4, pager.getAdapter().getCount());
        String[] titles = { "Login", "Top Level", "Top Month", "Event" };
        for (int i = 0; i < 4; i++)
            assertEquals(titles[i], pager.getAdapter().getPageTitle(i));
        assertTrue(pager.getChildAt(0) instanceof PagerTitleStrip);
        assertNotNull(board.findViewById(R.id.login_button));
        // Only the current page and its neighbours exist, so the event page's button appears only
        // after moving to page 3.
        assertNull(board.findViewById(R.id.button_event_fb));
        pager.setCurrentItem(3);
        idle(0);
        assertNotNull(board.findViewById(R.id.button_event_fb));

        click(Robolectric.buildActivity(EarnRubyActivity.class).setup().get().bt_invited_friends);
        assertTrue(follow() instanceof LeaderBroadActivity);
    }

    @Test
    public void allTimeBoardRanksByLevel() throws Exception {
        play("a1", "An", 5, 9);
        play("b2", "Binh", 10, 11);
        play("c3", "Chi", 0, 0);
        LeaderBroadActivity board = open();
        // Players are ranked by level, highest first: b2 at 11, a1 at 9, then c3, whose level 0
        // shows as 1.
        assertEquals("1 Binh 11 b2;2 An 9 a1;3 Chi 1 c3;", rows(board, R.id.listView_leaderbroad_fulltime));
        swipeAwayAndBack(board, 3, 1);
        assertEquals("1 Binh 11 b2;2 An 9 a1;3 Chi 1 c3;", rows(board, R.id.listView_leaderbroad_fulltime));

        // With the server gone, the list stays empty and the screen stays open.
        server.stop(0);
        board = open();
        assertEquals("", rows(board, R.id.listView_leaderbroad_fulltime));
        assertFalse(board.isFinishing());
    }

    @Test
    public void monthlyBoardRanksByGain() throws Exception {
        play("a1", "An", 5, 9);
        play("b2", "Binh", 10, 11);
        play("c3", "Chi", 3, 3);
        LeaderBroadActivity board = open();
        ((ViewPager) board.findViewById(R.id.pager)).setCurrentItem(2);
        idle(0);
        // Players are ranked by gain: a1 goes from 5 to 9, a gain of 4; b2 goes from 10 to 11, a
        // gain of 1; and c3's gain of 0 also shows as 1.
        assertEquals("1 An 4 a1;2 Binh 1 b2;3 Chi 1 c3;", rows(board, R.id.listView_leaderbroad__topmonth));
        swipeAwayAndBack(board, 0, 2);
        assertEquals("1 An 4 a1;2 Binh 1 b2;3 Chi 1 c3;", rows(board, R.id.listView_leaderbroad__topmonth));
    }

    @Test
    public void signedInPlayerIsShownAndSentToTheServer() throws Exception {
        LeaderBroadActivity board = open();
        TextView name = board.findViewById(R.id.tv_name), ruby = board.findViewById(R.id.tv_ruby),
                level = board.findViewById(R.id.tv_tongsolevel);
        // While signed out, all three labels are empty.
        assertEquals("", name.getText().toString() + ruby.getText() + level.getText());

        setRuby(150);
        setLevel(3);
        // Setting the profile while the screen is open fills the labels from the stored ruby and
        // level without reopening the screen.
        Profile.setCurrentProfile(new Profile("fb42", "Lan"));
        assertEquals("Name: Lan", name.getText().toString());
        assertEquals("Ruby: 150", ruby.getText().toString());
        assertEquals("Total Level: 3", level.getText().toString());
        assertEquals("fb42", ((ProfilePictureView) board.findViewById(R.id.imageView_profile_fb)).getProfileId());
        // The player is also sent to the server in the background. The test waits until the
        // server's user list has the id, and then a new board lists that player.
        waitUntil(() -> new MyFunctions(app).getAllUsers().toString().contains("fb42"));
        assertEquals("1 Lan 3 fb42;", rows(open(), R.id.listView_leaderbroad_fulltime));
    }

    @Test
    public void fanPageAndEventOpenThePage() throws Exception {
        LeaderBroadActivity board = open();
        click(board.findViewById(R.id.button_fanpage_support));
        Intent page = started();
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        // The fan page button and the event page button both open the same page through a view
        // intent.
        assertEquals("https://www.facebook.com/YOUR_FACEBOOK_PAGE", page.getDataString());
        ((ViewPager) board.findViewById(R.id.pager)).setCurrentItem(3);
        idle(0);
        click(board.findViewById(R.id.button_event_fb));
        assertEquals("https://www.facebook.com/YOUR_FACEBOOK_PAGE", started().getDataString());
    }

    @Test
    public void inviteFriendsPaysOncePerDay() throws Exception {
        LeaderBroadActivity board = open();
        View invite = board.findViewById(R.id.button_invite_friends_login);
        assertEquals(R.drawable.button_invite_friends_effect, background(invite));
        click(invite);
        // Inviting pays 20, taking 100 to 120, and records the day. The award dialog comes 3
        // seconds later.
        assertEquals(120, ruby());
        assertNotNull(prefs().getString("songay_ivf", null));
        idle(3);
        assertEquals("Award Ruby", dialogTitle());
        press(BUTTON_POSITIVE);
        assertEquals(R.drawable.bt_earnruby_option_invite_end, background(invite));

        click(invite);
        // A second invite on the same day is refused and pays nothing. Offline, the connection
        // message is shown even though the day's invite is already used.
        assertTrue(shadowOf(dialog()).getMessage().toString().contains("Please come back tomorrow"));
        assertEquals(120, ruby());

        offline();
        click(invite);
        assertEquals("Sorry, Please make sure you can connect to internet", shadowOf(dialog()).getMessage());
    }
}
