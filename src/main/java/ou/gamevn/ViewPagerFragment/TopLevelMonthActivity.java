/*
 * Shows a monthly leaderboard in a pager fragment. Each view build clears ds_user and starts
 * myGetAllUserHelper, which fetches users through MyFunctions.getAllUsersM off the UI thread,
 * reduces each row's level pair to a gain, and binds the rows to the list with myAdapter_month.
 * The task shares the fragment's c, pg_dialog and ds_user fields, showing the dialog before the
 * fetch and dismissing it before binding. Exceptions while fetching or parsing are caught, so the
 * list keeps the rows added before the failure.
 */
package ou.gamevn.ViewPagerFragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.facebook.login.widget.ProfilePictureView;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import ou.gamevn.JsonHelper.MyFunctions;
import ou.gamevn.guesstheemoji.R;

public class TopLevelMonthActivity extends Fragment {
    ProgressDialog pg_dialog;
    ListView lv_month;
    Context c;
    MyFunctions myfunctions ;
    MyUser user;
    ProfilePictureView ppv_f;
    ArrayList<MyUser> ds_user = new ArrayList<MyUser>();
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        ViewGroup rootView =  (ViewGroup) inflater.inflate(
                R.layout.fragment_top_month, container, false);
        lv_month = (ListView) rootView.findViewById(R.id.listView_leaderbroad__topmonth);
        ppv_f =(ProfilePictureView) rootView.findViewById(R.id.profilePicture_i);
        c=getActivity();
        // The pager keeps this fragment and rebuilds only its view, so the list is loaded anew.
        ds_user.clear();
        try {
            new myGetAllUserHelper().execute();
        }
        catch (Exception ex){}

        return rootView;
    }
    /**
     * Runs onPreExecute, doInBackground and onPostExecute in that order; only doInBackground runs
     * off the UI thread, so it touches no views.
     */
    public class myGetAllUserHelper extends AsyncTask<Void, Void, Void> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pg_dialog =  new ProgressDialog(c);
            pg_dialog.setMessage("đang load dữ liệu, chờ tí xíu bạn nhé!");
            pg_dialog.setIndeterminate(false);
            pg_dialog.setCancelable(true);
            pg_dialog.show();

        }
        @Override
        protected Void doInBackground(Void... params) {
            try {
                myfunctions = new MyFunctions(c);
                JSONObject jsonobject = myfunctions.getAllUsersM();
                //kiem tra thanh cong:
                int thanhcong = Integer.parseInt(jsonobject.getString("thanhcong"));

                if (thanhcong == 1) {
                    // truyen mang JSON vào:
                    JSONArray jsonarray = jsonobject.getJSONArray("sanpham");

                    String id;
                    String name;
                    int level_new;
                    int level_old;
                    int score;
                    int ivfriends;
                    int level;

                    for (int i = 0; i < jsonarray.length(); i++) {
                        JSONObject Job = jsonarray.getJSONObject(i);
                        id = Job.getString("id");
                        name = Job.getString("name");
                        level_new = Job.getInt("level_new");
                        level_old = Job.getInt("level_old");
                        score = Job.getInt("score");
                        ivfriends = Job.getInt("ivfriends");
                        // The gain is the new level minus the old one: level_new 9 and level_old 6
                        // give 3, while equal levels give 0, which is shown as 1.
                        level=level_new-level_old;
                        if (level==0){
                            level=1;
                        }
                        else
                        {
                            level=level_new-level_old;
                        }

                        // truyền dữ liệu vào MyUser:
                        user=new MyUser();
                        user.id=id;
                        user.name=name;
                        user.score=score;
                        // The gain is stored in level_new because myAdapter_month displays that
                        // field as the row's value.
                        user.level_new=level;
                        user.ivfriends=ivfriends;

                        // add danh sach user;
                        ds_user.add(user);
                    }
                    //ket thuc vong lap:
                }
            }
            catch(Exception ex){}
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            // The dialog is dismissed whether or not any rows were loaded.
            pg_dialog.dismiss();
            // c is null if the fragment had no activity when its view was built, and then no
            // adapter is set.
            if (c!=null && ds_user!=null) {
                lv_month.setAdapter(new myAdapter_month(ds_user, c));
            }
            super.onPostExecute(result);
        }
    }
}
