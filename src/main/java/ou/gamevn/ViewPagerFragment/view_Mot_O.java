/*
 * Caches one leaderboard row's child views in its tag, so adapters skip repeated findViewById
 * lookups when rows are reused.
 */
package ou.gamevn.ViewPagerFragment;

import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.login.widget.ProfilePictureView;

public class view_Mot_O {
    TextView textview_stt;
    ProfilePictureView Profilepicture_i;
    TextView textview_FirstLastName;
    TextView textview_cauhoi;
    TextView textview_sodiem;
    ImageView iv_huychuong;

}
