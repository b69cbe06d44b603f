/*
 * Shows the result screen after a round: it reads the answer text, image link, sound setting and
 * an encrypted question index from the MYSUGGET preferences, then shows a random praise word with
 * a zoom animation and plays a win sound when sound is on. The answer image comes from a bundled
 * drawable, a cached file on external storage or a download. Banner ads are tried in turn: AdMob
 * first, Facebook when AdMob fails, and the StartApp banner when Facebook fails. Buttons lead to
 * the next question, which needs a connection, or to a share chooser, and back returns to the main
 * screen.
 */
package ou.gamevn.guesstheemoji;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnPreparedListener;
import android.os.Bundle;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.startapp.android.publish.StartAppSDK;
import com.startapp.android.publish.banner.Banner;

import java.io.File;

import ou.gamevn.hanller.ConnectionDetector;
import ou.gamevn.hanller.MCrypt;
import ou.gamevn.lazzylistview.ImageLoader;

public class ResultActivity extends Activity {
	Button bt_choitiep, bt_khoeban;
	TextView tv_loichuc, tv_dapan;
	MediaPlayer soundclick, soundoverwin;
	Animation animhoatHinh;
	String dapan = "";
	/**
	 * Read from preferences in onCreate; it also decides whether soundoverwin is ever created, so
	 * every later use of that player is guarded by it.
	 */
	Boolean issound = true;
	String[] loichucNN = { "EXCELLENT", "COOL",
			"CONGRATULATION", "PERFECT",
			"EXACTLY", "OH MY GOD!" };
	/**
	 * Inclusive bounds of the random index into loichucNN, so maxi must stay at the array length
	 * minus one.
	 */
	int min = 0, maxi = 5;

	ImageView iv_img_result;
	private AdView adview_emoji_result;
	private Banner banner_emoji_result;
	RelativeLayout adViewContainer_emoji_result;
	private com.facebook.ads.AdView fadview_emoji_result;

	ImageLoader imgloader;
	String link_img = "";

	ConnectionDetector cd;

	// Khai báo giải mã chuỗi
	int index = 0;
	String key_AES = "YOUR_AES_KEY";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		final DisplayMetrics metrics = new DisplayMetrics();
		this.getWindowManager().getDefaultDisplay().getMetrics(metrics);
		int height = metrics.heightPixels;
		int width = metrics.widthPixels;
		StartAppSDK.init(this, "YOUR_STARTAPP_APP_ID", false);
		// The small layout is used only for a width of exactly 320 pixels and a height from 401 to
		// 499.
		if (width == 320 && (height > 400 && height < 500)) {
			setContentView(R.layout.activity_result_320_480);
		} else
			setContentView(R.layout.activity_result);
		getWindow().setFlags(
				WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		bt_choitiep = (Button) findViewById(R.id.bt_choitiep);
		bt_khoeban = (Button) findViewById(R.id.bt_khoeban);
		tv_loichuc = (TextView) findViewById(R.id.tvloichuc);
		tv_dapan = (TextView) findViewById(R.id.tv_dapancuoicung);
		iv_img_result = (ImageView) findViewById(R.id.iv_image_result);

		soundclick = MediaPlayer.create(getApplicationContext(), R.raw.click);

		// Nhận thông tin câu tả lời vừa chơi
		SharedPreferences pref = getApplicationContext().getSharedPreferences(
				"MYSUGGET", Context.MODE_PRIVATE);
		dapan = pref.getString("KEY_ANWSER", "");
		link_img = pref.getString("KEY_IMG_ANWSER", "");
		issound = pref.getBoolean("KEY_ISSOUND", true);

		// Must run before ShowImage, which reads the index this sets.
		Load_CauHoiTuBoNho();

		// Random Những lời chúc ngẫu nhiên
		int random = min + (int) (Math.random() * ((maxi - min) + 1));
		tv_loichuc.setText(loichucNN[random]);
		tv_dapan.setText(dapan);

		animhoatHinh = AnimationUtils.loadAnimation(getApplicationContext(),
				R.anim.zoomout);
		tv_loichuc.startAnimation(animhoatHinh);

		cd = new ConnectionDetector(this);
		imgloader = new ImageLoader(this);
		
		// The win player exists only when sound is on; the listener starts playback once the
		// player reports it is prepared.
		if (issound) {
		soundoverwin = MediaPlayer
					.create(getApplicationContext(), R.raw.right_4);
		soundoverwin.setOnPreparedListener(new OnPreparedListener() {
			@Override
			public void onPrepared(MediaPlayer mp) {
				mp.start();
			}
		});
		}
		
		// Runs after imgloader is created, since the download branch uses it.
		ShowImage();

		// Hiển thị quãng cáo
		adview_emoji_result = (AdView) findViewById(R.id.adView_emoji_result);
		banner_emoji_result = (Banner) findViewById(R.id.startAppBanner_emoji_result);
		adViewContainer_emoji_result = (RelativeLayout) findViewById(R.id.adViewContainer_emoji_result);
		fadview_emoji_result = new com.facebook.ads.AdView(this,
				getString(R.string.facebook_banner_id),
				com.facebook.ads.AdSize.BANNER_320_50);
		adViewContainer_emoji_result.addView(fadview_emoji_result);

		AdRequest request_Result = new AdRequest.Builder()
				.addTestDevice(AdRequest.DEVICE_ID_EMULATOR).build();
		adview_emoji_result.loadAd(request_Result);

		// If AdMob fails, its view and the StartApp banner are hidden and the Facebook banner is
		// shown and loaded, so Facebook becomes the fallback.
		adview_emoji_result.setAdListener(new AdListener() {
			@Override
			public void onAdFailedToLoad(int errorCode) {
				adview_emoji_result.setVisibility(View.GONE);
				banner_emoji_result.setVisibility(View.GONE);
				banner_emoji_result.hideBanner();
				adViewContainer_emoji_result.setVisibility(View.VISIBLE);
				fadview_emoji_result.loadAd();
				super.onAdFailedToLoad(errorCode);
			}

			@Override
			public void onAdLoaded() {
				adViewContainer_emoji_result.setVisibility(View.GONE);
				banner_emoji_result.setVisibility(View.GONE);
				banner_emoji_result.hideBanner();
				adview_emoji_result.setVisibility(View.VISIBLE);
				super.onAdLoaded();
			}
		});

		// When Facebook also fails, the StartApp banner is the last fallback; a Facebook success
		// hides the other two.
		fadview_emoji_result.setAdListener(new com.facebook.ads.AdListener() {

			@Override
			public void onError(Ad arg0, AdError arg1) {
				adview_emoji_result.setVisibility(View.GONE);
				adViewContainer_emoji_result.setVisibility(View.GONE);
				banner_emoji_result.setVisibility(View.VISIBLE);
				banner_emoji_result.showBanner();
			}

			@Override
			public void onAdLoaded(Ad arg0) {
				adview_emoji_result.setVisibility(View.GONE);
				banner_emoji_result.setVisibility(View.GONE);
				banner_emoji_result.hideBanner();
				adViewContainer_emoji_result.setVisibility(View.VISIBLE);
			}

			@Override
			public void onAdClicked(Ad arg0) {
			}
		});

		bt_choitiep.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (issound) {
					// Rewinds a click sound that is still playing, so rapid taps restart it
					// instead of being dropped.
					if (soundclick.isPlaying())
						soundclick.seekTo(0);
					soundclick.start();
				}
				// Going on is blocked offline because the next screen loads emoji images from the
				// network.
				if (cd.isConnectingToInternet()) {
					
					// Same guard as creation: soundoverwin is null when sound is off.
					if (issound) {
						if (soundoverwin.isPlaying())
							soundoverwin.stop();
					}
					Intent i_choitiep = new Intent(getApplicationContext(),
							EmojiQuestionActivity.class);
					startActivity(i_choitiep);
					// Finishing removes this screen, so back from the question screen does not
					// return here.
					finish();
				} else {
					AlertDialog.Builder alertDialogBuildertb1 = new AlertDialog.Builder(
							ResultActivity.this);
					alertDialogBuildertb1.setTitle("NEWS");
					alertDialogBuildertb1.setIcon(R.drawable.icon_info);
					alertDialogBuildertb1
							.setMessage(
									"You need the Internet to load emoji!")
							.setPositiveButton("OK",
									new DialogInterface.OnClickListener() {
										public void onClick(
												DialogInterface dialog, int id) {
											dialog.cancel();
										}
									});
					AlertDialog alertDialoga = alertDialogBuildertb1.create();
					alertDialoga.show();

				}
			};
		});

		bt_khoeban.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (issound) {
					if (soundclick.isPlaying())
						soundclick.seekTo(0);
					soundclick.start();
				}

				// Any exception from starting the chooser is swallowed and the tap does nothing.
				try {
					shareAppLinkViaFacebook();
				} catch (Exception exx) {
				}
			};
		});
	}

	public void ShowImage() {
		try {
			// For a link like "/abc/pic.png", tenimg is "pic.png" and img drops the first
			// character, giving "abc/pic.png" and the URL ending "/s/abc/pic.png".
			String tenimg = link_img.substring(link_img.lastIndexOf("/") + 1,
					link_img.length());
			String img = link_img.substring(1, link_img.length());
			String duongdan = "https://dl.dropboxusercontent.com/s/" + img;
			duongdan.trim();
			File sdcard = Environment.getExternalStorageDirectory();
			File dir = new File(sdcard.getAbsolutePath() + "/GuessTheEmojis/");
			File path = new File(dir.getAbsolutePath() + "/" + tenimg);
			String paths = path.getPath();
			// Index 1 shows a bundled drawable; otherwise a cached file of at least 1024 bytes is
			// decoded, and a smaller or absent file falls back to downloading from duongdan.
			if(index==1)
				iv_img_result.setImageResource(R.drawable.h1);
			else if (path.exists() && path.length() >= 1024) {
				Bitmap bitmap = BitmapFactory.decodeFile(paths);
				iv_img_result.setImageBitmap(bitmap);
			} else
				imgloader.DisplayImage(duongdan, iv_img_result);
		} catch (Exception e) {
		}
	}
	public void Load_CauHoiTuBoNho() {
		try {
			SharedPreferences pref = getSharedPreferences("MYSUGGET", MODE_PRIVATE);
			// GIẢI MÃ KEY Index Load Emoji...
			String index_default = MCrypt.encrypt(key_AES, "0");
			String index_laytushare = pref.getString("KEY_LINKDOWMLOAD_XYZ_Q", index_default);
			String index_giaima = MCrypt.decrypt(key_AES, index_laytushare);
			// If the stored value does not decrypt to a number, the encrypted default is decrypted
			// instead, giving 0; an exception in the outer block leaves index unchanged.
			try {
				index = Integer.parseInt(index_giaima.trim());
			} catch (Exception e) {
				String index_giaima_default = MCrypt.decrypt(key_AES,
						index_default);
				index = Integer.parseInt(index_giaima_default.trim());
			}
		} catch (Exception e) {
		}
	}

	private void shareAppLinkViaFacebook() {
		String urlToShare = "https://play.google.com/store/apps/details?id=ou.gamevn.guesstheemoji";

		Intent share = new Intent(Intent.ACTION_SEND);
		share.setType("text/plain");
		// With this flag, the share target's activity is cleared if the task is later reset.
		share.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);

		share.putExtra(Intent.EXTRA_SUBJECT,
				"Play Game Guess The Emoji with me!");
		share.putExtra(Intent.EXTRA_TEXT, urlToShare);
		startActivity(Intent.createChooser(share, "Share Game to your Friends !"));
	}
	@Override
	public void onBackPressed() {
		// Back always opens the main screen and finishes this one rather than returning to the
		// previous screen.
		Intent i_backpress = new Intent(getApplicationContext(),MainActivity.class);
		startActivity(i_backpress);
		finish();
		super.onBackPressed();
	}
	@Override
	protected void onResume() {
		// Only the AdMob view gets pause and resume calls.
		adview_emoji_result.resume();
		super.onResume();
	} 
	@Override
	protected void onPause() {
		adview_emoji_result.pause();
		super.onPause();
	}
	@Override
	protected void onDestroy() {
		// Both ad views and both players are released together with the activity.
		adview_emoji_result.destroy();
		fadview_emoji_result.destroy();
		soundclick.release();
		// Released only when sound is on, because only then was the player created.
		if (issound)
			soundoverwin.release();
		super.onDestroy();
	}
}
