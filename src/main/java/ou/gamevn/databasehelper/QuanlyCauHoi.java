/*
 * Copies the bundled question database into the app's database folder and reads all questions from
 * it. createDataBase must run first, because layNCauHoi opens that copy read-only and keeps the
 * handle in db for close.
 */
package ou.gamevn.databasehelper;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * The question database: shipped in assets, copied to the app's database folder when it is
 * missing or older than the version asked for (its user_version).
 */
public class QuanlyCauHoi {
	static final String DB_NAME = "guesstheemoji.db";
	Context context;
	SQLiteDatabase db;

	public QuanlyCauHoi(Context context) {
		this.context = context;
	}

	public void createDataBase(int version) throws IOException {
		File dbFile = context.getDatabasePath(DB_NAME);
		// An existing copy is kept only when its version is at least the one asked for. A copy at
		// 3 is replaced when 4 is asked for, and kept when 3 is asked for.
		if (dbFile.exists()) {
			SQLiteDatabase old = SQLiteDatabase.openDatabase(dbFile.getPath(), null,
					SQLiteDatabase.OPEN_READONLY);
			int oldVersion = old.getVersion();
			old.close();
			if (oldVersion >= version)
				return;
		}
		// The folder may be absent on a first run. FileOutputStream then overwrites any older copy
		// in place.
		dbFile.getParentFile().mkdirs();
		InputStream is = context.getAssets().open(DB_NAME);
		OutputStream os = new FileOutputStream(dbFile);
		byte[] buffer = new byte[4096];
		int n;
		while ((n = is.read(buffer)) != -1) {
			os.write(buffer, 0, n);
		}
		os.close();
		is.close();
	}

	public List<CauHoi> layNCauHoi() {
		List<CauHoi> ds = new ArrayList<CauHoi>();
		db = SQLiteDatabase.openDatabase(context.getDatabasePath(DB_NAME).getPath(), null,
				SQLiteDatabase.OPEN_READONLY);
		// Columns are mapped by position to the CauHoi constructor, so the select list must keep
		// the order of its parameters.
		Cursor c = db.rawQuery("SELECT _id, dapan, kitu, soluongkt, theloai, hinhanh FROM cauhoi ORDER BY _id", null);
		while (c.moveToNext()) {
			ds.add(new CauHoi(c.getInt(0), c.getString(1), c.getString(2), c.getInt(3),
					c.getString(4), c.getString(5)));
		}
		c.close();
		return ds;
	}

	public void close() {
		if (db != null)
			db.close();
	}
}
