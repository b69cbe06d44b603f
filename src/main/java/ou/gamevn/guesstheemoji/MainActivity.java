/*
 * Menu screen that picks a layout by screen size and wires buttons for playing, sharing, rating,
 * the leaderboard, earning rubies, toggling sound and opening three store pages. The question
 * index, the ruby score, the sound flag and the last login day are kept in the "MYSUGGET" shared
 * preferences. The index and score are stored as strings encrypted with key_AES through MCrypt and
 * are parsed back to int, falling back to the encrypted default when parsing fails. onCreate has
 * to create imgloader, read issound and build cd before LoadLogoIMG, LoadSound and the click
 * handlers use them. AddPointDaily adds 60 rubies on the first launch of each later calendar day.
 */
package ou.gamevn.guesstheemoji;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.concurrent.TimeUnit;

import ou.gamevn.hanller.ConnectionDetector;
import ou.gamevn.hanller.MCrypt;
import ou.gamevn.lazzylistview.ImageLoader;

public class MainActivity extends Activity {
	Button bt_setsound, bt_play, bt_hightscore, bt_sharegame, bt_rating,
			bt_earnruby;
	ImageView bt_img_r1, bt_img_r2, bt_img_r3;

	RelativeLayout r1, r2, r3;
	/**
	 * index is the stored question position from Load_CauHoiTuBoNho, and the play button compares
	 * it with tongsocauhoi; score is the ruby count from AddPointDaily and stays 0 if decryption
	 * throws there.
	 */
	int index = 0, tongsocauhoi = 350, score;
	MediaPlayer soundclick;
	Boolean issound = true;
	ConnectionDetector cd;
	/**
	 * Both the writes and the reads of the encrypted score and index in this class pass this same
	 * key to MCrypt.
	 */
	String key_AES = "YOUR_AES_KEY";
	Date ngayhtai,ngaycu;
	/**
	 * Today's year, zero-based month and day of month, filled in by AddPointDaily.
	 */
	private int Nam;
	private int Thang;
	private int Ngay;
	SimpleDateFormat dd;
	String ngayshare;
	ImageLoader imgloader;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		int height = metrics.heightPixels;
		int width = metrics.widthPixels;

		// Only 320-pixel-wide screens with a height strictly between 400 and 500 get the small
		// layout: 320x480 uses it, while 320x400 and 480x800 use the default.
		if (width == 320 && height > 400 && height < 500) {
			setContentView(R.layout.activity_main_320_480);

		} else {
			setContentView(R.layout.activity_main);
		}

		bt_setsound = (Button) this.findViewById(R.id.button_settingsound);
		bt_play = (Button) this.findViewById(R.id.button_choinhanh);
		bt_sharegame = (Button) this.findViewById(R.id.button_sharegame);
		bt_rating = (Button) this.findViewById(R.id.button_rating);
		bt_hightscore = (Button) this.findViewById(R.id.button_hightscore);
		bt_earnruby = (Button) this.findViewById(R.id.button_earnruby);

		r1 = (RelativeLayout) this.findViewById(R.id.Linearlayout_main_r1);
		r2 = (RelativeLayout) this.findViewById(R.id.Linearlayout_main_r2);
		r3 = (RelativeLayout) this.findViewById(R.id.Linearlayout_main_r3);

		bt_img_r1 = (ImageView) this.findViewById(R.id.button_imglogo_main_r1);
		bt_img_r2 = (ImageView) this.findViewById(R.id.button_imglogo_main_r2);
		bt_img_r3 = (ImageView) this.findViewById(R.id.button_imglogo_main_r3);

		// This runs before the handlers exist so index holds the stored position from the start;
		// the play button reloads it anyway.
		Load_CauHoiTuBoNho();
		soundclick = MediaPlayer.create(getApplicationContext(), R.raw.click);
		// imgloader must be created before LoadLogoIMG, which calls it.
		imgloader = new ImageLoader(this);
		LoadLogoIMG();
		// issound must be read before LoadSound, which picks the sound button background from it.
		issound = getApplicationContext().getSharedPreferences("MYSUGGET", Context.MODE_PRIVATE)
				.getBoolean("KEY_ISSOUND", true);
		cd = new ConnectionDetector(MainActivity.this);
		LoadSound();
		AddPointDaily();

		r1.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// If the click is still playing, rewinding it to 0 lets a quick second tap restart
				// the sound instead of being lost; each handler repeats this pattern.
				if (issound) {
					if (soundclick.isPlaying())
						soundclick.seekTo(0);
					soundclick.start();
				}
				// If no app handles the market URI, the ActivityNotFoundException is swallowed and
				// the tap does nothing.
				Uri uri = Uri
						.parse("market://details?id=ou.gamevn.MusicQuiz4pics1song");
				Intent myAppLinkToMarket = new Intent(Intent.ACTION_VIEW, uri);
				try {
					startActivity(myAppLinkToMarket);
				} catch (ActivityNotFoundException e) {
				}
			}
		});
		r2.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (issound) {
					if (soundclick.isPlaying())
						soundclick.seekTo(0);
					soundclick.start();
				}
				Uri uri = Uri.parse("market://details?id=ou.gamevn.dovuimaxtroll");
				Intent myAppLinkToMarket = new Intent(Intent.ACTION_VIEW, uri);
				try {
					startActivity(myAppLinkToMarket);
				} catch (ActivityNotFoundException e) {
				}
			}
		});
		r3.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (issound) {
					if (soundclick.isPlaying())
						soundclick.seekTo(0);
					soundclick.start();
				}
				Uri uri = Uri.parse("market://details?id=ou.gamevn.footballpuzzle");
				Intent myAppLinkToMarket = new Intent(Intent.ACTION_VIEW, uri);
				try {
					startActivity(myAppLinkToMarket);
				} catch (ActivityNotFoundException e) {
				}
			}
		});

		bt_sharegame.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (issound) {
					if (soundclick.isPlaying())
						soundclick.seekTo(0);
					soundclick.start();
				}
				// Sharing is offered only while cd reports a connection; otherwise a dialog
				// explains why nothing happened.
				boolean isInternetPresent = cd.isConnectingToInternet();
				if (isInternetPresent) {
					try {
						shareAppLinkViaFacebook();

					} catch (Exception e) {
					}
				} else {
					AlertDialog.Builder alertDialogBuildertb1 = new AlertDialog.Builder(
							MainActivity.this);
					alertDialogBuildertb1.setTitle("News");
					alertDialogBuildertb1.setIcon(R.drawable.icon_info);
					alertDialogBuildertb1
							.setMessage("You need the Internet to used this function!")
							.setPositiveButton("OK",
									new DialogInterface.OnClickListener() {
										public void onClick(
												DialogInterface dialog, int id) {
											dialog.cancel();
										}
									});
					AlertDialog alertDialog = alertDialogBuildertb1.create();
					alertDialog.show();
				}
			}
		});

		bt_rating.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (issound) {
					if (soundclick.isPlaying())
						soundclick.seekTo(0);
					soundclick.start();
				}
				launchMarket();
			}
		});

		bt_earnruby.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (issound) {
					if (soundclick.isPlaying())
						soundclick.seekTo(0);
					soundclick.start();
				}
				Intent i_earnruby = new Intent(getApplicationContext(),
						EarnRubyActivity.class);
				startActivity(i_earnruby);
			}
		});

		bt_hightscore.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (issound) {
					if (soundclick.isPlaying())
						soundclick.seekTo(0);
					soundclick.start();
				}
				Intent i_xh = new Intent(getApplicationContext(),
						LeaderBroadActivity.class);
				startActivity(i_xh);
			}
		});

		bt_setsound.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The click plays only when turning sound off, because issound is still true at
				// that moment; turning it on is silent.
				if (issound) {
					if (soundclick.isPlaying())
						soundclick.seekTo(0);
					soundclick.start();
					issound = false;
					bt_setsound.setBackgroundResource(R.drawable.bt_soundoff);
				} else {
					issound = true;
					bt_setsound.setBackgroundResource(R.drawable.bt_soundon);
				}
				// The new flag is committed under KEY_ISSOUND, the same key that onCreate and
				// onResume read back.
				SharedPreferences luuch = getSharedPreferences("MYSUGGET",
						Context.MODE_PRIVATE);
				SharedPreferences.Editor editor = luuch.edit();
				editor.putBoolean("KEY_ISSOUND", issound);
				editor.commit();
			}
		});

		bt_play.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (issound) {
					if (soundclick.isPlaying())
						soundclick.seekTo(0);
					soundclick.start();
				}
				// Reloading here makes the check below use the stored index, not the value read in
				// onCreate.
				Load_CauHoiTuBoNho();
				boolean isInternetPresent = cd.isConnectingToInternet();
				if (isInternetPresent) {

					// With tongsocauhoi at 350, a stored index of 349 still starts the question
					// screen, while 350 or more shows the completion dialog.
					if (index < tongsocauhoi) {
						Intent i_option = new Intent(getApplicationContext(),
								EmojiQuestionActivity.class);
						startActivity(i_option);
						// finish() removes this menu, so leaving the question screen does not
						// return to a stale copy of it.
						finish();
					} else {
						AlertDialog.Builder alertDialogBuildertb1 = new AlertDialog.Builder(
								MainActivity.this);
						alertDialogBuildertb1.setTitle("Congratulations");
						alertDialogBuildertb1.setIcon(R.drawable.icon_info);
						alertDialogBuildertb1
								.setMessage(
										"You have completed all level. More level will update for new version!")
								.setPositiveButton("OK",
										new DialogInterface.OnClickListener() {
											public void onClick(
													DialogInterface dialog,
													int id) {
												dialog.cancel();
											}
										});
						AlertDialog alertDialog = alertDialogBuildertb1
								.create();
						alertDialog.show();
					}
				} else {
					AlertDialog.Builder alertDialogBuildertb1 = new AlertDialog.Builder(
							MainActivity.this);
					alertDialogBuildertb1.setTitle("News");
					alertDialogBuildertb1.setIcon(R.drawable.icon_info);
					alertDialogBuildertb1
							.setMessage("You need the Internet to load data!")
							.setPositiveButton("OK",
									new DialogInterface.OnClickListener() {
										public void onClick(
												DialogInterface dialog, int id) {
											dialog.cancel();
										}
									});
					AlertDialog alertDialog = alertDialogBuildertb1.create();
					alertDialog.show();
				}

			}
		});

	}

	/**
	 * Loads the ruby score and, when the stored login day is at least one calendar day earlier,
	 * adds 60, saves the score and today's date, and shows an award dialog. On the first run it
	 * only records today's date.
	 */
	private void AddPointDaily() {

		Calendar c = Calendar.getInstance();
		Nam = c.get(Calendar.YEAR);
		// Calendar.MONTH is zero-based, which is the same convention the Date constructor below
		// expects, so no adjustment is needed.
		Thang = c.get(Calendar.MONTH);
		Ngay = c.get(Calendar.DATE);
		dd = new SimpleDateFormat();
		// Dates are stored as dd/MM/yyyy text, and the same formatter parses them back from
		// KEY_DAYLOGIN.
		dd.applyPattern("dd/MM/yyyy");
		dd.setLenient(true);
		
		SharedPreferences laydl = getSharedPreferences("MYSUGGET",
				Context.MODE_PRIVATE);
		String ngaylogin = laydl.getString("KEY_DAYLOGIN", null);
		
		try {
			// The default is "100" encrypted, so a missing KEY_LINKDOWMLOAD_ABC_KT yields 100. A
			// stored value that decrypts to non-numeric text also falls back to 100. If decryption
			// itself throws, score keeps its previous value.
			String score_default = MCrypt.encrypt(key_AES, "100");
			String score_laytushare = laydl.getString("KEY_LINKDOWMLOAD_ABC_KT", score_default);
			String score_giaima = MCrypt.decrypt(key_AES, score_laytushare);
			try{
				score = Integer.parseInt(score_giaima.trim());
			}catch(Exception ex){
				// nếu lỗi || ko dùng đc
				String score_giaima_default = MCrypt.decrypt(key_AES, score_default);
				score = Integer.parseInt(score_giaima_default.trim());
			}
		} catch (Exception e) {
		}
		
		// Building the date from year, month and day only gives today's local midnight, so two
		// stored days always differ by whole days apart from DST shifts.
		ngayhtai = new Date(Nam - 1900, Thang, Ngay);
		// luu lan dau
		if (ngaylogin==null) {
			// On the first launch only the date is stored; no rubies are awarded until a later
			// day.
			SharedPreferences luuch = getSharedPreferences("MYSUGGET",
					Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = luuch.edit();
			editor.putString("KEY_DAYLOGIN", dd.format(ngayhtai));
			editor.commit();
		} else {
			try {
				// If the stored string fails to parse, the catch below skips the award and leaves
				// KEY_DAYLOGIN unchanged.
				Date ngaycu = dd.parse(ngaylogin);
				long ndi = ngaycu.getTime();
				long nde = ngayhtai.getTime();
				// Example: a stored day exactly one day earlier gives 86,400 seconds, then 1,440
				// minutes, then 24 hours, and 24 / 18 = 1, so the award fires. The same day gives
				// 0 and no award, and a stored future day gives a negative value and no award.
				long giay = TimeUnit.MILLISECONDS.toSeconds(nde - ndi);
				long phut = TimeUnit.SECONDS.toMinutes(giay);
				long gio = TimeUnit.MINUTES.toHours(phut);

				if (gio / 18 >= 1) {
					// The new score is written twice, encrypted under KEY_LINKDOWMLOAD_ABC_KT and
					// plain under KEY_RUBY_SCORE. If encryption throws, the date, the plain score
					// and the KEY_LINKADS reset are still committed while the encrypted value
					// keeps its old content.
					score = score + 60;
					SharedPreferences luuch = getSharedPreferences("MYSUGGET",
							Context.MODE_PRIVATE);
					SharedPreferences.Editor editor = luuch.edit();
					editor.putString("KEY_DAYLOGIN", dd.format(ngayhtai));
					try {
						String score_can_mahoa = String.valueOf(score);
						String score_mahoa = MCrypt.encrypt(key_AES,
								score_can_mahoa);
						editor.putString("KEY_LINKDOWMLOAD_ABC_KT",
								score_mahoa);
					} catch (Exception e) {

					}
					editor.putInt("KEY_RUBY_SCORE", score);
					editor.putInt("KEY_LINKADS", 0);
					editor.commit();

					// The dialog appears only after the commit, so the reward is already saved
					// whether or not the user closes it.
					AlertDialog.Builder alertDialogBuildertb2 = new AlertDialog.Builder(
							this);
					alertDialogBuildertb2.setTitle("Award Ruby Everyday!");
					alertDialogBuildertb2.setIcon(R.drawable.icon_info);
					alertDialogBuildertb2
							.setMessage(
									"You have 60 Ruby awarded for playing the game today!")
							.setPositiveButton("Close",
									new DialogInterface.OnClickListener() {
										public void onClick(
												DialogInterface dialog, int id) {
											dialog.cancel();
										}
									});
					AlertDialog alertDialog = alertDialogBuildertb2.create();
					alertDialog.show();

				}
			} catch (Exception e) {
			}
		}

	}

	/**
	 * Opens this app's own store page, built from getPackageName(). Returns true once the intent
	 * starts, or shows a toast and returns false when no app handles market URIs.
	 */
	private boolean launchMarket() {
		boolean success = true;
		Uri uri = Uri.parse("market://details?id=" + getPackageName());
		Intent myAppLinkToMarket = new Intent(Intent.ACTION_VIEW, uri);
		try {
			startActivity(myAppLinkToMarket);
		} catch (ActivityNotFoundException e) {
			Toast.makeText(this, " unable to find market app",
					Toast.LENGTH_LONG).show();
			success = false;
		}
		return success;
	}

	/**
	 * Sends the store link as plain text through a chooser, so any app that accepts ACTION_SEND
	 * text can be picked. Callers wrap it in try/catch.
	 */
	private void shareAppLinkViaFacebook() {
		String urlToShare = "https://play.google.com/store/apps/details?id=ou.gamevn.guesstheemoji";
		Intent share = new Intent(android.content.Intent.ACTION_SEND);
		share.setType("text/plain");
		// With this flag the chosen share app is cleared from the task when the task is reset, for
		// example when it is relaunched from the home screen.
		share.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);

		share.putExtra(android.content.Intent.EXTRA_SUBJECT,
				"Play Game Guess The Emoji with me!");
		share.putExtra(android.content.Intent.EXTRA_TEXT, urlToShare);

		startActivity(Intent.createChooser(share, "Share Game to your Friends !"));
	}

	/**
	 * Loads the question position in the same way as the score in AddPointDaily, with an encrypted
	 * "0" as the default under KEY_LINKDOWMLOAD_XYZ_Q. If decryption throws, index keeps its
	 * previous value.
	 */
	public void Load_CauHoiTuBoNho() {
		try {
			SharedPreferences pref = getSharedPreferences("MYSUGGET",Context.MODE_PRIVATE);
			String index_default = MCrypt.encrypt(key_AES, "0");
			String index_laytushare = pref.getString("KEY_LINKDOWMLOAD_XYZ_Q",index_default);
			String index_giaima = MCrypt.decrypt(key_AES, index_laytushare);
			try{
				index = Integer.parseInt(index_giaima.trim());
			}catch(Exception ex){
				// nếu lỗi || ko dùng đc
				String index_giaima_default = MCrypt.decrypt(key_AES, index_default);
				index = Integer.parseInt(index_giaima_default.trim());
			}
		} catch (Exception e) {

		}
	}

	private void LoadSound() {
		// The background shows the current state: the sound-on image when issound is true,
		// otherwise the sound-off image.
		if (issound)
			bt_setsound.setBackgroundResource(R.drawable.bt_soundon);
		else
			bt_setsound.setBackgroundResource(R.drawable.bt_soundoff);

	}

	public void LoadLogoIMG() {
		// Each of the three store tiles r1 to r3 gets its logo from a fixed URL through imgloader,
		// so this must run after imgloader is created.
		imgloader.DisplayImage(
				"https://dl.dropboxusercontent.com/s/fmu09u5svy1vczm/ic_4pic1sog.png",
				bt_img_r1);
		imgloader.DisplayImage(
				"https://dl.dropboxusercontent.com/s/dh9kbi2pk3a4xjt/icon_dvtroll.png",
				bt_img_r2);
		imgloader
				.DisplayImage(
						"https://dl.dropboxusercontent.com/s/2x4mr0sqhjnp8qg/icon_footbal.png",
						bt_img_r3);
	}

	@Override
	protected void onResume() {
		// Re-reads the stored flag when the screen returns to the foreground, so click sounds
		// follow the saved setting.
		issound = getApplicationContext().getSharedPreferences("MYSUGGET", Context.MODE_PRIVATE)
				.getBoolean("KEY_ISSOUND", true);
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		// The player is released here, so no handler may use soundclick after this point.
		soundclick.release();
		super.onDestroy();
	}

	@Override
	public void onBackPressed() {

		// Only Exit finishes the activity. The click sound in these buttons plays only when
		// issound is true.
		AlertDialog.Builder alertDialogBuildertb2 = new AlertDialog.Builder(
				this);
		alertDialogBuildertb2.setTitle("Exit Game!");
		alertDialogBuildertb2.setIcon(R.drawable.icon_info);
		alertDialogBuildertb2
				.setMessage(
						"If the game is interesting and Instant fun, please rate the game. Thanks so much!")
				.setPositiveButton("Later",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {

								if (issound) {
									if (soundclick.isPlaying())
										soundclick.seekTo(0);
									soundclick.start();
								}
								dialog.cancel();
							}
						}).setNeutralButton("Rate Now", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						if (issound) {
							if (soundclick.isPlaying())
								soundclick.seekTo(0);
							soundclick.start();
						}
						launchMarket();

					}
				}).setNegativeButton("Exit", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						if (issound) {
							if (soundclick.isPlaying())
								soundclick.seekTo(0);
							soundclick.start();
						}
						dialog.cancel();
						finish();
					}
				});

		AlertDialog alertDialog = alertDialogBuildertb2.create();
		alertDialog.show();
	}

}
