/*
 * Drives EmojiQuestionActivity through its controls: the first stored question, typing and
 * clearing letters, wrong and right answers, paid hint, remove and skip, sharing a screenshot,
 * leaving, and the ad banners. The helpers read the screen's arrBT letter buttons and arrTV answer
 * slots. Each call to question() builds a new screen, so a state that must survive between screens
 * has to come from what was stored.
 */
package ou.gamevn.guesstheemoji;

import static android.content.DialogInterface.BUTTON_POSITIVE;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;

import javax.imageio.ImageIO;

public class QuestionTest extends GameTestBase {
    /**
     * setup() runs the full start-up, so every call gives a new screen built from the stored state
     * of the moment.
     */
    EmojiQuestionActivity question() {
        return Robolectric.buildActivity(EmojiQuestionActivity.class).setup().get();
    }

    /**
     * For each letter, clicks the first visible button showing it, and the break keeps it to one
     * click per letter. A letter with no visible button is skipped without failing.
     */
    static void type(EmojiQuestionActivity q, String letters) {
        for (char ch : letters.toCharArray())
            for (Button b : q.arrBT)
                if (b.getVisibility() == View.VISIBLE && b.getText().toString().equals("" + ch)) {
                    click(b);
                    break;
                }
    }

    /**
     * Visible slots only, with an empty one shown as "_". Typing SNOW into the seven SNOWMAN slots
     * gives "SNOW___".
     */
    static String slots(EmojiQuestionActivity q) {
        StringBuilder s = new StringBuilder();
        for (TextView tv : q.arrTV)
            if (tv.getVisibility() == View.VISIBLE)
                s.append(tv.getText().length() == 0 ? "_" : tv.getText());
        return s.toString();
    }

    /** The letters of the buttons still shown hold every letter of the answer. */
    static void assertLettersHold(EmojiQuestionActivity q, String answer) {
        // Each answer letter removes one matching entry from the list, so a letter that repeats
        // needs as many shown buttons. The failure message names the answer and what was left.
        List<String> shown = new ArrayList<>();
        for (Button b : q.arrBT)
            if (b.getVisibility() == View.VISIBLE)
                shown.add(b.getText().toString());
        for (char ch : answer.toCharArray())
            assertTrue(answer + " in " + shown, shown.remove("" + ch));
    }


    @Test
    public void showsStoredQuestionWithLettersAndPicture() throws Exception {
        EmojiQuestionActivity q = question();
        assertEquals("1", q.tv_cauhoi.getText().toString());
        assertEquals("Thing", q.tv_theloai.getText().toString());
        assertEquals("_______", slots(q));
        assertEquals(16, q.arrBT.size());
        assertLettersHold(q, "SNOWMAN");
        assertEquals(R.drawable.h1, shadowOf(q.ivhinh.getDrawable()).getCreatedFromResId());

        // Writes a 40x40 PNG of seeded random pixels as starfish.png under GuessTheEmojis on
        // external storage. Level 1 is then expected to show that file, which is 40 wide, instead
        // of a resource.
        File dir = new File(Environment.getExternalStorageDirectory(), "GuessTheEmojis");
        dir.mkdirs();
        BufferedImage noise = new BufferedImage(40, 40, BufferedImage.TYPE_INT_RGB);
        Random rd = new Random(1);
        for (int i = 0; i < 1600; i++)
            noise.setRGB(i % 40, i / 40, rd.nextInt());
        ImageIO.write(noise, "png", new File(dir, "starfish.png"));
        setLevel(1);
        q = question();
        assertEquals("2", q.tv_cauhoi.getText().toString());
        assertLettersHold(q, "STARFISH");
        assertEquals(40, ((BitmapDrawable) q.ivhinh.getDrawable()).getBitmap().getWidth());

        // Level 5 comes after the last question, so the screen opens the "Congratulations" dialog.
        // Its positive button returns to MainActivity and finishes the screen.
        setLevel(5);
        q = question();
        assertEquals("Congratulations", dialogTitle());
        press(BUTTON_POSITIVE);
        assertEquals(MainActivity.class.getName(), startedScreen());
        assertTrue(q.isFinishing());
    }

    @Test
    public void answerFillsSlotsAndOnlyTheRightOnePays() throws Exception {
        EmojiQuestionActivity q = question();
        // Trace: SNOW gives "SNOW___". Tapping slot 0 clears it to "_NOW___", and tapping slot 1
        // gives "__OW___". Typing NSMAN then fills the empty slots from the left, giving
        // "NSOWMAN".
        type(q, "SNOW");
        assertEquals("SNOW___", slots(q));
        click(q.arrTV.get(0));
        assertEquals("_NOW___", slots(q));
        click(q.arrTV.get(1));
        type(q, "NSMAN");
        assertEquals("NSOWMAN", slots(q));
        // A full but wrong answer shows one of the traloisaiNN toasts and starts soundloss. It
        // stores nothing under either key.
        assertTrue(Arrays.asList(q.traloisaiNN).contains(ShadowToast.getTextOfLatestToast()));
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(q.soundloss).getState());
        assertNull(prefs().getString("KEY_LINKDOWMLOAD_ABC_KT", null));
        assertNull(prefs().getString("KEY_LINKDOWMLOAD_XYZ_Q", null));

        // Clearing the two swapped slots and typing S then N gives the right answer.
        click(q.arrTV.get(0));
        click(q.arrTV.get(1));
        type(q, "SN");
        assertEquals("SNOWMAN", slots(q));
        // A right answer is expected to leave 110 ruby and 1 under KEY_LINKDOWMLOAD_XYZ_Q. It also
        // saves the answer and its picture path, which ResultActivity reads.
        assertEquals(110, ruby());
        assertEquals(1, stored("KEY_LINKDOWMLOAD_XYZ_Q"));
        assertEquals("SNOWMAN", prefs().getString("KEY_ANWSER", null));
        assertEquals("/k3j9xq2/snowman.png", prefs().getString("KEY_IMG_ANWSER", null));
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(q.soundwin).getState());
        // Nothing starts at once. ResultActivity opens only after idle(2), so the result follows a
        // delay after soundwin.
        assertNull(started());
        idle(2);
        assertEquals(ResultActivity.class.getName(), startedScreen());
    }

    @Test
    public void hintGivesRightLetterOnceForFifteenRuby() throws Exception {
        // 20 ruby leaves 5 after the hint, so a hint costs 15. After the hint and a tap on slot 2,
        // that slot shows O, the third letter of SNOWMAN, in #3eaa36.
        setRuby(20);
        EmojiQuestionActivity q = question();
        click(q.bt_goiy);
        press(BUTTON_POSITIVE);
        click(q.arrTV.get(2));
        assertEquals("__O____", slots(q));
        assertEquals(Color.parseColor("#3eaa36"), q.arrTV.get(2).getCurrentTextColor());
        assertEquals(5, ruby());

        // A new screen still shows the O and does not charge again, so the hint is kept between
        // screens. With 5 ruby, the next hint leads to the "Earn Free Ruby!" dialog, and its
        // positive button opens EarnRubyActivity.
        q = question();
        assertEquals("__O____", slots(q));
        assertEquals(5, ruby());
        click(q.bt_goiy);
        press(BUTTON_POSITIVE);
        assertEquals("Earn Free Ruby!", dialogTitle());
        press(BUTTON_POSITIVE);
        assertEquals(EarnRubyActivity.class.getName(), startedScreen());
    }

    @Test
    public void removeHidesOneWrongLetterForFiveRuby() throws Exception {
        // Exactly 5 ruby pays for one removal and leaves 0. One of the 16 buttons is hidden and
        // every SNOWMAN letter is still shown, so the hidden letter was a wrong one. With 0 left,
        // the next removal leads to the earn dialog.
        setRuby(5);
        EmojiQuestionActivity q = question();
        click(q.bt_removekitusai);
        press(BUTTON_POSITIVE);
        assertEquals(0, ruby());
        int shown = 0;
        for (Button b : q.arrBT)
            shown += b.getVisibility() == View.VISIBLE ? 1 : 0;
        assertEquals(15, shown);
        assertLettersHold(q, "SNOWMAN");

        click(q.bt_removekitusai);
        press(BUTTON_POSITIVE);
        assertEquals("Earn Free Ruby!", dialogTitle());
    }

    @Test
    public void skipMovesOnForRubyButNotFromTheLastLevel() throws Exception {
        // 200 ruby leaves 10, so a skip costs 190. It moves on as a right answer does: level 1,
        // the answer stored, and ResultActivity opened. The next skip, on a new screen with 10
        // ruby, leads to the earn dialog.
        setRuby(200);
        EmojiQuestionActivity q = question();
        click(q.bt_skip);
        press(BUTTON_POSITIVE);
        assertEquals(10, ruby());
        assertEquals(1, stored("KEY_LINKDOWMLOAD_XYZ_Q"));
        assertEquals("SNOWMAN", prefs().getString("KEY_ANWSER", null));
        assertEquals(ResultActivity.class.getName(), startedScreen());

        click(question().bt_skip);
        press(BUTTON_POSITIVE);
        assertEquals("Earn Free Ruby!", dialogTitle());

        // Level 4 cannot be skipped even with 500 ruby. A toast refuses the skip, and the ruby
        // count is unchanged.
        setLevel(4);
        setRuby(500);
        click(question().bt_skip);
        press(BUTTON_POSITIVE);
        assertEquals("Sorry! You don't skip this level.", ShadowToast.getTextOfLatestToast());
        assertEquals(500, ruby());
    }

    @Test
    public void shareSavesScreenshotAndSendsIt() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        EmojiQuestionActivity q = question();
        click(q.bt_chiase);
        File shot = new File(Environment.getExternalStorageDirectory(), "GuessTheEmojis/hintemoji.jpg");
        assertTrue(shot.length() > 0);
        Intent share = started();
        assertEquals("image/*", share.getType());
        assertEquals(Uri.parse("file://" + shot.getPath()), share.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void backQuitAndRubyCountLeaveTheQuestion() {
        EmojiQuestionActivity q = question();
        // bt_quaylai and the system back both return to MainActivity and finish the screen. A tap
        // on tv_score opens EarnRubyActivity.
        click(q.bt_quaylai);
        assertEquals(MainActivity.class.getName(), startedScreen());
        assertTrue(q.isFinishing());
        q = question();
        q.onBackPressed();
        assertEquals(MainActivity.class.getName(), startedScreen());
        assertTrue(q.isFinishing());
        click(question().tv_score);
        assertEquals(EarnRubyActivity.class.getName(), startedScreen());
    }

    @Test
    public void bannerChainEndsOnStartAppAndEveryThirdAnswerStillOpensResult() throws Exception {
        // With neither the Google nor the Facebook banner loaded, both views end GONE and the
        // StartApp banner is shown.
        EmojiQuestionActivity q = question();
        View google = q.findViewById(R.id.adView_emoji), facebook = q.findViewById(R.id.adViewContainer_emoji);
        assertEquals(View.GONE, google.getVisibility());
        assertEquals(View.GONE, facebook.getVisibility());
        assertEquals(View.VISIBLE, q.findViewById(R.id.startAppBanner_emoji).getVisibility());

        // HOTDOG solves level 2, the third question. The stored level becomes 3, and
        // ResultActivity must still open and the question screen finish.
        setLevel(2);
        q = question();
        type(q, "HOTDOG");
        idle(2);
        assertEquals(3, stored("KEY_LINKDOWMLOAD_XYZ_Q"));
        assertEquals(ResultActivity.class.getName(), startedScreen());
        assertTrue(q.isFinishing());
    }
}
