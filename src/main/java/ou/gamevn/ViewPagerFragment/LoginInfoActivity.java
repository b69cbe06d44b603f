/*
 * Runs a profile screen that ties Facebook login to locally stored game progress and a once-a-day
 * invite reward. Login results arrive through callbackManager (fed by onActivityResult) and
 * through the trackers started in onCreate. Each route ends in displayMessage, which loads the
 * encrypted score and level index from the "MYSUGGET" preferences, fills the views and starts
 * AsynTaskCheckUser to send them to the server through MyFunctions. The invite button adds 20 to
 * the stored score when no invite date is saved or the saved date is old enough, then stores
 * today's date. TinhNgaySetBackground reads that same date to choose the button's look.
 */
package ou.gamevn.ViewPagerFragment;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.facebook.AccessToken;
import com.facebook.AccessTokenTracker;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.Profile;
import com.facebook.ProfileTracker;
import com.facebook.login.LoginResult;
import com.facebook.login.widget.LoginButton;
import com.facebook.login.widget.ProfilePictureView;
import com.facebook.share.model.AppInviteContent;
import com.facebook.share.widget.AppInviteDialog;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import ou.gamevn.JsonHelper.MyFunctions;
import ou.gamevn.guesstheemoji.R;
import ou.gamevn.hanller.ConnectionDetector;
import ou.gamevn.hanller.MCrypt;

public class LoginInfoActivity extends Fragment 
{
	
	
	/**
	 * Public static and non-final. They are read only when getFacebookPageURL builds the link for
	 * the fan-page button.
	 */
	public static String FACEBOOK_URL = "https://www.facebook.com/YOUR_FACEBOOK_PAGE";
    public static String FACEBOOK_PAGE_ID = "YOUR_FACEBOOK_PAGE_ID";
    Context ctxt;
	Button bt_fanpage_support;
	LoginButton bt_login;
	Button  bt_ivFriends;
	ProfilePictureView iv_profilefb;
	TextView tv_name,tv_ruby,tv_totallevel;
	
	ConnectionDetector cd;
	
	/**
	 * The one key passed to every MCrypt encrypt and decrypt call in this class, so the score and
	 * index entries are written and read with the same key.
	 */
	String key_AES ="YOUR_AES_KEY";
	/**
	 * In-memory copies of stored values. score starts at 100 and index at 0, and the Load methods
	 * overwrite both before display, upload or reward.
	 */
	int score=100;
	int index = 0;
	/**
	 * Sent to the server as ivfriends. Nothing in this class assigns it after this initializer.
	 */
	int ivfriends=0;
	/**
	 * Device identifier sent to the server. GetDeviceID fills it, and it stays "" if that lookup
	 * fails.
	 */
	String wf="";
	
	/* những thông tin cần để kiểm tra ngày, giờ tính thời gian*/
	private int Nam;
	private int Thang;
	private int Ngay;
	String ngay_invited;
	/**
	 * ngayhtai holds today at midnight and dd the dd/MM/yyyy format. Both are rebuilt on every
	 * TinhNgaySetBackground and Invite_Friend_Click call. ngay_invited holds the last rewarded
	 * date string read from preferences.
	 */
	Date ngayhtai;
	Date ngaycu;
	SimpleDateFormat dd;
	/**
	 * Shows the award dialog three seconds after a reward. It is kept in a field so onDestroy can
	 * cancel it.
	 */
	CountDownTimer checkgio;
	
	MediaPlayer soundclick;
	/**
	 * Loaded from the KEY_ISSOUND preference in onViewCreated, with a default of true. Click
	 * sounds play only while it is set.
	 */
	Boolean issound=true;
	
	Profile profile;
	MyFunctions myfunctions;
	
	private CallbackManager callbackManager;
	private AccessTokenTracker accessTokenTracker;
	private ProfileTracker profileTracker;
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The SDK is initialized before the CallbackManager and trackers below are created, since
		// they depend on it.
		FacebookSdk.sdkInitialize(getActivity().getApplicationContext());
		
		callbackManager = CallbackManager.Factory.create();
			
		// A login also changes the token, so the views are cleared here and then refilled by
		// displayMessage from the profile callback or the login success callback.
		accessTokenTracker = new AccessTokenTracker() {
			@Override
			protected void onCurrentAccessTokenChanged(
					AccessToken oldAccessToken, AccessToken currentAccessToken) {
				// clear the displayed profile when the token changes
				iv_profilefb.setProfileId("");
				tv_name.setText("");
				tv_ruby.setText("");
				tv_totallevel.setText("");
			}
		};
		profileTracker = new ProfileTracker() {
			@Override
			protected void onCurrentProfileChanged(Profile oldProfile,
					Profile newProfile) {
				// newProfile is null after logout, and displayMessage ignores null. On logout,
				// clearing the views comes from the token tracker instead.
				displayMessage(newProfile);
			}
		};
		
		// Tracking is stopped in onStop and restarted in onResume, so these callbacks arrive only
		// between those two points.
		accessTokenTracker.startTracking();
		profileTracker.startTracking();
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, 
	Bundle savedInstanceState) {
	// Inflate the layout for this fragment
	ViewGroup rootView = (ViewGroup) inflater.inflate(
			R.layout.fragment_login_info, container, false);
	
	return rootView;
	
}
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		
		LoginButton loginButton=(LoginButton)view.findViewById(R.id.login_button);
		iv_profilefb= (ProfilePictureView) view.findViewById(R.id.imageView_profile_fb);
		bt_ivFriends = (Button)view.findViewById(R.id.button_invite_friends_login);
		bt_fanpage_support = (Button)view.findViewById(R.id.button_fanpage_support);
		tv_name=(TextView)view.findViewById(R.id.tv_name);
		tv_ruby=(TextView)view.findViewById(R.id.tv_ruby);
		tv_totallevel=(TextView)view.findViewById(R.id.tv_tongsolevel);
		// ctxt is the hosting activity. The dialogs, preference reads and getFacebookPageURL all
		// use it.
		ctxt=getActivity();	
		
		// setFragment(this) sends the login activity's result to this fragment's onActivityResult,
		// which must pass it on to callbackManager for callback to fire.
		loginButton.setReadPermissions("user_friends");
        loginButton.setFragment(this);
        loginButton.registerCallback(callbackManager, callback);
        
        // The same "MYSUGGET" file also holds the score, the index and the invite date.
        SharedPreferences pref = ctxt.getSharedPreferences("MYSUGGET", Context.MODE_PRIVATE);
		issound =pref.getBoolean("KEY_ISSOUND",true);
      	
       // Created once per view and released in onDestroyView. Both listeners reuse it and call
       // seekTo(0) when a click arrives mid-sound, so the sound restarts from the beginning.
       soundclick=MediaPlayer.create(ctxt, R.raw.click);//sound click
      	
       cd= new ConnectionDetector(ctxt);
       
        bt_ivFriends.setOnClickListener(new View.OnClickListener() {
			
				@Override
				public void onClick(View v) {
				
				if(issound)
				{
					if(soundclick.isPlaying())
					{
						soundclick.seekTo(0);
						
					}
					soundclick.start();
				}
				// Invite_Friend_Click runs the same sound block again before doing its own work.
				Invite_Friend_Click();
				
			}
		});
        // The fan-page button plays the click sound, then opens the page through LikePage.
        bt_fanpage_support.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(issound)
				{
					if(soundclick.isPlaying())
					{
					 soundclick.seekTo(0);
						
					}
					soundclick.start();
				}
				LikePage();
				
			}
		});
       
	}
	 
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Without this forwarding, the LoginButton's result never reaches callback and onSuccess
        // does not run.
        callbackManager.onActivityResult(requestCode, resultCode, data);
    }
    
    private FacebookCallback<LoginResult> callback = new FacebookCallback<LoginResult>() {
        @Override
        public void onSuccess(LoginResult loginResult) {
        	// The returned token is not used. If Profile.getCurrentProfile is still null at this
        	// point, displayMessage does nothing and the views are left for the profile tracker's
        	// callback to fill.
        	loginResult.getAccessToken();
        	profile = Profile.getCurrentProfile();
        	displayMessage(profile);
        }

        // Cancel and error leave the screen as it was and show no message.
        @Override
        public void onCancel() {
        }

        @Override
        public void onError(FacebookException exception) {
        }
    };
    
    /**
     * The preference loads run before setText so the views show stored values. GetDeviceID runs
     * before the task so wf is set when the task reads it. A null profile leaves every view
     * unchanged.
     */
    private void displayMessage(Profile profile){
    	
        if(profile != null){
        	iv_profilefb.setProfileId(profile.getId());
        	
        	Load_RubyTuBoNho();
			Load_CauHoiTuBoNho();
			GetDeviceID();
			tv_name.setText("Name: "+profile.getName());
			tv_ruby.setText("Ruby: "+score);
			// An index of 0 or 1 shows "Total Level: 1"; from 2 up the index is shown as is, so
			// index 5 shows 5.
			if(index==0)
			{
				tv_totallevel.setText("Total Level: "+(index+1));
				
			}
			else
			{
				tv_totallevel.setText("Total Level: "+index);
			}
			
			// A new task starts on every call, and onResume calls this method whenever a profile
			// exists, so the server is contacted on each resume while logged in.
			new AsynTaskCheckUser().execute();
        }
       
    }

	@Override
	public void onStop() {
		super.onStop();
		accessTokenTracker.stopTracking();
		profileTracker.stopTracking();
	}
	
	@Override
	public void onDestroyView() {
		// Paired with the create in onViewCreated. The player is unusable after release, and the
		// buttons that use it go away with the view.
		soundclick.release();
		super.onDestroyView();
	}

	@Override
	public void onDestroy() {
		// no award dialog after the screen is gone
		if (checkgio != null)
			checkgio.cancel();
		super.onDestroy();
	}

	@Override
	public void onResume() {
		super.onResume();
		// tracking stopped in onStop starts again here
		accessTokenTracker.startTracking();
		profileTracker.startTracking();
		// Re-reads the profile on every resume, so login changes made while the trackers were
		// stopped still reach the views.
		profile = Profile.getCurrentProfile();
		
        if(profile != null){
        	displayMessage(profile);
        }
        else
        {
        	iv_profilefb.setProfileId("");
			tv_name.setText("");
			tv_ruby.setText("");
			tv_totallevel.setText("");
        }
        
        /* Set the day for backgound*/
		TinhNgaySetBackground();
		
	}
	
	/**
	 * Any exception, such as a missing Wi-Fi service, is swallowed and wf keeps its previous
	 * value.
	 */
	public void GetDeviceID(){
		try{
			WifiManager wm = (WifiManager) getActivity().getSystemService(Context.WIFI_SERVICE);
			wf = wm.getConnectionInfo().getMacAddress();
		}catch(Exception e){
			
		}
	}
	/**
	 * The default is MCrypt's encryption of "100". A missing entry decrypts through the same path,
	 * and text that fails to parse falls back to the decrypted default. An exception from MCrypt
	 * itself reaches the outer catch and leaves score unchanged.
	 */
	public void Load_RubyTuBoNho() {
		 try{
		        // Đọc bằng SharedPreferences
		       SharedPreferences pref = getActivity().getSharedPreferences("MYSUGGET", Context.MODE_PRIVATE);
		       
		       String score_default=MCrypt.encrypt(key_AES, "100");
		       String score_laytushare=pref.getString("KEY_LINKDOWMLOAD_ABC_KT",score_default);
		       String score_giaima=MCrypt.decrypt(key_AES, score_laytushare);
		       try{
		       score=Integer.parseInt(score_giaima.trim());
		       }
		       catch (Exception e) {
		    	   String score_giaima_default=MCrypt.decrypt(key_AES, score_default);
		    	   score=Integer.parseInt(score_giaima_default.trim());
			}
		      
		   }catch(Exception e){
		       
		       
		   }
		}
	/**
	 * The encrypted score goes under KEY_LINKDOWMLOAD_ABC_KT, the key Load_RubyTuBoNho reads, and
	 * a plain copy goes under KEY_RUBY_SCORE. If encryption throws, only the plain copy is
	 * updated. commit writes synchronously before returning.
	 */
	public void Save_RubyXuongBoNho(){
	        // Ghi(Save) bằng thư viện SharedPreferences
	        SharedPreferences luuch = getActivity().getSharedPreferences("MYSUGGET", Context.MODE_PRIVATE);       
	       SharedPreferences.Editor editor = luuch.edit();
	       try{
	        String score_can_mahoa=String.valueOf(score);	
	        String score_mahoa=MCrypt.encrypt(key_AES,score_can_mahoa);
	        editor.putString("KEY_LINKDOWMLOAD_ABC_KT", score_mahoa);//ghi encode
		       }
		    catch (Exception e) {
			}
	        editor.putInt("KEY_RUBY_SCORE", score);
	        editor.commit();
	    }

	/**
	 * Same pattern as Load_RubyTuBoNho, using the KEY_LINKDOWMLOAD_XYZ_Q key and a default of "0".
	 * A failure leaves index at its last value, which is 0 until first loaded.
	 */
	public void Load_CauHoiTuBoNho() {
		 try{
		        // Đọc bằng SharedPreferences
		       SharedPreferences pref = getActivity().getSharedPreferences("MYSUGGET", Context.MODE_PRIVATE);
		       
		       String index_default=MCrypt.encrypt(key_AES, "0");
		       String index_laytushare=pref.getString("KEY_LINKDOWMLOAD_XYZ_Q",index_default);
		       String index_giaima=MCrypt.decrypt(key_AES, index_laytushare);
		       try{
		       index=Integer.parseInt(index_giaima.trim());
		       }
		       catch (Exception e) {
		    	   String index_giaima_default=MCrypt.decrypt(key_AES, index_default);
		    	   index=Integer.parseInt(index_giaima_default.trim());
			}
		      
		   }catch(Exception e){
		       
		       
		   }
		}
		
	/**
	 * When AppInviteDialog.canShow() is false, nothing is shown, although the caller has already
	 * added and saved the reward.
	 */
	private void InviteFbFriends()
	{
		String appLinkUrl="https://fb.me/YOUR_APP_LINK_ID";
		String previewImageUrl = "https://images.example/img_main_logo.png";
		if (AppInviteDialog.canShow()) {
	        AppInviteContent content = new AppInviteContent.Builder()
	                .setApplinkUrl(appLinkUrl)
	                .setPreviewImageUrl(previewImageUrl)
	                .build();
	        AppInviteDialog.show(this, content);
	    }
	}
	/**
	 * Chooses the invite button's drawable from the saved invite date. It uses the active effect
	 * when no date is saved or the elapsed-time test passes, and the finished look otherwise. A
	 * date string that fails to parse leaves the background as it was.
	 */
	private void TinhNgaySetBackground()
	{
		/*Lấy ngày,tháng năm hiện tại */
		final Calendar c = Calendar.getInstance();
		Nam = c.get(Calendar.YEAR);
		Thang = c.get(Calendar.MONTH);
		Ngay = c.get(Calendar.DAY_OF_MONTH);

		dd = new SimpleDateFormat();
		// Lenient parsing rolls out-of-range fields over instead of throwing.
		dd.applyPattern("dd/MM/yyyy");// dd/MM/yyyy-ngay/thang/nam
		dd.setLenient(true);

		/* Khởi tạo 1 đối tượng mới từ năm taạ,ngay ta lấy về*/
		ngayhtai = new Date(Nam - 1900, Thang, Ngay);	
		
		/*lấy ngày tháng năm đã lưu */
		SharedPreferences pref = getActivity().getSharedPreferences("MYSUGGET",Context.MODE_PRIVATE);
		// getString returns null when no invite has ever been rewarded, which selects the first
		// branch.
		ngay_invited = pref.getString("songay_ivf", null);
		
		if(ngay_invited==null )//= null thì lần đầu chơi
		{
			bt_ivFriends.setBackgroundResource(R.drawable.button_invite_friends_effect);
		}
		else 
		{
			try {
				Date ngaycu = dd.parse(ngay_invited);
				/*quy doi ngay thanh long*/
				long ndi = ngaycu.getTime();
				long nde = ngayhtai.getTime();
				// Both dates fall at midnight, so the difference is in whole days. The same day
				// gives 0, while the previous day gives 86,400,000 ms, which is 24 hours, and
				// 24/14 = 1 passes.
				if(((nde-ndi)/1000/60/60/14)>=1)//at least 14 hours since the saved date
				{
					bt_ivFriends.setBackgroundResource(R.drawable.button_invite_friends_effect);	
				}
				else
				{
					bt_ivFriends.setBackgroundResource(R.drawable.bt_earnruby_option_invite_end);
					
				}
			} catch (Exception e) {
			}
		}
	}	
	/**
	 * Checks the connection, rebuilds today's date, and loads the saved invite date and the score.
	 * It then either grants +20, stores today and opens the invite dialog, or explains the limit.
	 * The reward is saved before the invite dialog opens and does not depend on any invite being
	 * sent.
	 */
	public void Invite_Friend_Click()
	{
		if(issound)
		{
			if(soundclick.isPlaying())
			{
				soundclick.seekTo(0);
				
			}
			soundclick.start();
		}	
		
	
	/*kiem tra internet*/
	if(cd.isConnectingToInternet())
	{
		/*cong tien luot moi- 1 luot moi da click 
		 *  --Diem+20xu ruby-InviteFbFriends()
		 */
		
		/*Lấy ngày,tháng năm hiện tại */
		final Calendar c = Calendar.getInstance();
		Nam = c.get(Calendar.YEAR);
		Thang = c.get(Calendar.MONTH);
		Ngay = c.get(Calendar.DAY_OF_MONTH);

		dd = new SimpleDateFormat();
		dd.applyPattern("dd/MM/yyyy");// dd/MM/yyyy-ngay/thang/nam
		dd.setLenient(true);

		/* Khởi tạo 1 đối tượng mới từ năm taạ,ngay ta lấy về*/
		ngayhtai = new Date(Nam - 1900, Thang, Ngay);	
		
		/*lấy ngày tháng năm đã lưu */
		SharedPreferences pref = ctxt.getSharedPreferences("MYSUGGET",Context.MODE_PRIVATE);
		ngay_invited = pref.getString("songay_ivf", null);
		
		/* lấy điểm đã lưu*/
		Load_RubyTuBoNho();

		// The score was reloaded just above, so the +20 applies to the stored value; a stored 100
		// becomes 120.
		if(ngay_invited==null )//= null thì lần đầu chơi
		{
			
			score=score+20;
			Save_RubyXuongBoNho();
			/*Lưu lại ngày vào share prefrence*/
			SharedPreferences luuch = ctxt.getSharedPreferences("MYSUGGET", Context.MODE_PRIVATE);
		  
		   SharedPreferences.Editor editor = luuch.edit();
		  
		    // This dd/MM/yyyy string of today is what TinhNgaySetBackground and the next click
		    // compare against.
		    editor.putString("songay_ivf", dd.format(ngayhtai));
		   
		   
		    editor.commit();
			
			InviteFbFriends();
			
			 // Runs for 3000 ms with 1000 ms ticks, and onTick does nothing, so the timer only
			 // delays the award dialog. The dialog's OK re-runs TinhNgaySetBackground, which
			 // switches the button to the finished drawable.
			 checkgio = new CountDownTimer( 3000,1000) {
			       @Override
			       public void onTick(long millisUntilFinished) {
			          
			       }

			       @Override
			       public void onFinish() {
						AlertDialog alertDialog;
					
						AlertDialog.Builder alertDialogBuildertb1 = new AlertDialog.Builder(ctxt);
						alertDialogBuildertb1.setTitle("Award Ruby");
						alertDialogBuildertb1.setIcon(R.drawable.icon_info);
						
						alertDialogBuildertb1.setMessage("You have received +20 RUBY for invite friends")
								.setPositiveButton("OK", new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog, int id) {
									dialog.cancel();
						
									/*cap nhat lai background nut moi ban */
									TinhNgaySetBackground();
									}
								});
						alertDialog = alertDialogBuildertb1.create();
						alertDialog.show();
			       }

			    }.start();
		}
		else //!=null
		{
			// A parse failure is swallowed, so the click then gives no reward and no dialog.
			try {
				Date ngaycu = dd.parse(ngay_invited);
				/*quy doi ngay thanh long*/
				long ndi = ngaycu.getTime();
				long nde = ngayhtai.getTime();
				if(((nde-ndi)/1000/60/60/14)>=1)//at least 14 hours since the saved date
				{
					// Same steps as the first-time branch: add 20, save the score and today's
					// date, open the invite, then start the delayed award dialog.
					score=score+20;
					Save_RubyXuongBoNho();
					/*Lưu lại ngày vào share prefrence*/
					SharedPreferences luuch = ctxt.getSharedPreferences("MYSUGGET", Context.MODE_PRIVATE);
				  
				   SharedPreferences.Editor editor = luuch.edit();
				  
				    editor.putString("songay_ivf", dd.format(ngayhtai));
				   
				   
				    editor.commit();
					
					InviteFbFriends();
					 checkgio = new CountDownTimer( 3000,1000) {
					       @Override
					       public void onTick(long millisUntilFinished) {
					          
					       }

					       @Override
					       public void onFinish() {
								AlertDialog alertDialog;
							
								AlertDialog.Builder alertDialogBuildertb1 = new AlertDialog.Builder(ctxt);
								alertDialogBuildertb1.setTitle("Award Ruby");
								alertDialogBuildertb1.setIcon(R.drawable.icon_info);
								
								alertDialogBuildertb1.setMessage("You have received +20 RUBY for invite friends ")
										.setPositiveButton("OK", new DialogInterface.OnClickListener() {
											@Override
											public void onClick(DialogInterface dialog, int id) {
											dialog.cancel();
											
											/*cap nhat lai background nut moi ban */
											TinhNgaySetBackground();
											}
										});
								alertDialog = alertDialogBuildertb1.create();
								alertDialog.show();
							}				

					    }.start();
				}
				else //false
				{
					/*Chua den luot ban duoc moi ban tiep  */
					
					AlertDialog alertDialog;
				
					// Reached when the saved date is today or later, since only then does the
					// whole-day difference divided by 14 hours stay below 1.
					AlertDialog.Builder alertDialogBuildertb1 = new AlertDialog.Builder(ctxt);
					alertDialogBuildertb1.setTitle("Invite Friends");
					alertDialogBuildertb1.setIcon(R.drawable.icon_info);
					
					alertDialogBuildertb1.setMessage("Today, You have compledted. Please come back tomorrow")
							.setPositiveButton("OK", new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int id) {
								dialog.cancel();
								}
							});
					alertDialog = alertDialogBuildertb1.create();
					alertDialog.show();
					
					
				}
				
			} catch (Exception e) {}
		}
	}
	else
	{
		/*khong kiet noitinternet*/
		AlertDialog alertDialog;
		
		// Offline branch; nothing is loaded or saved.
		AlertDialog.Builder alertDialogBuildertb1 = new AlertDialog.Builder(ctxt);
		alertDialogBuildertb1.setTitle("Invite Friends");
		alertDialogBuildertb1.setIcon(R.drawable.icon_info);
		
		alertDialogBuildertb1.setMessage("Sorry, Please make sure you can connect to internet")
				.setPositiveButton("OK", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int id) {
					dialog.cancel();
					}
				});
		alertDialog = alertDialogBuildertb1.create();
		alertDialog.show();
	
	}
	
	
}
	
	/**
	 * Same lookup as in EventActivity, but through ctxt. ctxt is set in onViewCreated, so this
	 * works only after the view exists.
	 */
	public String getFacebookPageURL() {
	    PackageManager packageManager = ctxt.getPackageManager();
	    String s;
	    try {
	        int versionCode = packageManager.getPackageInfo("com.facebook.katana", 0).versionCode;
	        if (versionCode >= 3002850) { //newer versions of fb app
	        	s=("fb://page/" + FACEBOOK_PAGE_ID);
	        } else { //older versions of fb app
	       	 s=("fb://page/" + FACEBOOK_PAGE_ID);
	        }
	    } catch (PackageManager.NameNotFoundException e) {
	       s=(FACEBOOK_URL); //normal web url
	        
	    }
	   return s; 
	}
	
	/**
	 * Exceptions from parsing or starting the intent are swallowed.
	 */
	private void LikePage() {
	    try {
	        String facebookUrl = getFacebookPageURL();
	        Intent facebookIntent = new Intent(Intent.ACTION_VIEW);
	        facebookIntent.setData(Uri.parse(facebookUrl));
	        startActivity(facebookIntent);
	    } catch (Exception e) {
	    }
	}
	
	/**
	 * Runs the server sync off the main thread. The "thanhcong" value from the response is
	 * returned, but onPostExecute does nothing with it.
	 */
	public class AsynTaskCheckUser extends AsyncTask<Void, Void, Integer>{
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}
		@Override
		protected Integer doInBackground(Void... params) {
			
			 // Reloading here makes the upload reflect the preferences at run time. device comes
			 // from wf, which GetDeviceID set just before execute.
			 Load_RubyTuBoNho();
			 Load_CauHoiTuBoNho();
			 
			 profile= Profile.getCurrentProfile();
			String id=profile.getId();
			String name=profile.getName();
			String device=wf;
			
			Integer thanhcong=0;
			try{
				myfunctions= new MyFunctions(ctxt);
				 // Any failure in the request or in reading "thanhcong", including a null
				 // response, is logged, and the result stays 0.
				 thanhcong= myfunctions.CheckUserUI(id, name, score, index, device,ivfriends).getInt("thanhcong");
			}
			catch(Exception e)
			{
				Log.d("loi", "khong tao json duoc, khong dang ki duoc "+ e.toString());
			}
			
			
			return thanhcong;
		}
		@Override
		protected void onPostExecute(Integer thanhcong) {
			super.onPostExecute(thanhcong);
		}
	}
}
