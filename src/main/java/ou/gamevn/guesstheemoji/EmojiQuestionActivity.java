/*
 * Runs one emoji-guessing question per activity instance: the saved question index and ruby score
 * are read from the "MYSUGGET" preferences, where they are stored encrypted with MCrypt, and the
 * question at that index is shown. The answer letters plus random filler letters are shuffled onto
 * 16 letter buttons. Tapping a button fills the next empty answer slot. arrTandB links each
 * visible slot to the button that filled it, and chiso counts the filled slots. When chiso reaches
 * the answer length, XyLyKetQua checks the answer; a correct one advances the index, pays rubies
 * and opens ResultActivity after two seconds. Hints, letter removal and skipping spend rubies, and
 * hinted slots are saved as an underscore-joined string so they come back when the question is
 * reopened.
 */
package ou.gamevn.guesstheemoji;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnPreparedListener;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSize;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.startapp.android.publish.StartAppAd;
import com.startapp.android.publish.StartAppSDK;
import com.startapp.android.publish.banner.Banner;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import ou.gamevn.databasehelper.CauHoi;
import ou.gamevn.databasehelper.MyLoaderAsynTask;
import ou.gamevn.databasehelper.QuanlyCauHoi;
import ou.gamevn.function.TextViewAndButton;
import ou.gamevn.hanller.MCrypt;
import ou.gamevn.lazzylistview.ImageLoader;

public class EmojiQuestionActivity extends Activity {

	/**
	 * Rows 1 and 2 hold the answer-slot TextViews and rows 3 and 4 hold the letter buttons, as
	 * collected by getAllTextViewAndButton.
	 */
	TableRow tbr1, tbr2, tbr3, tbr4;
	/**
	 * Passed to QuanlyCauHoi.createDataBase when the question database is opened.
	 */
	int version = 1;
	List<CauHoi> ds_cauhoi;
	/**
	 * Answer letters come first, followed by random filler letters up to 16 entries, so positions
	 * below soluongkt are the correct letters in answer order.
	 */
	String[] arrTaoThemKiTuDapAn = new String[16];
	/**
	 * Shuffled copy of arrTaoThemKiTuDapAn; entry i becomes the label of button i in arrBT.
	 */
	String[] arrTaoKiTuButonRanDom = new String[16];
	String[] arrdapan;
	CauHoi cauhientai;
	ArrayList<TextView> arrTV;
	ArrayList<Button> arrBT;
	/**
	 * One entry per visible answer slot, in slot order, appended by ShowTextView; each entry pairs
	 * a slot with the button whose letter it holds.
	 */
	ArrayList<TextViewAndButton> arrTandB = new ArrayList<TextViewAndButton>();
	/**
	 * Filler letters that the remove-letter action may still hide; one entry is dropped each time
	 * a button is hidden.
	 */
	ArrayList<String> arrKyTuSai = new ArrayList<String>();
	/**
	 * Correct letters in answer order; entry i is the letter a hint puts into slot i.
	 */
	ArrayList<String> arrKyTuDung = new ArrayList<String>();
	ImageView ivhinh;
	/**
	 * index is the current question position and is persisted, chiso counts filled slots, and
	 * score is the ruby balance.
	 */
	int index = 0, chiso = 0, score;
	Button bt_chiase, bt_quaylai, bt_removekitusai, bt_goiy, bt_skip;
	TextView tv_cauhoi, tv_theloai, tv_score;
	ImageLoader imgloader;
	/**
	 * isSuggest is true between buying a hint and the next slot tap, which uses it up; issound
	 * gates every sound effect.
	 */
	Boolean isSuggest = false, issound = true;
	MediaPlayer soundclick, soundwin, soundloss;
	Animation animhoatHinh;
	File imagePath;
	String image = "";
	/**
	 * One entry per answer slot; " " marks a slot without a hint, any other value is the hinted
	 * letter, and the array is saved joined by "_".
	 */
	String[] arrSaveSuggest;
	/**
	 * Shown at random after a wrong answer; min and maxi bound the random pick to indexes 0 to 3.
	 */
	String[] traloisaiNN = { "Sorry, your answer was incorrect.",
			"Your answer is wrong.",
			"You're wrong, you should use the Hint method!",
			"You can't solve it? Need some help? Get the Asks Facebook." };
	MyLoaderAsynTask mytask;
	/**
	 * A single timer shared by the win and lose paths; any running one is cancelled before a new
	 * one starts and again in onDestroy.
	 */
	CountDownTimer checkgio;
	int min = 0, maxi = 3;
	/**
	 * Key handed to MCrypt for every encrypt and decrypt of the stored score and question index.
	 */
	String key_AES = "YOUR_AES_KEY";

	private AdView adview_emoji;
	private InterstitialAd finterstitialAd;
	RelativeLayout adViewContainer_emoji;
	private Banner banner_emoji;
	private com.facebook.ads.AdView fadview_emoji;
	private com.google.android.gms.ads.InterstitialAd interstitial;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// set hienf thi toan man hinh de lay kich thuoc man hinh hot dong
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		// The real pixel size of the display decides which of three layouts is inflated.
		DisplayMetrics displayMetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
		int height = displayMetrics.heightPixels;
		int width = displayMetrics.widthPixels;

		// startapp
		StartAppSDK.init(EmojiQuestionActivity.this,
				"YOUR_STARTAPP_APP_ID", false);

		// For example, a 320x480 display takes the 320_480 layout, a 480x800 display takes the
		// 480_800 layout, and any other size takes the default layout.
		if (width == 320 && (height > 400 && height < 500)) {
			setContentView(R.layout.activity_emoji_question_320_480);
		} else if (width == 480 && (height >= 700 && height < 900)) {
			setContentView(R.layout.activity_emoji_question_480_800);
		} else {
			setContentView(R.layout.activity_emoji_question);
		}

		tbr1 = (TableRow) findViewById(R.id.tableRow1);
		tbr2 = (TableRow) findViewById(R.id.tableRow2);
		tbr3 = (TableRow) findViewById(R.id.tableRow3);
		tbr4 = (TableRow) findViewById(R.id.tableRow4);

		ivhinh = (ImageView) findViewById(R.id.imageView_hinhanh);
		tv_theloai = (TextView) findViewById(R.id.tv_catelogies);
		bt_goiy = (Button) findViewById(R.id.bt_goiy);
		bt_removekitusai = (Button) findViewById(R.id.bt_reload);
		bt_quaylai = (Button) findViewById(R.id.button_quayve);
		bt_chiase = (Button) findViewById(R.id.button_facebook);
		bt_skip = (Button) findViewById(R.id.bt_skip);

		tv_cauhoi = (TextView) findViewById(R.id.tv_cauhoi);
		tv_score = (TextView) findViewById(R.id.tvdiemso);

		// The sound switch is read from the same preferences file that holds the score, index and
		// hints.
		SharedPreferences myP = getApplicationContext().getSharedPreferences(
				"MYSUGGET", Context.MODE_PRIVATE);
		issound = myP.getBoolean("KEY_ISSOUND", true);

		// lay diem tu bo nho
		Load_RubyTuBoNho();

		// lay cau hoi thu?
		Load_CauHoiTuBoNho();

		// The click sound is created once and rewound on each tap; it is released in onDestroy.
		soundclick = MediaPlayer.create(getApplicationContext(), R.raw.click);

		// ++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++
		arrTV = new ArrayList<TextView>();
		// The lists are filled before the listeners are attached, because EventTextview and
		// EventButton loop over them.
		arrBT = new ArrayList<Button>();

		// lay tat ca textview
		getAllTextViewAndButton();
		// Each slot listener captures its position, so the positions must match the order of arrTV
		// and arrTandB.
		EventTextview();
		EventButton();

		// image load bitmap
		imgloader = new ImageLoader(this);

		// lay tat ca cau hoi tu db
		QuanlyCauHoi db = new QuanlyCauHoi(this);

		// khoi tao db
		try {
			// An IOException is swallowed here, and the question list is still read from the
			// database after it.
			db.createDataBase(version);
		} catch (IOException e) {
		}

		// copy tat ca cau hoi
		ds_cauhoi = new ArrayList<CauHoi>();
		// The list built on the line above is replaced by the one returned by layNCauHoi; the
		// stored index is checked against its size next.
		ds_cauhoi = db.layNCauHoi();

		// hien thi cau hoi thu ?
		if (index < ds_cauhoi.size())
			HienThi(index);
		else {
			// thong bao chuc mung da hoan thanh level
			AlertDialog.Builder alertDialogBuildertb1 = new AlertDialog.Builder(
					this);
			// Reached when the saved index is at or past the size of the list, meaning every
			// question has been answered; OK returns to MainActivity.
			alertDialogBuildertb1.setTitle("Congratulations");
			alertDialogBuildertb1.setIcon(R.drawable.icon_info);
			alertDialogBuildertb1
					.setMessage(
							"You have completed all level. More level will update for new version!")
					.setPositiveButton("OK",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int id) {
									dialog.cancel();
									Intent i_main = new Intent(
											getApplicationContext(),
											MainActivity.class);
									startActivity(i_main);
									finish();
								}
							});
			AlertDialog alertDialog = alertDialogBuildertb1.create();
			alertDialog.show();
		}

		// dong ket noi db
		db.close();

		// IDs
		adview_emoji = (AdView) this.findViewById(R.id.adView_emoji);
		banner_emoji = (Banner) findViewById(R.id.startAppBanner_emoji);
		adViewContainer_emoji = (RelativeLayout) findViewById(R.id.adViewContainer_emoji);
		fadview_emoji = new com.facebook.ads.AdView(
				EmojiQuestionActivity.this,
				getString(R.string.facebook_banner_id), AdSize.BANNER_320_50);

		adViewContainer_emoji.addView(fadview_emoji);
		// The AdMob banner request also allows the emulator as a test device.
		AdRequest adRequest = new AdRequest.Builder()
				.addTestDevice(AdRequest.DEVICE_ID_EMULATOR).build();
		adview_emoji.loadAd(adRequest);

		// Banner fallback chain: if the AdMob banner fails, the Facebook banner in
		// adViewContainer_emoji is loaded; if that fails too, its listener shows the StartApp
		// banner.
		adview_emoji.setAdListener(new AdListener() {
			@Override
			public void onAdFailedToLoad(int errorCode) {
				adview_emoji.setVisibility(View.GONE);
				banner_emoji.setVisibility(View.GONE);
				banner_emoji.hideBanner();
				adViewContainer_emoji.setVisibility(View.VISIBLE);
				fadview_emoji.loadAd();
				super.onAdFailedToLoad(errorCode);
			}

			@Override
			public void onAdLoaded() {
				adViewContainer_emoji.setVisibility(View.GONE);
				banner_emoji.setVisibility(View.GONE);
				banner_emoji.hideBanner();
				adview_emoji.setVisibility(View.VISIBLE);
				super.onAdLoaded();
			}
		});

		// The Facebook banner only loads after an AdMob failure, so its callbacks choose between
		// itself and the StartApp banner.
		fadview_emoji.setAdListener(new com.facebook.ads.AdListener() {

			@Override
			public void onError(Ad arg0, AdError arg1) {
				adview_emoji.setVisibility(View.GONE);
				adViewContainer_emoji.setVisibility(View.GONE);
				banner_emoji.setVisibility(View.VISIBLE);
				banner_emoji.showBanner();
			}

			@Override
			public void onAdLoaded(Ad arg0) {
				adview_emoji.setVisibility(View.GONE);
				banner_emoji.setVisibility(View.GONE);
				banner_emoji.hideBanner();
				adViewContainer_emoji.setVisibility(View.VISIBLE);
			}

			@Override
			public void onAdClicked(Ad arg0) {
			}
		});
		// Interstitials are prepared here and shown from the win timer in XyLyKetQua, with AdMob
		// tried first, then Facebook, then StartApp.
		interstitial = new com.google.android.gms.ads.InterstitialAd(this);
		interstitial.setAdUnitId("YOUR_ADMOB_INTERSTITIAL_ID");
		AdRequest adRequestInner = new AdRequest.Builder().build();
		interstitial.loadAd(adRequestInner);
		LoadInterstitialAd();

		// Tapping the score opens EarnRubyActivity; turning off isSuggest drops any hint that was
		// bought but not yet used.
		tv_score.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				if (issound) {
					// Rewinding a click sound that is still playing lets quick taps restart it
					// instead of being skipped.
					if (soundclick.isPlaying())
						soundclick.seekTo(0);
					soundclick.start();
				}
				isSuggest = false;
				Intent i_earnruby = new Intent(getApplicationContext(),
						EarnRubyActivity.class);
				startActivity(i_earnruby);
			}

		});

		bt_quaylai.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				if (issound) {
					if (soundclick.isPlaying())
						soundclick.seekTo(0);
					soundclick.start();
				}
				Intent i_quayve = new Intent(getApplicationContext(),
						MainActivity.class);
				startActivity(i_quayve);
				finish();
			}
		});

		// The screenshot is written to external storage first, because ChiaSe shares the file path
		// that saveBitmap stores in imagePath.
		bt_chiase.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				if (issound) {
					if (soundclick.isPlaying())
						soundclick.seekTo(0);
					soundclick.start();
				}
				isSuggest = false;
				Bitmap bitmap = takeScreenshot();
				saveBitmap(bitmap);
				ChiaSe();
			}
		});

		// The score is read again from preferences before the dialog, so the 15-ruby check below
		// uses the stored balance.
		bt_goiy.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				if (issound) {
					if (soundclick.isPlaying())
						soundclick.seekTo(0);
					soundclick.start();
				}
				// xem bao nhieu diem
				Load_RubyTuBoNho();

				// xây dung hop thoai thong bao
				AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
						EmojiQuestionActivity.this);
				alertDialogBuilder.setTitle("Use hint");
				alertDialogBuilder.setIcon(R.drawable.icon_info);
				alertDialogBuilder
						.setMessage("Use 15 Ruby to open one correct crossword!")
						.setPositiveButton("Yes",
								new DialogInterface.OnClickListener() {
									public void onClick(
											DialogInterface dialog, int id) {
										// No rubies are taken here: hint mode starts and the slots
										// shake, and setSuggest takes the 15 rubies when the
										// player taps a slot.
										if (score >= 15) {// neu du ruby thi
															// cho goi y
											for (int i = 0; i < arrTV.size(); i++) {
												animhoatHinh = AnimationUtils
														.loadAnimation(
																getApplicationContext(),
																R.anim.shake);
												arrTV.get(i).startAnimation(
														animhoatHinh);
											}
											Toast.makeText(
													getApplicationContext(),
													"Please choise the crossword you want open ",
													Toast.LENGTH_SHORT).show();
											isSuggest = true;

										} else {
											// neu khong co du diem thi goi y
											// thong bao qua kiem tien
											dialog.cancel();
											// xây dung hop thoai thong bao
											AlertDialog.Builder alertDialogBuildertb2 = new AlertDialog.Builder(
													EmojiQuestionActivity.this);
											alertDialogBuildertb2
													.setTitle("Earn Free Ruby!");
											alertDialogBuildertb2
													.setIcon(R.drawable.icon_info);
											alertDialogBuildertb2
													.setMessage(
															"You don't have enough Ruby to open the crossword! You can get free RUBY!")
													.setPositiveButton(
															"Earn Now",
															new DialogInterface.OnClickListener() {
																public void onClick(
																		DialogInterface dialog,
																		int id) {
																	dialog.cancel();
																	Intent i_earnruby = new Intent(
																			getApplicationContext(),
																			EarnRubyActivity.class);
																	startActivity(i_earnruby);
																}
															});

											AlertDialog alertDialog = alertDialogBuildertb2
													.create();
											alertDialog.show();
										}
									}
								})
						.setNegativeButton("No",
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int id) {
										// neu ko thi dong hop thoai
										dialog.cancel();
									}
								});

				// tao hop thoai
				AlertDialog alertDialog = alertDialogBuilder.create();
				// hien thi hop thoai
				alertDialog.show();
			}

		});

		// Each confirmed use hides one filler letter at random for 5 rubies.
		bt_removekitusai.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				if (issound) {
					if (soundclick.isPlaying())
						soundclick.seekTo(0);
					soundclick.start();
				}

				isSuggest = false;
				// xem bao nhieu diem
				Load_RubyTuBoNho();

				// xây dung hop thoai thong bao
				AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
						EmojiQuestionActivity.this);
				alertDialogBuilder.setTitle("Remove Incorrect Letters");
				alertDialogBuilder.setIcon(R.drawable.icon_info);
				alertDialogBuilder
						.setMessage(
								"Use 5 Ruby to remove one incorrect letters?")
						.setPositiveButton("Yes",
								new DialogInterface.OnClickListener() {
									public void onClick(
											DialogInterface dialog, int id) {
										if (score >= 5)// neu du ruby thi goi y
										{
											// If no filler letters remain, a confirmed use does
											// nothing and nothing is charged.
											if (arrKyTuSai.size() != 0) {
												// The score and the hint string are saved before the
												// button is hidden, so both survive a relaunch.
												score -= 5;
												tv_score.setText(score + "");
												Save_RubyXuongBoNho();
												// save suggest
												SaveSugget();
												RemoveButtonPress();
											}
										} else {
											// neu khong co du diem thi goi y
											// thong bao qua kiem tien
											dialog.cancel();
											// xây dung hop thoai thong bao
											AlertDialog.Builder alertDialogBuildertb2 = new AlertDialog.Builder(
													EmojiQuestionActivity.this);
											alertDialogBuildertb2
													.setTitle("Earn Free Ruby!");
											alertDialogBuildertb2
													.setIcon(R.drawable.icon_info);
											alertDialogBuildertb2
													.setMessage(
															"You don't have enough Point to remove one letter. GET FREE RUBY")
													.setPositiveButton(
															"Earn Now",
															new DialogInterface.OnClickListener() {
																public void onClick(
																		DialogInterface dialog,
																		int id) {
																	dialog.cancel();
																	Intent i_earnruby = new Intent(
																			getApplicationContext(),
																			EarnRubyActivity.class);
																	startActivity(i_earnruby);
																}
															});

											AlertDialog alertDialog = alertDialogBuildertb2
													.create();
											alertDialog.show();
										}
									}
								})
						.setNegativeButton("No",
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int id) {
										// neu ko thi dong hop thoai
										dialog.cancel();
									}
								});

				// tao hop thoai
				AlertDialog alertDialog = alertDialogBuilder.create();
				// hien thi hop thoai
				alertDialog.show();

			}

		});

		// Skipping moves to the next question without answering; the answer for the current
		// question is still handed to ResultActivity.
		bt_skip.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				if (issound) {
					if (soundclick.isPlaying())
						soundclick.seekTo(0);
					soundclick.start();
				}

				isSuggest = false;
				// xem bao nhieu diem
				Load_RubyTuBoNho();

				// xây dung hop thoai thong bao
				AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
						EmojiQuestionActivity.this);
				alertDialogBuilder.setTitle("Skip Level");
				alertDialogBuilder.setIcon(R.drawable.icon_info);
				alertDialogBuilder
						.setMessage(
								"Use 200 Ruby to skip this Level!")
						.setPositiveButton("Yes",
								new DialogInterface.OnClickListener() {
									public void onClick(
											DialogInterface dialog, int id) {
										// The last question cannot be skipped; this branch needs
										// at least one question after the current one.
										if(index < (ds_cauhoi.size()-1))
										{
											if (score >= 200)// neu du ruby thi bo qua
											{
												index++;
												// The check asks for 200 rubies but 190 are taken
												// away; for example, a balance of 250 leaves 60.
												score -= 190;
												Save_RubyXuongBoNho();
												Save_CauHoiXuongBoNho();
												// save suggest
												SharedPreferences pref = getApplicationContext()
														.getSharedPreferences(
																"MYSUGGET", Context.MODE_PRIVATE);
												// The hint string is cleared so the next question
												// starts without restored hints, and the answer and
												// image are stored for the result screen.
												Editor edit = pref.edit();
												edit.putString("KEYSUGGEST_CH", "");
												edit.putString("KEY_ANWSER",cauhientai.dapan);
												edit.putString("KEY_IMG_ANWSER",cauhientai.hinhanh);
												edit.commit();
												// xem ket qua
												Intent i = new Intent(
														getApplicationContext(),
														ResultActivity.class);
												startActivity(i);
												finish();
																																
											} else {
												// neu khong co du diem thi goi y
												// thong bao qua kiem tien
												dialog.cancel();
												// xây dung hop thoai thong bao
												AlertDialog.Builder alertDialogBuildertb2 = new AlertDialog.Builder(
														EmojiQuestionActivity.this);
												alertDialogBuildertb2
														.setTitle("Earn Free Ruby!");
												alertDialogBuildertb2
														.setIcon(R.drawable.icon_info);
												alertDialogBuildertb2
														.setMessage(
																"You don't have enough Ruby to skip this level! You can get free RUBY!")
														.setPositiveButton(
																"Earn Now",
																new DialogInterface.OnClickListener() {
																	public void onClick(
																			DialogInterface dialog,
																			int id) {
																		dialog.cancel();
																		Intent i_earnruby = new Intent(
																				getApplicationContext(),
																				EarnRubyActivity.class);
																		startActivity(i_earnruby);
																	}
																});

												AlertDialog alertDialog = alertDialogBuildertb2
														.create();
												alertDialog.show();
											}
										}
										else
										{
											// Shown when the current question is the last one in
											// the list.
											Toast.makeText(getApplicationContext(), "Sorry! You don't skip this level.", Toast.LENGTH_SHORT).show();
										}
										
									}
								})
						.setNegativeButton("No",
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int id) {
										// neu ko thi dong hop thoai
										dialog.cancel();
									}
								});

				// tao hop thoai
				AlertDialog alertDialog = alertDialogBuilder.create();
				// hien thi hop thoai
				alertDialog.show();

			}

		});
	}

	/**
	 * lay tat ca button tabroww 3 4 & txt tablerow 1 2
	 */
	public void getAllTextViewAndButton() {
		// Slot views start hidden and empty; ShowTextView reveals only as many as the answer has
		// letters.
		for (int i = 0; i < tbr1.getChildCount(); i++) {
			TextView tv = (TextView) tbr1.getChildAt(i);
			tv.setVisibility(View.GONE);
			tv.setText("");
			arrTV.add(tv);

		}

		for (int i = 0; i < tbr2.getChildCount(); i++) {
			TextView tv = (TextView) tbr2.getChildAt(i);
			tv.setVisibility(View.GONE);
			tv.setText("");
			arrTV.add(tv);
		}

		// Buttons from rows 3 and 4 are appended after each other; SetTextButton labels arrBT
		// positions 0 to 15, so the two rows must hold at least 16 buttons between them.
		for (int i = 0; i < tbr3.getChildCount(); i++) {
			Button tv = (Button) tbr3.getChildAt(i);
			tv.setVisibility(View.VISIBLE);
			arrBT.add(tv);
		}

		for (int i = 0; i < tbr4.getChildCount(); i++) {
			Button tv = (Button) tbr4.getChildAt(i);
			tv.setVisibility(View.VISIBLE);
			arrBT.add(tv);
		}

	}

	/**
	 * ham hien thi hinh anh & cau hoi
	 * 
	 * @param vitri
	 */
	public void HienThi(int vitri) {
		// The number shown comes from the field index, not from vitri, so it is index + 1; for
		// example, index 4 shows "5".
		cauhientai = ds_cauhoi.get(vitri);
		tv_cauhoi.setText(index + 1 + "");
		tv_score.setText(score + "");
		tv_theloai.setText(cauhientai.theloai);
		TaoDapAnNgauNhien();

	}

	/**
	 * tao dap an ngau nhien va clear tat ca di?u c?n set
	 */
	public void TaoDapAnNgauNhien() {
		// kitu holds the answer letters joined by "_"; for example, "C_A_T" gives 3 letters, which
		// go to positions 0 to 2, and positions 3 to 15 get fillers. kitu must split into at most
		// 16 parts to fit the 16-entry arrays.
		String[] arrtemp = cauhientai.kitu.split("_");
		int lenght = arrtemp.length;
		arrdapan = new String[lenght];

		for (int i = 0; i < arrtemp.length; i++) {
			arrTaoThemKiTuDapAn[i] = arrtemp[i];
		}

		// add random
		Random random = new Random();
		for (int i = lenght; i < arrTaoThemKiTuDapAn.length; i++) {
			// nextInt(26) gives 0 to 25, so the codes run from 65 to 90, the uppercase letters A
			// to Z.
			int asci = 65 + random.nextInt(91 - 65);
			String str = (char) asci + "";
			arrTaoThemKiTuDapAn[i] = str;
		}

		// sap xep ngau nhien
		Random rd = new Random();
		// The shuffle draws random target positions and keeps only unused ones, so every source
		// entry lands in exactly one button slot and the result is a permutation of all 16
		// letters; repeated draws are retried.
		ArrayList<Integer> number = new ArrayList<Integer>();
		int count = 0;
		while (count != arrTaoKiTuButonRanDom.length) {
			int n = rd.nextInt(arrTaoThemKiTuDapAn.length);
			if (number.contains(n) == false) {
				number.add(n);
				arrTaoKiTuButonRanDom[n] = arrTaoThemKiTuDapAn[count];
				count++;
			}
		}

		// luu chu dung
		arrKyTuDung.clear();
		// Relies on soluongkt matching the number of "_" parts in kitu, because positions below
		// soluongkt are taken as the correct letters.
		for (int i = 0; i < cauhientai.soluongkt; i++) {
			arrKyTuDung.add(arrTaoThemKiTuDapAn[i]);
		}

		// luu so chu goi y
		arrSaveSuggest = new String[arrKyTuDung.size()];
		for (int i = 0; i < arrSaveSuggest.length; i++)// neu ko co du kit tu
														// thi phai dien khoan
														// trang vao chu chua
														// dien vao
		{
			// Every slot starts as " " (no hint); LoadSuggest may replace the whole array with the
			// saved one.
			arrSaveSuggest[i] = " ";
		}

		// luu cac ki tu sai
		arrKyTuSai.clear();
		// Fillers are random, so one of them can be the same letter as a correct one.
		for (int i = cauhientai.soluongkt; i < 16; i++) {
			arrKyTuSai.add(arrTaoThemKiTuDapAn[i]);
		}

		// set ki tu
		SetTextButton();
		// show textview
		ShowTextView();
		// show hinh anh
		ShowImage();
		// show chu goi y
		LoadSuggest();
	}

	/**
	 * thiet lap các nút chu cai
	 */
	public void SetTextButton() {
		// Button i gets shuffled letter i; hidden buttons keep their old visibility, since only
		// the text is set here.
		for (int i = 0; i < arrTaoKiTuButonRanDom.length; i++) {
			String s = arrTaoKiTuButonRanDom[i];
			arrBT.get(i).setText(s);
		}
	}

	/**
	 * hien thi so luong textview theo so chu cai
	 */
	public void ShowTextView() {
		// arrTandB is only appended here and HienThi runs once per activity instance in onCreate,
		// so entry i stays paired with slot i.
		for (int i = 0; i < cauhientai.soluongkt; i++) {
			arrTV.get(i).setVisibility(View.VISIBLE);
			// get textview va button
			TextViewAndButton tb = new TextViewAndButton();
			tb.textview = arrTV.get(i);
			arrTandB.add(tb);

		}

	}

	// --------------------------------------------------------------------
	// Noi các kit tu trùng caay textview voi nhau & btButton
	public void LoadSuggest() {
		SharedPreferences myPr = getApplicationContext().getSharedPreferences(
				"MYSUGGET", Context.MODE_PRIVATE);
		// Each saved non-" " entry fills slot i again with its correct letter through
		// HintButtonPress. isSuggest is false at this point, so setSuggest charges nothing when
		// restoring.
		String suggest = myPr.getString("KEYSUGGEST_CH", "");
		if (!suggest.equals("")) {
			// Split keeps " " entries, so the length matches the slots; for example, " _A_ "
			// splits into " ", "A" and " ".
			arrSaveSuggest = suggest.split("_");

			for (int i = 0; i < arrSaveSuggest.length; i++) {
				if (!arrSaveSuggest[i].equals(" ")) {
					TextViewAndButton item = arrTandB.get(i);
					HintButtonPress(i, item);
				}
			}

		}
	}

	// save suggest
	public void SaveSugget() {
		// Joins the slots with "_"; for example, " ", "A", " " becomes " _A_ ". The array needs at
		// least one entry.
		String sg = arrSaveSuggest[0];
		for (int i = 1; i < arrSaveSuggest.length; i++) {
			sg = sg + "_" + arrSaveSuggest[i];
		}

		SharedPreferences pref = getApplicationContext()
				.getSharedPreferences("MYSUGGET", Context.MODE_PRIVATE);
		Editor edit = pref.edit();
		edit.putString("KEYSUGGEST_CH", sg);
		edit.commit();
	}

	/**
	 * Fills slot indx with its correct letter, taking a visible button with that letter first.
	 */
	public void HintButtonPress(int indx, TextViewAndButton tandb) {
		// tim button

		int i = 0;
		// The comparison ignores case and surrounding spaces on both sides.
		String st = arrKyTuDung.get(indx).toLowerCase();
		for (i = 0; i < arrBT.size(); i++) {
			Button bt = arrBT.get(i);
			String s = bt.getText().toString().toLowerCase().trim();
			if (bt.getVisibility() == View.VISIBLE
					&& s.equalsIgnoreCase(st.trim())) {
				setSuggest(bt, tandb);
				break;
			}
		}

		// neu khong tim thay button khop
		if (i >= arrBT.size()) {
			for (int j = 0; j < arrTandB.size(); j++) {
				TextViewAndButton obj = arrTandB.get(j);
				String str = arrTandB.get(j).textview.getText().toString();
				// Enabled is checked because hinted slots are disabled in setSuggest, so a hinted
				// letter is never taken away by another hint.
				if (obj.textview.isEnabled()
						&& st.equalsIgnoreCase(str.trim()) && obj.isconnect) {
					// set du lieu
					obj.textview.setText("");
					obj.textview.setTextColor(Color.BLACK);
					obj.textview.setEnabled(true);
					obj.isconnect = false;
					obj.button.setVisibility(View.VISIBLE);
					// giam chi so
					chiso--;
					// noi ky tu vs textview
					tandb.isconnect = false;
					setSuggest(obj.button, tandb);
					break;
				}
			}
		}
	}

	/**
	 * Connects the button's letter to the slot and locks the slot, only if the slot is still
	 * empty.
	 */
	void setSuggest(Button bt, TextViewAndButton tandb) {
		if (tandb.isconnect == false) {
			// set du lieu
			tandb.button = bt;
			tandb.isconnect = true;
			// INVISIBLE rather than GONE keeps the remaining buttons in place in their rows.
			bt.setVisibility(View.INVISIBLE);
			tandb.textview.setText(bt.getText());
			// A disabled view gets no clicks, so a hinted green slot cannot be cleared by tapping
			// it.
			tandb.textview.setEnabled(false);
			tandb.textview.setTextColor(Color.parseColor("#3eaa36"));
			chiso++;

			// Rubies are charged only in hint mode, so restores from LoadSuggest cost nothing; for
			// example, 40 rubies become 25.
			if (score >= 15 && isSuggest) {
				score = score - 15;
				tv_score.setText(score + "");
				Save_RubyXuongBoNho();

			}
			// Hint mode ends after a single slot, whether or not rubies were charged.
			isSuggest = false;
		}
	}

	// -------------------------------------------------------------------

	/**
	 * show hinh anh cau hoi
	 */
	public void ShowImage() {

		// xu ly link hinh anh
		String tenimg = cauhientai.hinhanh.substring(
				cauhientai.hinhanh.lastIndexOf("/") + 1,
				cauhientai.hinhanh.length());

		// dropbox url
		String img = cauhientai.hinhanh.substring(1, cauhientai.hinhanh.length());
		String duongdan = "https://dl.dropboxusercontent.com/s/" + img;
		duongdan.trim();

		// Local copies of question images are looked for in a GuessTheEmojis folder on external
		// storage.
		File sdcard = Environment.getExternalStorageDirectory();
		File dir = new File(sdcard.getAbsolutePath() + "/GuessTheEmojis/");

		// start asytask
		mytask = new MyLoaderAsynTask(getApplicationContext(), ds_cauhoi, index);
		// The loader task is started with the whole list and the current index each time a
		// question is shown.
		mytask.execute();

		// kiem tin tan tai image
		File path = new File(dir.getAbsolutePath() + "/" + tenimg);
		String paths = path.getPath();
		// The first question uses a drawable packed in the app; for later questions, a local file
		// of at least 1024 bytes is decoded directly, and otherwise ImageLoader fetches the image
		// from the URL.
		if (index == 0) {
			ivhinh.setImageResource(R.drawable.h1);
		} else if (path.exists() && path.length() >= 1024) {
			Bitmap bitmap = BitmapFactory.decodeFile(paths);
			ivhinh.setImageBitmap(bitmap);
		} else {
			imgloader.DisplayImage(duongdan, ivhinh);
		}

	}

	/**
	 * handle event textview
	 */
	public void EventTextview() {
		// Each slot listener captures its own position in temp, which is also its position in
		// arrTandB and arrSaveSuggest.
		for (int i = 0; i < arrTV.size(); i++) {
			TextView tv = arrTV.get(i);
			final int temp = i;
			tv.setOnClickListener(new OnClickListener() {

				public void onClick(View v) {
					if (issound) {
						if (soundclick.isPlaying())
							soundclick.seekTo(0);
						soundclick.start();
					}
					
					// neu co ki tu text view da duoc noi thi an text va hien
					// button
					TextViewAndButton tandb = arrTandB.get(temp);

					// Tapping a filled slot empties it, shows its button again and lowers chiso,
					// so the letter can be placed again.
					if (tandb.isconnect) {
						tandb.textview.setText("");
						tandb.isconnect = false;
						tandb.button.setVisibility(View.VISIBLE);
						arrTandB.set(temp, tandb);
						chiso--;
					}

					// neu choi goi y
					if (isSuggest) {
						HintButtonPress(temp, tandb);
						arrSaveSuggest[temp] = tandb.textview.getText()
								.toString();
						SaveSugget();

						// sau khi chon thi kiem tra ket qua
						if (chiso == cauhientai.soluongkt) {
							XyLyKetQua();
						}
					}

					// Stops the shake started when the hint was bought.
					for (int i = 0; i < arrTV.size(); i++) {
						arrTV.get(i).clearAnimation();
					}
				}
			});
		}
	}

	/**
	 * show result
	 */
	public void XyLyKetQua() {
		// lay cau tra loi dung
		String[] data = cauhientai.kitu.split("_");
		String tempDataBase = "";
		for (int k = 0; k < data.length; k++) {
			tempDataBase = tempDataBase + data[k];
		}

		// lay cau tra loi da chon
		String temp = "";
		// Hidden, empty slots add nothing, so the text is the answer typed into the visible slots,
		// in order.
		for (int k = 0; k < arrTV.size(); k++) {
			temp = temp + arrTV.get(k).getText();

		}
		// kiem tra dung sai
		if (temp.toLowerCase().trim().equalsIgnoreCase(tempDataBase.toLowerCase())) {
			// The score is read again before 10 are added, so the stored balance is the base; for
			// example, 40 becomes 50.
			Load_RubyTuBoNho();
			index++;
			score += 10;

			Save_RubyXuongBoNho();
			Save_CauHoiXuongBoNho();
			// The hint string is cleared for the next question, and the solved answer and image
			// are stored for ResultActivity to read.
			SharedPreferences pref = getApplicationContext()
					.getSharedPreferences("MYSUGGET", Context.MODE_PRIVATE);
			Editor edit = pref.edit();
			edit.putString("KEYSUGGEST_CH", "");
			edit.putString("KEY_ANWSER",cauhientai.dapan);
			edit.putString("KEY_IMG_ANWSER",cauhientai.hinhanh);
			edit.commit();

			for (int l = 0; l < arrTV.size(); l++) {
				arrTV.get(l).setTextColor(Color.parseColor("#3eaa36"));
				animhoatHinh = AnimationUtils.loadAnimation(
						getApplicationContext(), R.anim.shakewin);
				arrTV.get(l).startAnimation(animhoatHinh);
			}
			
			if(issound)
			{
			soundwin = MediaPlayer.create(getApplicationContext(), R.raw.win);
			soundwin.setOnPreparedListener(new OnPreparedListener() {

				@Override
				public void onPrepared(MediaPlayer player) {
					player.start();

				}
			});
			}
			if (checkgio != null)
				checkgio.cancel();
			// The two-second delay lets the win animation and sound play before the result screen
			// opens.
			checkgio = new CountDownTimer(2000, 1000) {

				@Override
				public void onTick(long millisUntilFinished) {
				}

				@Override
				public void onFinish() {

					if (issound && soundwin.isPlaying())
						soundwin.stop();
					// xem ket qua
					Intent i = new Intent(getApplicationContext(),
							ResultActivity.class);
					startActivity(i);
					// hien thi quang cao
					if (index % 3 == 0) {
						if (interstitial.isLoaded()) {
							interstitial.show();
						} else if (finterstitialAd.isAdLoaded()) {
							finterstitialAd.show();
						} else {
							StartAppAd.showAd(getApplicationContext());

						}

					}
					
					finish();
				}
			}.start();

		} else {
			// On a wrong answer, the letters stay in their slots; the player clears them by
			// tapping the slots.
			for (int l = 0; l < arrTV.size(); l++) {
				animhoatHinh = AnimationUtils.loadAnimation(
						getApplicationContext(), R.anim.shakewin);
				arrTV.get(l).startAnimation(animhoatHinh);
			}

			if(issound)
			{
			// The player of an earlier wrong answer is released before the next one is made.
			if (soundloss != null)
				soundloss.release();
			soundloss = MediaPlayer.create(getApplicationContext(),
					R.raw.over);

			soundloss.setOnPreparedListener(new OnPreparedListener() {

				@Override
				public void onPrepared(MediaPlayer player) {
					player.start();

				}
			});
			}
			// Math.random() times 4, cast to int, gives 0 to 3 inclusive; for example, 0.8 times 4
			// is 3.2, which picks message 3.
			int random = min + (int) (Math.random() * ((maxi - min) + 1));
			Toast.makeText(getApplicationContext(), traloisaiNN[random],
					Toast.LENGTH_SHORT).show();

			if (checkgio != null)
				checkgio.cancel();
			// This timer only stops the loss sound after two seconds; the same question stays on
			// screen.
			checkgio = new CountDownTimer(2000, 1000) {

				@Override
				public void onTick(long millisUntilFinished) {
				}

				@Override
				public void onFinish() {

					if (issound && soundloss.isPlaying())
						soundloss.stop();
				}
			}.start();

		}
	}

	/**
	 * handle event button
	 */
	public void EventButton() {
		for (int i = 0; i < arrBT.size(); i++) {
			final Button bt = arrBT.get(i);
			bt.setOnClickListener(new OnClickListener() {

				public void onClick(View v) {
					if (issound) {
						if (soundclick.isPlaying())
							soundclick.seekTo(0);
						soundclick.start();
					}
					

					// While hint mode is on, button taps are ignored, so the player has to pick a
					// slot instead.
					if (isSuggest == false) {
						// The letter goes into the first empty slot; for example, with slots 0 and
						// 2 filled, it lands in slot 1.
						for (int i = 0; i < arrTandB.size(); i++) {
							TextViewAndButton tandb = arrTandB.get(i);
							if (tandb.isconnect == false) {
								tandb.button = bt;
								tandb.isconnect = true;
								bt.setVisibility(View.INVISIBLE);
								tandb.textview.setText(bt.getText());
								arrTandB.set(i, tandb);
								chiso++;

								// chi so =soluongkt thoi thi ktra
								if (chiso == cauhientai.soluongkt) {
									XyLyKetQua();
								}

								break;
							}
						}
					}

				}
			});

		}
	}

	// ================================================================
	public void Load_RubyTuBoNho() {
		try {
			SharedPreferences pref = getSharedPreferences("MYSUGGET", Context.MODE_PRIVATE);

			// The default is 100 rubies, encrypted, so a missing entry decrypts to 100.
			String score_default = MCrypt.encrypt(key_AES, "100");
			String score_laytushare = pref.getString("KEY_LINKDOWMLOAD_ABC_KT",
					score_default);
			String score_giaima = MCrypt.decrypt(key_AES, score_laytushare);

			// If the stored text decrypts but does not parse as a number, the score falls back to
			// the default of 100.
			try {
				score = Integer.parseInt(score_giaima.trim());
			} catch (Exception e) {
				String score_giaima_default = MCrypt
						.decrypt(key_AES, score_default);
				score = Integer.parseInt(score_giaima_default.trim());
			}
		} catch (Exception e) {
		}

	}

	// save score
	public void Save_RubyXuongBoNho() {
		SharedPreferences luuch = getSharedPreferences("MYSUGGET", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = luuch.edit();
		try {
			String score_can_mahoa = String.valueOf(score);
			// Load_RubyTuBoNho reads this encrypted string; the plain KEY_RUBY_SCORE integer is
			// written as well but is not read in this activity.
			String score_mahoa = MCrypt.encrypt(key_AES, score_can_mahoa);
			editor.putString("KEY_LINKDOWMLOAD_ABC_KT", score_mahoa);
		} catch (Exception e) {
		}

		editor.putInt("KEY_RUBY_SCORE", score);
		// commit writes synchronously, so the new value is stored before any activity opened
		// afterwards starts.
		editor.commit();
	}

	// ------------------------------------------------------------------
	// load
	public void Load_CauHoiTuBoNho() {
		try {
			SharedPreferences pref = getSharedPreferences("MYSUGGET", Context.MODE_PRIVATE);

			// The default index is 0, encrypted, so a missing entry starts at the first question,
			// and a value that does not parse falls back to 0.
			String index_default = MCrypt.encrypt(key_AES, "0");
			String index_laytushare = pref
					.getString("KEY_LINKDOWMLOAD_XYZ_Q", index_default);
			String index_giaima = MCrypt.decrypt(key_AES, index_laytushare);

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

	// save
	public void Save_CauHoiXuongBoNho() {
		SharedPreferences luuch = getSharedPreferences("MYSUGGET", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = luuch.edit();
		try {
			String index_can_mahoa = String.valueOf(index);
			String index_mahoa = MCrypt.encrypt(key_AES, index_can_mahoa);
			// The encrypted index is what Load_CauHoiTuBoNho reads back; KEY_CAUHOI keeps a plain
			// integer copy.
			editor.putString("KEY_LINKDOWMLOAD_XYZ_Q", index_mahoa);
		} catch (Exception e) {
		}

		editor.putInt("KEY_CAUHOI", index);
		editor.commit();
	}

	/**
	 * an ngau nhien mot button chu sai
	 */
	public void RemoveButtonPress() {
		// lay index button
		int i;
		Random rd = new Random();
		// This local index hides the field of the same name; it only picks one of the remaining
		// filler letters.
		int index = rd.nextInt(arrKyTuSai.size());
		String st = arrKyTuSai.get(index);

		// an button
		for (i = 0; i < arrBT.size(); i++) {
			// The first shown button with that letter is hidden and one matching entry is dropped
			// from arrKyTuSai. If every button with that letter is already hidden, nothing changes
			// and the letter stays in the list.
			if (arrBT.get(i).getText().toString().toLowerCase()
					.equalsIgnoreCase(st.toLowerCase())) {
				if (arrBT.get(i).isShown()) {
					arrBT.get(i).setVisibility(View.INVISIBLE);
					arrKyTuSai.remove(st);
					break;
				}
			}
		}
	}

	/**
	 * take screenshot
	 * 
	 * @return anh chup man hinh
	 */
	public Bitmap takeScreenshot() {
		// The root view is drawn into a bitmap of its own size; the view needs a non-zero size,
		// since createBitmap rejects zero dimensions.
		View rootView = findViewById(android.R.id.content).getRootView();
		Bitmap bitmap = Bitmap.createBitmap(rootView.getWidth(),
				rootView.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		rootView.draw(canvas);
		return bitmap;
	}

	/**
	 * chia se anh chup man hinh
	 */
	public void ChiaSe() {
		Toast.makeText(
				getApplicationContext(),
				"Take screenshot completed. Please share this to your friends.",
				Toast.LENGTH_SHORT).show();

		try {
			// If saveBitmap found no mounted storage, imagePath is still null; the exception that
			// follows is caught and nothing is shared.
			String imageurl = imagePath.toString();
			Intent shareIntent = new Intent();
			shareIntent.setAction(Intent.ACTION_SEND);
			shareIntent.setType("image/*");
			shareIntent.putExtra(Intent.EXTRA_STREAM,
					Uri.parse("file://" + imageurl));
			startActivity(shareIntent);
		} catch (Exception e) {
		}

	}

	/**
	 * save bitmap in GuessTheEmojis
	 * 
	 * @param bitmap
	 */
	public void saveBitmap(Bitmap bitmap) {

		if (android.os.Environment.getExternalStorageState().equals(
				android.os.Environment.MEDIA_MOUNTED)) {
			File sdcard = Environment.getExternalStorageDirectory();
			File dir = new File(sdcard.getAbsolutePath() + "/GuessTheEmojis/");

			if (!dir.exists()) {
				dir.mkdirs();
			}

			// Every screenshot overwrites the same file, compressed as JPEG at quality 85.
			imagePath = new File(dir + "/hintemoji.jpg");

			try {
				FileOutputStream fos = new FileOutputStream(imagePath);
				bitmap.compress(Bitmap.CompressFormat.JPEG, 85, fos);
				fos.flush();
				fos.close();
			} catch (IOException e) {
			}
		} 

	}

	// facebook interstitial ad
	private void LoadInterstitialAd() {
		// Loads the Facebook interstitial, the second choice in the win timer; its listener
		// callbacks do nothing.
		finterstitialAd = new InterstitialAd(EmojiQuestionActivity.this,
				getString(R.string.facebook_inner_id));
		finterstitialAd.setAdListener(new InterstitialAdListener() {

			@Override
			public void onError(Ad arg0, AdError arg1) {
			}

			@Override
			public void onAdLoaded(Ad arg0) {
			}

			@Override
			public void onAdClicked(Ad arg0) {
			}

			@Override
			public void onInterstitialDisplayed(Ad arg0) {
			}

			@Override
			public void onInterstitialDismissed(Ad arg0) {
			}
		});

		finterstitialAd.loadAd();
	}

	@Override
	public void onBackPressed() {
		Intent i_main = new Intent(getApplicationContext(), MainActivity.class);
		startActivity(i_main);

		// The StartApp back-press ad runs only when the index is odd; for example, at index 3 it
		// runs, at index 4 it does not.
		if (index % 2 != 0) {
			StartAppAd.onBackPressed(getApplicationContext());
		}

		finish();
		super.onBackPressed();
	}

	@Override
	protected void onResume() {
		// Reloads the score when the activity comes back to the front, for example after
		// EarnRubyActivity, so the display shows the stored balance.
		Load_RubyTuBoNho();
		tv_score.setText(score + "");
		adview_emoji.resume();
		super.onResume();
	}

	@Override
	protected void onPause() {
		adview_emoji.pause();
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		// Banners, the interstitial, the pending answer timer and every media player are released
		// here; the win and loss players exist only if they were created.
		adview_emoji.destroy();
		fadview_emoji.destroy();
		if (finterstitialAd != null) {
			finterstitialAd.destroy();
		}
		// A pending answer timer would open the result screen or touch a released player.
		if (checkgio != null) {
			checkgio.cancel();
		}
		soundclick.release();
		if (soundwin != null) {
			soundwin.release();
		}
		if (soundloss != null) {
			soundloss.release();
		}
		super.onDestroy();
	}

}
