/*
 * Shows an all-time leaderboard in a pager fragment. Each time its view is built, it clears
 * ds_user and starts myGetAllUserHelper. That task fetches users through MyFunctions.getAllUsers
 * off the UI thread, turns the JSON rows into MyUser objects in ds_user, and then binds them to
 * the list with myAdapter. The fields c, pg_dialog and ds_user are shared with the inner task, so
 * c must be set before the task starts, and ds_user is only read for display after the background
 * step ends. Any exception while fetching or parsing is caught, which leaves the list with
 * whatever rows were added first.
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

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import ou.gamevn.JsonHelper.MyFunctions;
import ou.gamevn.guesstheemoji.R;

public class TopLevelFulltimeActivity extends Fragment {
    ProgressDialog pg_dialog;
    ListView lv_fulltime;
    Context c;
    MyFunctions myfunctions ;
    MyUser user;
    /**
     * Filled by the background task and passed as the same list object to the adapter, so its rows
     * are the ones displayed.
     */
    ArrayList<MyUser> ds_user = new ArrayList<MyUser>();

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        ViewGroup rootView =  (ViewGroup) inflater.inflate(
                R.layout.fragment_top_fulltime, container, false);

        lv_fulltime = (ListView) rootView.findViewById(R.id.listView_leaderbroad_fulltime);

        //tham chiếu Context:
        c=getActivity();
        // The pager keeps this fragment and rebuilds only its view, so the list is loaded anew.
        ds_user.clear();

        try {
            // The task's onPreExecute runs on the UI thread before doInBackground, so the dialog
            // appears before loading begins.
            new myGetAllUserHelper().execute();
        }
        catch (Exception ex){}

        return rootView;
    }
    public class myGetAllUserHelper extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pg_dialog =  new ProgressDialog(c);
            pg_dialog.setMessage("đang load dữ liệu! chờ tí xíu bạn nhé!");
            pg_dialog.setIndeterminate(false);
            pg_dialog.setCancelable(true);
            pg_dialog.show();
        }

        @Override
        protected Void doInBackground(Void... params) {
            try {
                myfunctions = new MyFunctions(c);
                JSONObject jsonobject = myfunctions.getAllUsers();
                //kiem tra thanh cong:
                int thanhcong = Integer.parseInt(jsonobject.getString("thanhcong"));

                if (thanhcong == 1) {
                    // truyen mang JSON vào:
                    JSONArray jsonarray = jsonobject.getJSONArray("sanpham");

                    String id;
                    String name;
                    int level_new;
                    int score;
                    int ivfriends;

                    for (int i = 0; i < jsonarray.length(); i++) {
                        JSONObject Job = jsonarray.getJSONObject(i);
                        id = Job.getString("id");
                        name = Job.getString("name");
                        level_new = Job.getInt("level_new");
                        score = Job.getInt("score");
                        ivfriends = Job.getInt("ivfriends");
                        // A level of 0 is shown as 1: level_new 0 becomes 1, while 5 stays 5.
                        if (level_new==0){
                            level_new=1;
                        }

                        // truyền dữ liệu vào MyUser:
                        user=new MyUser();
                        user.id=id;
                        user.name=name;
                        user.score=score;
                        user.level_new=level_new;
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
            pg_dialog.dismiss();
            // c is null when getActivity returned null at view creation, and in that case no
            // adapter is set.
            if (c!=null && ds_user!=null) {
                lv_fulltime.setAdapter(new myAdapter(ds_user, c));
            }
            super.onPostExecute(result);
        }
    }
}
