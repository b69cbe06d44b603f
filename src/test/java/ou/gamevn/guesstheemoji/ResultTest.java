/*
 * Checks ResultActivity as a right answer leaves it: the saved answer and picture, the win sound,
 * and a line from loichucNN. bt_choitiep leads to the next question, and destroying the screen
 * releases its sounds. bt_khoeban shares the store link and back returns home. When offline,
 * bt_choitiep shows the "NEWS" dialog instead of moving on.
 */
package ou.gamevn.guesstheemoji;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.Arrays;

public class ResultTest extends GameTestBase {
    ResultActivity result() {
        return Robolectric.buildActivity(ResultActivity.class).setup().get();
    }

    @Test
    public void showsSolvedAnswerAndLeadsOn() throws Exception {
        // Seeds the same two keys that the question screen writes on a win.
        prefs().edit().putString("KEY_ANWSER", "SNOWMAN").putString("KEY_IMG_ANWSER", "/k3j9xq2/snowman.png").commit();
        setLevel(1);
        ActivityController<ResultActivity> screen = Robolectric.buildActivity(ResultActivity.class).setup();
        ResultActivity r = screen.get();
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(r.soundoverwin).getState());
        assertTrue(Arrays.asList(r.loichucNN).contains(r.tv_loichuc.getText().toString()));
        assertEquals("SNOWMAN", r.tv_dapan.getText().toString());
        assertEquals(R.drawable.h1, shadowOf(r.iv_img_result.getDrawable()).getCreatedFromResId());

        click(r.bt_choitiep);
        assertEquals(EmojiQuestionActivity.class.getName(), startedScreen());
        assertTrue(r.isFinishing());
        // The lifecycle is driven to destroy so that both players can be seen released (END).
        screen.pause().stop().destroy();
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(r.soundclick).getState());
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(r.soundoverwin).getState());

        r = result();
        click(r.bt_khoeban);
        // The started intent wraps the share intent under EXTRA_INTENT, the way a chooser does.
        Intent share = started().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("https://play.google.com/store/apps/details?id=ou.gamevn.guesstheemoji", share.getStringExtra(Intent.EXTRA_TEXT));
        r.onBackPressed();
        assertEquals(MainActivity.class.getName(), startedScreen());

        // Offline, the dialog replaces the move on, so no activity is started.
        offline();
        click(result().bt_choitiep);
        assertEquals("NEWS", dialogTitle());
        assertNull(started());
    }
}
