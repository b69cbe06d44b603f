/*
 * Adapts the monthly leaderboard rows for a ListView, laid out like myAdapter. Each row shows
 * rank, name, the level gain that TopLevelMonthActivity stored in level_new, and a profile
 * picture, with child views cached in a view_Mot_O tag on reused rows.
 */
package ou.gamevn.ViewPagerFragment;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.facebook.login.widget.ProfilePictureView;

import java.util.ArrayList;

import ou.gamevn.guesstheemoji.R;

public class myAdapter_month extends BaseAdapter {
    Context context;
    ArrayList<MyUser> ds_user =new ArrayList<MyUser>();
    MyUser userhientai;

    myAdapter_month(ArrayList<MyUser> arr, Context c) {
        context = c;
        // No copy is made: the fragment's list is used directly.
        ds_user = arr;
    }

    @Override
    public int getCount() {
        return ds_user.size();
    }
    @Override
    public Object getItem(int position) {
        return ds_user.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are not distinct; each is 0.
        return 0;
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Casting to Activity needs the context passed in to be an Activity.
        LayoutInflater inf=((Activity)context).getLayoutInflater();
        view_Mot_O mot_o;
        if(convertView==null)
        {
            // Only a newly inflated row looks up its child views, and then it stores them in the
            // tag.
            mot_o=new view_Mot_O();
            convertView=inf.inflate(R.layout.listview_item,null);
            mot_o.textview_stt=(TextView)convertView.findViewById(R.id.textView_stt);
            mot_o.Profilepicture_i=(ProfilePictureView)convertView.findViewById(R.id.profilePicture_i);
            mot_o.textview_FirstLastName=(TextView)convertView.findViewById(R.id.textView_name);
            mot_o.textview_sodiem=(TextView)convertView.findViewById(R.id.textView_diem);
            convertView.setTag(mot_o);
        }
        else
        {
            mot_o=(view_Mot_O)convertView.getTag();
        }
        // Position 4 is shown as rank 5.
        mot_o.textview_stt.setText(""+(position+1));
        mot_o.textview_FirstLastName.setText(ds_user.get(position).name);
        mot_o.textview_sodiem.setText(ds_user.get(position).level_new+"");
        mot_o.Profilepicture_i.setProfileId(ds_user.get(position).id);

        return convertView;
    }
}
