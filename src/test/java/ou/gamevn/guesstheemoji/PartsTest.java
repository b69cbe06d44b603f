/*
 * Checks two helpers that the screens rely on, apart from any screen flow. The first test runs
 * MCrypt both ways under KEY and under another key. It then shows the question screen opening at
 * score 100 and index 0, and taking its index from a stored level. The second test serves a
 * picture from a local HttpServer and checks that ImageLoader shows it, shows it again once the
 * server is stopped, and leaves a view's old picture when a URL cannot be reached.
 */
package ou.gamevn.guesstheemoji;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.InetSocketAddress;

import ou.gamevn.hanller.MCrypt;
import ou.gamevn.lazzylistview.ImageLoader;

public class PartsTest extends GameTestBase {
    @Test
    public void savedValuesDecryptOnlyUnderTheirKeyAndDefaultTo100And0() throws Exception {
        String saved = MCrypt.encrypt(KEY, "160");
        assertNotEquals("160", saved);
        assertEquals("160", MCrypt.decrypt(KEY, saved));
        // Decrypting under another key may throw or may return other text. The catch maps a throw
        // to null, so either outcome passes the check below as long as "160" is not recovered.
        String other;
        try {
            other = MCrypt.decrypt("ANOTHER_KEY", saved);
        } catch (Exception e) {
            other = null;
        }
        assertNotEquals("160", other);

        // With nothing stored yet, the screen starts at score 100 and index 0.
        EmojiQuestionActivity q = Robolectric.buildActivity(EmojiQuestionActivity.class).setup().get();
        assertEquals(100, q.score);
        assertEquals(0, q.index);
        // With a value encrypted under KEY stored under this key and level 2 set, the index
        // follows the level while the score stays 100.
        prefs().edit().putString("KEY_LINKDOWMLOAD_ABC_KT", MCrypt.encrypt(KEY, "abc")).commit();
        setLevel(2);
        q = Robolectric.buildActivity(EmojiQuestionActivity.class).setup().get();
        assertEquals(100, q.score);
        assertEquals(2, q.index);
    }

    /**
     * Polls at most 200 times, 50 ms apart (about 10 s), and gives idle(0) a turn each round. It
     * stops as soon as the view has a drawable. On a timeout it returns quietly, and the caller's
     * cast of the null drawable then fails.
     */
    static void waitForPicture(ImageView view) throws InterruptedException {
        for (int i = 0; i < 200 && view.getDrawable() == null; i++) {
            Thread.sleep(50);
            idle(0);
        }
    }

    @Test
    public void imageLoaderShowsServedPictureThenFromItsCache() throws Exception {
        // The served bytes are the raw h1 resource, which is where the expected width of 64 comes
        // from.
        byte[] png;
        try (InputStream in = app.getResources().openRawResource(R.drawable.h1)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            in.transferTo(out);
            png = out.toByteArray();
        }
        // Port 0 lets the system choose a free port, which is read back to build the URL.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // Every path gets the same bytes with status 200 and their exact length.
        server.createContext("/", ex -> {
            ex.sendResponseHeaders(200, png.length);
            ex.getResponseBody().write(png);
            ex.close();
        });
        server.start();
        String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/h1.png";
        ImageView view = new ImageView(app);
        new ImageLoader(app).DisplayImage(url, view);
        waitForPicture(view);
        assertEquals(64, ((BitmapDrawable) view.getDrawable()).getBitmap().getWidth());

        // Once the server is stopped, a new ImageLoader can only show the 64-wide picture from a
        // cache that it also reads.
        server.stop(0);
        ImageView again = new ImageView(app);
        new ImageLoader(app).DisplayImage(url, again);
        waitForPicture(again);
        assertEquals(64, ((BitmapDrawable) again.getDrawable()).getBitmap().getWidth());

        // The "?gone" URL was never fetched and the server is down. After 500 ms, the view must
        // still show the icon_info picture that was set on it beforehand.
        ImageView unreachable = new ImageView(app);
        unreachable.setImageResource(R.drawable.icon_info);
        new ImageLoader(app).DisplayImage(url + "?gone", unreachable);
        Thread.sleep(500);
        idle(0);
        assertEquals(R.drawable.icon_info, shadowOf(unreachable.getDrawable()).getCreatedFromResId());
    }
}
