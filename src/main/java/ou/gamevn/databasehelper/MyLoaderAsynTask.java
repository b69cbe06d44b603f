/*
 * Background task that takes a question list and a current position, downloads the pictures of the
 * two questions after that position, and saves each one as a JPEG in a GuessTheEmojis folder on
 * external storage. Each picture's URL is built from the question's hinhanh path, and the file
 * name is the text after its last slash. Files already on disk are not rewritten. Network, decode
 * and write failures are caught and skipped, so the task returns no result and reports no
 * progress.
 */
package ou.gamevn.databasehelper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

public class MyLoaderAsynTask extends AsyncTask<Void, Void, Void> {
	Context context;
	List<CauHoi> ds_cauhoi;
	/**
	 * Position of the current question; the task fetches the entries at start+1 and start+2.
	 */
	int start;

	public MyLoaderAsynTask(Context context, List<CauHoi> ds_cauhoi, int ktrastart) {
		super();
		this.context = context;
		this.ds_cauhoi = ds_cauhoi;
		this.start = ktrastart;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();

	}

	@Override
	protected Void doInBackground(Void... params) {

		try {
			int from, to;
			// Example: start 4 gives from 5 and to 6, so the loop below (i < to+1) handles indexes
			// 5 and 6.
			from = start+1;
			to = start + 2;
			if (start < ds_cauhoi.size()) {
				// downloads the images of the next two questions to external storage
				for (int i = from; i < to+1; i++) {
					// For a hinhanh of "/abc/q.png", dropping the first character gives the URL
					// path "abc/q.png", and the next line names the file "q.png".
					String duongdan32 = ds_cauhoi.get(i).hinhanh.substring(1,ds_cauhoi.get(i).hinhanh.length());
					String duongdanhoanchinh = "https://dl.dropboxusercontent.com/s/"+ duongdan32;
					String imagename = ds_cauhoi.get(i).hinhanh.substring(ds_cauhoi.get(i).hinhanh.lastIndexOf("/")+1,ds_cauhoi.get(i).hinhanh.length());
					try {
						URL url = new URL(duongdanhoanchinh);
						HttpURLConnection connection = (HttpURLConnection) url
								.openConnection();

						InputStream input = connection.getInputStream();
						// The download and decode happen before the storage check, so when storage
						// is not mounted the image is fetched but not saved.
						Bitmap bmp = BitmapFactory.decodeStream(input);
						input.close();
						connection.disconnect();
						String state = Environment.getExternalStorageState();
						if (state.equals(Environment.MEDIA_MOUNTED)) {
							File sdcard = Environment.getExternalStorageDirectory();
							File dir = new File(sdcard.getAbsolutePath()+ "/GuessTheEmojis/");
							if (!dir.exists()) {
								dir.mkdirs();
							}
							File imagePath = new File(dir, imagename);

							try {
								// An existing file with the same name is kept, so the same picture
								// is never written twice.
								if (!imagePath.exists()) {
									FileOutputStream fos = new FileOutputStream(imagePath);
									try {
										bmp.compress(Bitmap.CompressFormat.JPEG, 100, fos);
										fos.flush();
									} finally {
										fos.close();
									}
								}
							} catch (IOException e) {

							}
						}
					} catch (Exception e) {

					}
				}
			}
		} catch (Exception ex) {
		}
		return null;
	}

	@Override
	protected void onPostExecute(Void result) {
		super.onPostExecute(result);
	}

}
