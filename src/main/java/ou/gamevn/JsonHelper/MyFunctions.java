/*
 * Defines the client calls to the game server. The constructor creates one JSONParser, and each
 * method pairs a fixed endpoint with a list of name/value parameters. That list is empty for the
 * three user-list calls and the link call, and holds six fields for CheckUserUI. The method hands
 * both to jsonparser.getJSONFromUrl and returns the JSONObject it gets back, unchanged.
 */
package ou.gamevn.JsonHelper;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class MyFunctions {
	/**
	 * Created in the constructor and shared by every request method, so calls on one instance all
	 * go through this one parser. Its result is returned as-is with no null check in this class.
	 */
	JSONParser jsonparser;
	
	/**
	 * Endpoint fields. alluserurl, alluserurlM, alluserurlF and linkinstall are requested with no
	 * parameters; checkuser is requested with the six CheckUserUI fields.
	 */
	String alluserurl = "http://api.example/getuserleademoji.php";
    String alluserurlM = "http://api.example/getuserleademojiM.php";
    String alluserurlF="http://api.example/getuserleademojiF.php";
    String checkuser="http://api.example/checkandupdateUemoji.php";
    String linkinstall="http://api.example/linkinstall4pic1song.php";
    Context context;
	
	public MyFunctions(Context context){
		this.context=context;
        jsonparser=new JSONParser();
		 	 
	}
	 public JSONObject getAllUsers(){
    	
    	List<NameValuePair> cacdoiso= new ArrayList<NameValuePair>();
        JSONObject jobj= jsonparser.getJSONFromUrl(alluserurl, cacdoiso );
        return jobj;
    	
    } 
    public JSONObject getAllUsersM(){
    	List<NameValuePair> cacdoiso= new ArrayList<NameValuePair>();
        JSONObject jobj= jsonparser.getJSONFromUrl(alluserurlM, cacdoiso );
        return jobj;
	} 
    public JSONObject getAllUsersF(){
    	List<NameValuePair> cacdoiso= new ArrayList<NameValuePair>();
        JSONObject jobj= jsonparser.getJSONFromUrl(alluserurlF, cacdoiso );
        return jobj;
	} 	
    /**
     * Numbers are sent as decimal strings, so score 120 becomes "120". id, name and device go into
     * their pairs as given, even if null. LoginInfoActivity calls getInt on the result inside a
     * try, so a null result there is logged and treated as 0.
     */
    public JSONObject CheckUserUI(String id, String name, int score, int level_new, String device, int ivfriends){
    	List<NameValuePair> cacdoiso= new ArrayList<NameValuePair>();
        cacdoiso.add(new BasicNameValuePair("id", id));
        cacdoiso.add(new BasicNameValuePair("name", name));
        cacdoiso.add(new BasicNameValuePair("score", String.valueOf(score)));
        cacdoiso.add(new BasicNameValuePair("level_new", String.valueOf(level_new)));
        cacdoiso.add(new BasicNameValuePair("device", device));
        cacdoiso.add(new BasicNameValuePair("ivfriends", String.valueOf(ivfriends)));
        JSONObject jobj= jsonparser.getJSONFromUrl(checkuser, cacdoiso );
        return jobj;
	}
    public JSONObject getAllLink(){
    	
    	List<NameValuePair> cacdoiso= new ArrayList<NameValuePair>();
        JSONObject jobj= jsonparser.getJSONFromUrl(linkinstall, cacdoiso );
        return jobj;
    	
    } 
}
