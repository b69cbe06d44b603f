/*
 * Shows a picture in an ImageView from an in-memory map, else from a cache file named by the URL's
 * hash, else from the network. Everything after the map lookup runs on a three-thread pool, and
 * the bitmap comes back through the main looper.
 */
package ou.gamevn.lazzylistview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Loads pictures off the UI thread. Each picture is kept in memory and in a file in the app's
 * cache folder; the view keeps what it showed when the picture can't be had.
 */
public class ImageLoader {
	/**
	 * The map is synchronized because pool threads write to it while the UI thread reads it.
	 */
	Map<String, Bitmap> memoryCache = Collections.synchronizedMap(new HashMap<String, Bitmap>());
	File cacheDir;
	ExecutorService executorService = Executors.newFixedThreadPool(3);
	Handler handler = new Handler(Looper.getMainLooper());

	public ImageLoader(Context context) {
		cacheDir = context.getCacheDir();
	}

	public void DisplayImage(final String url, final ImageView imageView) {
		// A memory hit is set at once on the calling thread. A miss queues a job for the pool.
		Bitmap bitmap = memoryCache.get(url);
		if (bitmap != null) {
			imageView.setImageBitmap(bitmap);
			return;
		}
		executorService.submit(new Runnable() {
			public void run() {
				final Bitmap bmp = getBitmap(url);
				if (bmp == null)
					return;
				memoryCache.put(url, bmp);
				// Views may be touched only on the main thread, so the bitmap is posted there.
				handler.post(new Runnable() {
					public void run() {
						imageView.setImageBitmap(bmp);
					}
				});
			}
		});
	}

	Bitmap getBitmap(String url) {
		File f = new File(cacheDir, String.valueOf(url.hashCode()));
		if (f.exists())
			return BitmapFactory.decodeFile(f.getPath());
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(15000);
			conn.setReadTimeout(15000);
			InputStream is = conn.getInputStream();
			OutputStream os = new FileOutputStream(f);
			byte[] buffer = new byte[4096];
			int n;
			while ((n = is.read(buffer)) != -1) {
				os.write(buffer, 0, n);
			}
			os.close();
			is.close();
			conn.disconnect();
			return BitmapFactory.decodeFile(f.getPath());
		} catch (Exception ex) {
			// A failed download can leave a partial file. Deleting it makes the next call retry
			// the download instead of decoding a broken file.
			f.delete();
			return null;
		}
	}
}
