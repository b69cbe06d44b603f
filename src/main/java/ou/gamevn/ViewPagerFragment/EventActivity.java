/*
 * Shows a fragment with one button that opens a Facebook page. The listener set in onViewCreated
 * calls LikePage, which gets its target from getFacebookPageURL and starts an ACTION_VIEW intent
 * with it. The target is an app URI built from FACEBOOK_PAGE_ID when the Facebook app package is
 * installed, and FACEBOOK_URL otherwise.
 */
package ou.gamevn.ViewPagerFragment;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import ou.gamevn.guesstheemoji.R;

public class EventActivity extends Fragment {
	 /**
	  * Both are public static and non-final, so other code can replace them at any time. They are
	  * read only when a click builds the URL.
	  */
	 public static String FACEBOOK_URL = "https://www.facebook.com/YOUR_FACEBOOK_PAGE";
     public static String FACEBOOK_PAGE_ID = "YOUR_FACEBOOK_PAGE_ID";
     Button bt_event;
     
     @Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container, 
			Bundle savedInstanceState) {
			// Inflate the layout for this fragment
			ViewGroup rootView = (ViewGroup) inflater.inflate(
					R.layout.fragment_event, container, false);
			
			return rootView;
			
		}
     @Override
     public void onViewCreated(View view, Bundle savedInstanceState) {
			super.onViewCreated(view, savedInstanceState);
			
			// The lookup is done here because the inflated view exists only after onCreateView
			// returns. A layout without this id would make setOnClickListener throw.
			bt_event=(Button)view.findViewById(R.id.button_event_fb);
			bt_event.setOnClickListener(new View.OnClickListener() {
		        @Override
		        public void onClick(View v) {
		        	
		        	LikePage();
		        }
		    });
			
     }
     /**
      * Installation is detected by asking PackageManager for the app package. If the package is
      * found, both version branches give the same app URI. NameNotFoundException means it is
      * absent, and the web URL is used. getActivity() must be non-null, so this works only while
      * the fragment is attached.
      */
     public String getFacebookPageURL() {
         PackageManager packageManager = getActivity().getPackageManager();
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
      * Any exception, such as no activity being able to handle the app URI, is swallowed, so a
      * failed tap shows nothing to the user.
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

}
