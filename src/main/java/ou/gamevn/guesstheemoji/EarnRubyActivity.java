/*
 * Runs the screen where the player earns rubies: by installing a promoted game, by a share allowed
 * once per date gap, and by watching rewarded videos from AdColony and Unity Ads. The ruby balance
 * lives encrypted in the "MYSUGGET" preferences, and every award follows the same path:
 * Load_RubyTuBoNho reloads it into score, the award is added, Save_RubyXuongBoNho writes it back,
 * and Update_Ruby refreshes the label. The install reward spans two steps: InstallGame opens the
 * store and sets trangthai to 1, then the next onResume calls AddRubyInstallApp to check whether
 * the package can now be launched. A background task fetches the current promoted link into
 * linkapp and repaints the install button once it arrives.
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
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jirbo.adcolony.AdColony;
import com.jirbo.adcolony.AdColonyV4VCAd;
import com.jirbo.adcolony.AdColonyV4VCListener;
import com.jirbo.adcolony.AdColonyV4VCReward;
import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;
import com.unity3d.ads.UnityAds.FinishState;
import com.unity3d.ads.UnityAds.UnityAdsError;

import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import ou.gamevn.JsonHelper.MyFunctions;
import ou.gamevn.hanller.ConnectionDetector;
import ou.gamevn.hanller.MCrypt;
import ou.gamevn.lazzylistview.ImageLoader;

public class EarnRubyActivity extends Activity {
	Button bt_install, bt_sharegame, bt_reward_adcolony,bt_reward_unityads,bt_invited_friends;
	TextView tv_ruby;
	/**
	 * In-memory copy of the ruby balance; award paths reload it from storage before adding, so a
	 * value saved by another path is not overwritten.
	 */
	int score = 0;
	/**
	 * Mirrors KEY_INSTALLAPP, which becomes true once an install reward has been paid.
	 */
	Boolean installapp = false;
	Boolean issound = true;
	/**
	 * Count of completed Unity videos, persisted under KEY_LINKADS; the Unity button shows an ad
	 * only while this is below 15.
	 */
	int viewadsunity=0;
	MediaPlayer soundclick;
	AdColonyV4VCListener listener;
	ImageView bt_img_r1,bt_img_r2,bt_img_r3;
	RelativeLayout r1,r2,r3;
	// Check Internet
	ConnectionDetector cd;
	static final String APP_ID = "YOUR_ADCOLONY_APP_ID";
	static final String ZONE_ID = "YOUR_ADCOLONY_ZONE_ID";
	static final String UNITY_ID = "YOUR_UNITY_GAME_ID";
	/**
	 * Set to 1 when InstallGame sends the player to the store, so the next onResume checks the
	 * install; reset to 0 once the reward is paid.
	 */
	int trangthai = 0;
	// Check time
	private int Nam, Thang, Ngay;
	SimpleDateFormat dd;
	Date ngayhtai, ngaycu;
	/**
	 * Date of the last rewarded share as "dd/MM/yyyy", read from the "songay" key; null when no
	 * share has been recorded.
	 */
	String ngayshare;
	/**
	 * Holds only the most recently started award-dialog timer; onDestroy cancels that one.
	 */
	CountDownTimer checkgio;
	String key_AES = "YOUR_AES_KEY";
	/**
	 * Store link used when KEY_LINKAPP has never been written.
	 */
	String macdinh = "market://details?id=ou.gamevn.dovuimaxtroll";
	MyFunctions myfunctions;
	/**
	 * Promoted-game link from the background fetch; stays empty until the fetch succeeds or a
	 * stored link is copied in.
	 */
	String linkapp = "";
	/**
	 * Link of the game last paid for, read from KEY_LINKAPP, compared with linkapp to tell a new
	 * promotion from one already rewarded.
	 */
	String linklaytudata = "";
	/**
	 * One listener instance, handed to UnityAds in onCreate, receives all Unity video callbacks.
	 */
	private final UnityAdsListener unityAdsListener = new UnityAdsListener();
	ImageLoader imgloader;
	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Window features must be requested before setContentView, otherwise Android throws when
		// the content is added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		int screen_width = dm.widthPixels;
		int screen_height = dm.heightPixels;
		// Only a 320-pixel-wide screen with height between 401 and 499 (for example 320x480) gets
		// the compact layout; 320x400 or 320x500 use the normal one.
		if ((screen_width==320&&(screen_height>400&&screen_height<500))) {
			   setContentView(R.layout.activity_earn_ruby_320_480);
		} else {
			setContentView(R.layout.activity_earn_ruby);
		}

		// ==============Khoi tao
		UnityAds.initialize(this, UNITY_ID, unityAdsListener);
		AdColony.configure(EarnRubyActivity.this,
				"version:1.0,store:google", APP_ID, ZONE_ID);
		bt_install = (Button) findViewById(R.id.button_install_game);
		bt_sharegame = (Button) findViewById(R.id.button_sharegame);
		bt_reward_adcolony = (Button) findViewById(R.id.button_reward_adcolony);
		bt_reward_unityads = (Button) findViewById(R.id.button_reward_unityads);
		bt_invited_friends = (Button) findViewById(R.id.button_invite_friend);
		tv_ruby = (TextView) findViewById(R.id.tv_ruby);
		r1=(RelativeLayout)findViewById(R.id.Linearlayout_r1);
		r2=(RelativeLayout)findViewById(R.id.Linearlayout_r2);
		r3=(RelativeLayout)findViewById(R.id.Linearlayout_r3);
		bt_img_r1=(ImageView)findViewById(R.id.button_imglogo_r1);
		bt_img_r2=(ImageView)findViewById(R.id.button_imglogo_r2);
		bt_img_r3=(ImageView)findViewById(R.id.button_imglogo_r3);
		// Persisted flags and the last paid link are read before the buttons are painted, since
		// SetBackgroundInstallapp depends on them.
		SharedPreferences pref = getSharedPreferences("MYSUGGET", Context.MODE_PRIVATE);
		installapp = pref.getBoolean("KEY_INSTALLAPP", false);
		linklaytudata = pref.getString("KEY_LINKAPP", macdinh);
		issound = pref.getBoolean("KEY_ISSOUND", true);
		// One player is shared by every button; each click rewinds it if it is still playing and
		// starts it again, so rapid taps restart the sound instead of overlapping.
		soundclick = MediaPlayer.create(getApplicationContext(), R.raw.click);
		cd = new ConnectionDetector(this);
		imgloader=new ImageLoader(this);
		LoadLogoIMG();
		Load_RubyTuBoNho();
		// Shows the balance just loaded; a fresh install shows 100 because of the default in
		// Load_RubyTuBoNho.
		tv_ruby.setText(score + "");
		// ===========Add Listener Ad Colony
		listener = new AdColonyV4VCListener() {
			// Only a successful view pays: reload, add 15, save, then the dialog; the label is
			// refreshed when OK is pressed.
			public void onAdColonyV4VCReward(AdColonyV4VCReward reward) {
				if (reward.success()) {
					Load_RubyTuBoNho();
					score += 15;
					Save_RubyXuongBoNho();
					AlertDialog.Builder alertDialogBuildertb1 = new AlertDialog.Builder(
							EarnRubyActivity.this);
					alertDialogBuildertb1.setTitle("Award Ruby");
					alertDialogBuildertb1.setIcon(R.drawable.icon_info);
					alertDialogBuildertb1
							.setMessage(
									"You have received +15 RUBY for watch video 1")
							.setPositiveButton("OK",
									new DialogInterface.OnClickListener() {
										public void onClick(DialogInterface dialog,
												int id) {
											dialog.cancel();
											Update_Ruby();
										}
									});
					AlertDialog alertDialog = alertDialogBuildertb1.create();
					alertDialog.show();

				} 
			}
		};
		AdColony.addV4VCListener(listener);
		// The fetch finishes later; SetBackgroundInstallapp below therefore runs first with
		// linkapp possibly still empty, and onPostExecute repaints when the link arrives.
		try {
			new AsynTaskLinkInstallGame().execute();
		} catch (Exception e) {
		}
		// Paints the share button from the stored share date before any click.
		TinhNgaySetBackground();
		SetBackgroundInstallapp();
		// These three tiles open fixed store listings; a missing store app raises
		// ActivityNotFoundException, which is swallowed so the click does nothing.
		r1.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (issound) {
					if (soundclick.isPlaying()) {
						soundclick.seekTo(0);
					}
					soundclick.start();
				}
				Uri uri = Uri.parse("market://details?id=ou.gamevn.MusicQuiz4pics1song");
				Intent myAppLinkToMarket = new Intent(Intent.ACTION_VIEW, uri);
				try {
					startActivity(myAppLinkToMarket);

				} catch (ActivityNotFoundException e) {
					
				}
			}
		});
		r2.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (issound) {
					if (soundclick.isPlaying()) {
						soundclick.seekTo(0);
					}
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
		r3.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (issound) {
					if (soundclick.isPlaying()) {
						soundclick.seekTo(0);
					}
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
		bt_invited_friends.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (issound) {
					if (soundclick.isPlaying()) {
						soundclick.seekTo(0);
					}
					soundclick.start();
				}
				Intent i_invite_friends=new Intent(getApplicationContext(), LeaderBroadActivity.class);
				
				startActivity(i_invite_friends);
				// finish() removes this screen from the back stack, so Back from the opened screen
				// does not return here.
				finish();
			}
		});
		// ==============Event button cai app ve
		bt_install.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (issound) {
					if (soundclick.isPlaying()) {
						soundclick.seekTo(0);
					}
					soundclick.start();
				}

				InstallGame();

			}
		});
		// ====Event cho button xem ao ad colony
		bt_reward_adcolony.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (issound) {
					if (soundclick.isPlaying()) {
						soundclick.seekTo(0);
					}
					soundclick.start();
				}
				// A video is shown only when online and the zone reports a ready ad; the reward
				// itself arrives later through the listener registered in onCreate.
				if(cd.isConnectingToInternet()){
					AdColonyV4VCAd ad = new AdColonyV4VCAd(ZONE_ID);
					if (ad.isReady()) {
						ad.show();
					} else {
						AlertDialog.Builder alertDialogBuildertb2 = new AlertDialog.Builder(
								EarnRubyActivity.this);
						alertDialogBuildertb2.setTitle("Watch Video !");
						alertDialogBuildertb2.setIcon(R.drawable.icon_info);
						alertDialogBuildertb2
								.setMessage("Sorry, there is no video to watch right now, please come back later.")
								.setPositiveButton("Close",
										new DialogInterface.OnClickListener() {
											public void onClick(
													DialogInterface dialog,
													int id) {
												dialog.cancel();

											}
										});
						AlertDialog alertDialog = alertDialogBuildertb2.create();
						alertDialog.show();
					}
				}else{
					AlertDialog.Builder alertDialogBuildertb2 = new AlertDialog.Builder(
							EarnRubyActivity.this);
					alertDialogBuildertb2.setTitle("Watch Video !");
					alertDialogBuildertb2.setIcon(R.drawable.icon_info);
					alertDialogBuildertb2
							.setMessage("Sorry, Please make sure you can connect to internet")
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
			}
		});
		// =====Button xem ad unity ads
		bt_reward_unityads.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (issound) {
					if (soundclick.isPlaying()) {
						soundclick.seekTo(0);
					}
					soundclick.start();
				}
				// The count is reread on each click because the Unity listener updates it in
				// storage.
				SharedPreferences pref = getSharedPreferences("MYSUGGET", Context.MODE_PRIVATE);
				viewadsunity=pref.getInt("KEY_LINKADS", 0);
				if(cd.isConnectingToInternet()){
					// Both conditions must hold; once 15 completed views are stored, this button
					// shows the "no video" dialog even when an ad is ready.
					if (UnityAds.isReady()&&viewadsunity<15) {
						UnityAds.show(EarnRubyActivity.this);
					} else {
						AlertDialog.Builder alertDialogBuildertb2 = new AlertDialog.Builder(
								EarnRubyActivity.this);
						alertDialogBuildertb2.setTitle("Watch Video !");
						alertDialogBuildertb2.setIcon(R.drawable.icon_info);
						alertDialogBuildertb2
								.setMessage("Sorry, there is no video to watch right now, please come back later.")
								.setPositiveButton("Close",
										new DialogInterface.OnClickListener() {
											public void onClick(
													DialogInterface dialog,
													int id) {
												dialog.cancel();

											}
										});
						AlertDialog alertDialog = alertDialogBuildertb2.create();
						alertDialog.show();
					}
				}else{
					AlertDialog.Builder alertDialogBuildertb2 = new AlertDialog.Builder(
							EarnRubyActivity.this);
					alertDialogBuildertb2.setTitle("Watch Video !");
					alertDialogBuildertb2.setIcon(R.drawable.icon_info);
					alertDialogBuildertb2
							.setMessage("Sorry, Please make sure you can connect to internet")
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

				
			}
		});
		// ===========Event button chay app game share
		bt_sharegame.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (issound) {
					if (soundclick.isPlaying()) {
						soundclick.seekTo(0);
					}
					soundclick.start();
				}
				
				// The share reward requires a connection; offline it only shows a dialog.
				if(cd.isConnectingToInternet()){
					Calendar c = Calendar.getInstance();
					Nam = c.get(Calendar.YEAR);
					Thang = c.get(Calendar.MONTH);
					Ngay = c.get(Calendar.DATE);
					dd = new SimpleDateFormat();
					dd.applyPattern("dd/MM/yyyy");
					dd.setLenient(true);
					// Builds today's local midnight, so the stored date and today's date differ by
					// whole days only.
					ngayhtai = new Date(Nam - 1900, Thang, Ngay);
					SharedPreferences laydl = getSharedPreferences("MYSUGGET", Context.MODE_PRIVATE);
					ngayshare = laydl.getString("songay", null);
					Load_RubyTuBoNho();
					// No share recorded yet, so this first share is always rewarded.
					if (ngayshare == null) {
						// The award and the new date are saved before the chooser opens, so the
						// reward stands whether or not the player finishes sharing.
						score += 100;
						Save_RubyXuongBoNho();
						SharedPreferences luuch = getSharedPreferences("MYSUGGET", Context.MODE_PRIVATE);
						SharedPreferences.Editor editor = luuch.edit();
						editor.putString("songay", dd.format(ngayhtai));
						editor.commit();
						shareAppLinkViaFacebook();
						// The 3-second delay lets the chooser come up before the award dialog is
						// shown.
						checkgio = new CountDownTimer(3000, 1000) {

							public void onTick(long millisUntilFinished) {

							}

							public void onFinish() {
								AlertDialog.Builder alertDialogBuildertb1 = new AlertDialog.Builder(
										EarnRubyActivity.this);
								alertDialogBuildertb1.setTitle("Award Ruby");
								alertDialogBuildertb1.setIcon(R.drawable.icon_info);
								alertDialogBuildertb1
										.setMessage(
												"You have received +100 RUBY for share game")
										.setPositiveButton("OK",
												new DialogInterface.OnClickListener() {
													public void onClick(
															DialogInterface dialog,
															int id) {
														dialog.cancel();
														TinhNgaySetBackground();
														Update_Ruby();
													}
												});
								AlertDialog alertDialog = alertDialogBuildertb1
										.create();
								alertDialog.show();

							}
						}.start();
					} else {
						try {

							Date ngaycu = dd.parse(ngayshare);
							long ndi = ngaycu.getTime();
							long nde = ngayhtai.getTime();
							// Elapsed milliseconds are cut into 14-hour units: one day apart gives
							// 86,400,000 ms, 24 hours, 24/14 = 1, so the share pays; the same date
							// gives 0 and the "come back tomorrow" dialog.
							long dalta = (nde - ndi) / 1000 / 60 / 60 / 14;
							if (dalta >= 1) {
								score += 100;
								Save_RubyXuongBoNho();
								SharedPreferences luuch = getSharedPreferences("MYSUGGET", Context.MODE_PRIVATE);
								SharedPreferences.Editor editor = luuch.edit();
								editor.putString("songay", dd.format(ngayhtai));
								editor.commit();
								shareAppLinkViaFacebook();
								checkgio = new CountDownTimer(3000, 1000) {

									public void onTick(long millisUntilFinished) {

									}

									public void onFinish() {
										AlertDialog.Builder alertDialogBuildertb1 = new AlertDialog.Builder(
												EarnRubyActivity.this);
										alertDialogBuildertb1
												.setTitle("Award Ruby");
										alertDialogBuildertb1
												.setIcon(R.drawable.icon_info);
										alertDialogBuildertb1
												.setMessage(
														"You have received +100 RUBY for share game")
												.setPositiveButton(
														"OK",
														new DialogInterface.OnClickListener() {
															public void onClick(
																	DialogInterface dialog,
																	int id) {
																dialog.cancel();
																TinhNgaySetBackground();
																Update_Ruby();
															}
														});
										AlertDialog alertDialog = alertDialogBuildertb1
												.create();
										alertDialog.show();
									}
								}.start();
							} else {
								AlertDialog.Builder alertDialogBuildertb2 = new AlertDialog.Builder(
										EarnRubyActivity.this);
								alertDialogBuildertb2.setTitle("Share Game");
								alertDialogBuildertb2.setIcon(R.drawable.icon_info);
								alertDialogBuildertb2
										.setMessage(
												"Today, You have compledted. Please come back tomorrow")
										.setPositiveButton("OK",
												new DialogInterface.OnClickListener() {
													public void onClick(
															DialogInterface dialog,
															int id) {
														dialog.cancel();

													}
												});
								AlertDialog alertDialog = alertDialogBuildertb2
										.create();
								alertDialog.show();
							}
						} catch (Exception e) {
						}
					}
				}else{
					AlertDialog.Builder alertDialogBuildertb1 = new AlertDialog.Builder(
							EarnRubyActivity.this);
					alertDialogBuildertb1.setTitle("Share Game");
					alertDialogBuildertb1.setIcon(R.drawable.icon_info);
					alertDialogBuildertb1
							.setMessage("Sorry, Please make sure you can connect to internet")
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

	
	private Boolean CheckInstallGame(String linkapp){
		Boolean check = false;
		String packageName=linkapp.substring(linkapp.lastIndexOf("=")+1, linkapp.length()).trim();
		Intent mIntent = getPackageManager().getLaunchIntentForPackage(packageName);
		if(mIntent!=null){
			check= true;
		}else{
			check= false;
		}
		return check;
	}
	
	/**
	 * Decides between opening the store and reporting that the current promotion is already paid,
	 * using fresh preference values and a fresh balance.
	 */
	private void InstallGame() {
		SharedPreferences pref = getApplicationContext().getSharedPreferences("MYSUGGET", Context.MODE_PRIVATE);
		installapp = pref.getBoolean(
				"KEY_INSTALLAPP", false);
		linklaytudata = pref.getString("KEY_LINKAPP", macdinh);
		Load_RubyTuBoNho();
		// If the background fetch has not filled linkapp yet, the last paid (or default) link is
		// used instead.
		if("".equals(linkapp)){
			linkapp=linklaytudata;
		}
		// Never paid opens the store; paid for this same link shows the "done" dialog; paid for a
		// different link means a new promotion, so the store opens again.
		if (!installapp) {

			Uri uri = Uri.parse(linkapp);
			Intent myAppLinkToMarket = new Intent(Intent.ACTION_VIEW, uri);
			try {
				startActivity(myAppLinkToMarket);

			} catch (ActivityNotFoundException e) {
				Toast.makeText(this, " unable to find market app",
						Toast.LENGTH_LONG).show();
			}
			// Set even when the store could not be opened, so the next resume still runs the
			// install check.
			trangthai = 1;
		} else {
			if(linklaytudata.equalsIgnoreCase(linkapp)){
				AlertDialog.Builder alertDialogBuildertb1 = new AlertDialog.Builder(
						EarnRubyActivity.this);
				alertDialogBuildertb1.setTitle("Install Game");
				alertDialogBuildertb1.setIcon(R.drawable.icon_info);
				alertDialogBuildertb1
						.setMessage(
								"You have done Install Game. Please come back later with new game.")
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
				bt_install.setBackgroundResource(R.drawable.bt_installgame_end);
			}else{
				Uri uri = Uri.parse(linkapp);
				Intent myAppLinkToMarket = new Intent(Intent.ACTION_VIEW, uri);
				try {
					startActivity(myAppLinkToMarket);

				} catch (ActivityNotFoundException e) {
					Toast.makeText(this, " unable to find market app",
							Toast.LENGTH_LONG).show();
				}
				trangthai = 1;
			}
		}

	}
	/**
	 * Receives Unity video events; only the finish event changes state.
	 */
	private class UnityAdsListener implements IUnityAdsListener {

		@Override
		public void onUnityAdsError(UnityAdsError arg0, String arg1) {

		}

		@Override
		public void onUnityAdsFinish(String arg0, FinishState arg1) {
			// Only a video watched to the end pays.
			if (arg1 != FinishState.COMPLETED)
				return;
			// Count and balance are both reread from storage, each is increased (count by 1,
			// balance by 15) and both are saved before the label refresh.
			SharedPreferences pref = getSharedPreferences("MYSUGGET", Context.MODE_PRIVATE);
			viewadsunity=pref.getInt("KEY_LINKADS", 0);
			Load_RubyTuBoNho();
			viewadsunity++;
			score+=15;
			SharedPreferences luuch = getSharedPreferences("MYSUGGET", Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = luuch.edit();
			editor.putInt("KEY_LINKADS", viewadsunity);
			editor.commit();
			Save_RubyXuongBoNho();
			Update_Ruby();
			Toast.makeText(getApplicationContext(), "You have received +15 RUBY for watch video", Toast.LENGTH_SHORT).show();
		}

		@Override
		public void onUnityAdsReady(String arg0) {

		}

		@Override
		public void onUnityAdsStart(String arg0) {

		}

	}

	// ==========Share game link via chooser
	private void shareAppLinkViaFacebook() {
		 String urlToShare = "https://play.google.com/store/apps/details?id=ou.gamevn.guesstheemoji";
		    Intent share = new Intent(android.content.Intent.ACTION_SEND);
		    share.setType("text/plain");
			share.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);

		    // Add data to the intent, the receiving app will decide
		    // what to do with it.
		    share.putExtra(Intent.EXTRA_SUBJECT, "Play Game Guess The Emoji with me!");
		    share.putExtra(Intent.EXTRA_TEXT, urlToShare);

		    startActivity(Intent.createChooser(share, "Share Game to your Friends !"));
	}

	// ======Kiem tra app da cai chua
		private void SetBackgroundInstallapp() {
			if (!installapp) {
				bt_install.setBackgroundResource(R.drawable.button_install_effect);
			} else {
				if (!"".equals(linkapp)) {
					if(linklaytudata.equalsIgnoreCase(linkapp)){
						bt_install.setBackgroundResource(R.drawable.bt_installgame_end);
					}else{
						bt_install.setBackgroundResource(R.drawable.button_install_effect);
					}
				} else {
					// Without a fetched link, the stored paid link is adopted, so a later
					// InstallGame call sees matching links and shows the "done" dialog.
					linkapp=linklaytudata;
					bt_install.setBackgroundResource(R.drawable.bt_installgame_end);
				}
				
			}
		}
		
		// ======Tinh Toan Ngay Thang set background cho bt;
		private void TinhNgaySetBackground() {
			Calendar c = Calendar.getInstance();
			Nam = c.get(Calendar.YEAR);
			Thang = c.get(Calendar.MONTH);
			Ngay = c.get(Calendar.DATE);
			dd = new SimpleDateFormat();
			dd.applyPattern("dd/MM/yyyy");
			dd.setLenient(true);
			ngayhtai = new Date(Nam - 1900, Thang, Ngay);
			SharedPreferences laydl = getSharedPreferences("MYSUGGET", Context.MODE_PRIVATE);
			ngayshare = laydl.getString("songay", null);
			if (ngayshare == null) {
				bt_sharegame.setBackgroundResource(R.drawable.button_sharegame_effect);
			} else {
				try {

					Date ngaycu = dd.parse(ngayshare);
					long ndi = ngaycu.getTime();
					long nde = ngayhtai.getTime();
					long dalta = (nde - ndi) / 1000 / 60 / 60 / 14;
					if (dalta >= 1) {
						bt_sharegame.setBackgroundResource(R.drawable.button_sharegame_effect);
					} else {
						bt_sharegame.setBackgroundResource(R.drawable.bt_sharegame_end);
					}
				} catch (Exception e) {

				}
			}
		}
		  /**
		   * Fetches the promoted link off the main thread; any failure leaves linkapp as it was,
		   * and onPostExecute repaints the install button on the UI thread either way.
		   */
		  public class AsynTaskLinkInstallGame extends AsyncTask<Void, Void, Void>{

				@Override
				protected Void doInBackground(Void... params) {
					try {
						myfunctions = new MyFunctions(EarnRubyActivity.this);
						JSONObject json = myfunctions.getAllLink();
						linkapp = json.getString("linkguessemoji");
					} catch (Exception e) {
					}

					return null;
				}

				@Override
				protected void onPostExecute(Void result) {
					SetBackgroundInstallapp();
					super.onPostExecute(result);
				}
			
		}
		  
		  
	// ==============Load logo images
		  public void LoadLogoIMG(){
				imgloader.DisplayImage("https://cdn.example/icons/ic_4pic1sog.png", bt_img_r1);
				imgloader.DisplayImage("https://cdn.example/icons/icon_dvtroll.png", bt_img_r2);
				imgloader.DisplayImage("https://cdn.example/icons/icon_footbal.png", bt_img_r3);
}
		// The score is stored encrypted; falls back to 100 when missing or unreadable
		public void Load_RubyTuBoNho() {
			try {
				SharedPreferences pref = getSharedPreferences("MYSUGGET",
						Context.MODE_PRIVATE);
				String score_default = MCrypt.encrypt(key_AES, 100 + "");
				String score_laytushare = pref.getString(
						"KEY_LINKDOWMLOAD_ABC_KT", score_default);
				String score_giaima = MCrypt.decrypt(key_AES,
						score_laytushare);
				try {
					score = Integer.parseInt(score_giaima.trim());
				} catch (Exception e) {
					String score_giaima_default = MCrypt.decrypt(
							key_AES, score_default);
					score = Integer.parseInt(score_giaima_default.trim());
				}

			} catch (Exception e) {
			}
		}
		// ============================Save KET QUA game xuong bo nho
		public void Save_RubyXuongBoNho() {
			SharedPreferences luuch = getSharedPreferences("MYSUGGET", Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = luuch.edit();
			try {

				String score_can_mahoa = String.valueOf(score);
				String score_mahoa = MCrypt.encrypt(key_AES, score_can_mahoa);
				editor.putString("KEY_LINKDOWMLOAD_ABC_KT", score_mahoa);
			} catch (Exception e) {
			}

			editor.putInt("KEY_RUBY_SCORE", score);
			editor.commit();
		}
		
		// ===============Ruby Score
		private void Update_Ruby() {
			Load_RubyTuBoNho();
			tv_ruby.setText(score + "");
		}
	

	
	/**
	 * Called from onResume while trangthai is 1. When the game is still not installed, trangthai
	 * stays 1, so every later resume repeats the check and the toast.
	 */
	public void AddRubyInstallApp() {
		Boolean checkgamested=CheckInstallGame(linkapp);
		if (checkgamested == true) {
			// Adds to the balance that InstallGame loaded before opening the store.
			score += 100;
			Save_RubyXuongBoNho();
			// Paid once: later resumes, before or after the award dialog, check no more.
			trangthai = 0;
			SharedPreferences luuch = getSharedPreferences("MYSUGGET", Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = luuch.edit();
			editor.putBoolean("KEY_INSTALLAPP", true);
			// Storing the link marks this promotion as paid; a different link from a later fetch
			// makes the button active again.
			editor.putString("KEY_LINKAPP", linkapp);
			editor.commit();
			// The award dialog appears after a 2-second delay; the button is marked spent only
			// when OK is pressed.
			checkgio=new CountDownTimer(2000, 1000) {
				
				@Override
				public void onTick(long millisUntilFinished) {
				}
				
				@Override
				public void onFinish() {
					AlertDialog.Builder alertDialogBuildertb1 = new AlertDialog.Builder(EarnRubyActivity.this);
					alertDialogBuildertb1.setTitle("Award Ruby");
					alertDialogBuildertb1.setIcon(R.drawable.icon_info);
					alertDialogBuildertb1.setMessage("You have received +100 RUBY for Install Game")
							.setPositiveButton("OK",
									new DialogInterface.OnClickListener() {
										public void onClick(DialogInterface dialog,
												int id) {
											dialog.cancel();
											bt_install.setBackgroundResource(R.drawable.bt_installgame_end);
											Update_Ruby();
										}
									});
					AlertDialog alertDialog = alertDialogBuildertb1.create();
					alertDialog.show();
				}
			}.start();
		} else {
			Toast.makeText(getApplicationContext(),
					"Sorry, You must completed Install The Game. Try Again!",
					Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	protected void onResume() {
		// The install check runs before Update_Ruby so the label shows a balance that includes the
		// install award.
		if (trangthai == 1) {
			AddRubyInstallApp();
		}
		Update_Ruby();
		SetBackgroundInstallapp();
		super.onResume();
		// AdColony is told to resume only after the activity has resumed, and is paused again in
		// onPause after super.
		AdColony.resume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		AdColony.pause();
	}

	@Override
	protected void onDestroy() {
		// A screen that is gone hears no more rewards and shows no more award dialogs.
		AdColony.removeV4VCListener(listener);
		// Only the last timer is held, so an earlier timer that has not finished is not cancelled
		// here.
		if (checkgio != null)
			checkgio.cancel();
		// The click player is released last, after nothing can start it again.
		soundclick.release();
		super.onDestroy();
	}
}
