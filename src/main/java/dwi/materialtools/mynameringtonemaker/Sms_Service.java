/*
 * Started service that reports the app's package name and display name once to a remote endpoint,
 * then records whether that worked. onStartCommand stores the package name and runs send_sms off
 * the main thread. doInBackground posts both values through JSONParser. onPostExecute writes
 * "uname"="install" to "JsonData" when the reply's "success" equals 1, and then stops the service.
 * StartActivity starts this service only while "uname" is empty, so a successful report ends
 * further starts.
 */
package dwi.materialtools.mynameringtonemaker;

import android.app.Service;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.IBinder;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class Sms_Service extends Service {
	
	/**
	 * Set on each start before the task runs, and read by doInBackground.
	 */
	public static String PACKAGE_NAME;
	JSONParser jsonParser = new JSONParser();
	private static String url_sms = "http://www.installcounter.example/installcount/app_info_dream.php";
	
	private static final String TAG_SUCCESS = "success";
	JSONObject json;
	SharedPreferences pref;
	SharedPreferences.Editor edit;
	
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		PACKAGE_NAME = getApplicationContext().getPackageName();
		pref = getSharedPreferences("JsonData", MODE_PRIVATE);
		edit = pref.edit();	
		new send_sms().execute();
		
		return super.onStartCommand(intent, flags, startId);
		
	}
	
	class send_sms extends AsyncTask<String, String, String> {
		@Override
		protected String doInBackground(String... params) {
            String app_name=getResources().getString(R.string.app_name);
			List<NameValuePair> param = new ArrayList<NameValuePair>();
			param.add(new BasicNameValuePair("app_package", PACKAGE_NAME));
            param.add(new BasicNameValuePair("app_name",app_name));
			// report the app install through a POST request
			json = jsonParser.makeHttpRequest(url_sms,
					"POST", param);

			Log.d("service Response Tag.......", ""+json);
			 return null;
		 }
		protected void onPostExecute(String target) {
				super.onPostExecute(target);
				try {
					// If the key is missing, getInt throws JSONException, which is printed. In
					// that case, or for any value other than 1, "uname" stays empty and the next
					// connected StartActivity launch starts the service again.
					if (json.getInt(TAG_SUCCESS) == 1) {
							
						// remember that the install has been reported
						pref = getSharedPreferences("JsonData", MODE_PRIVATE);
						edit = pref.edit();	
						edit.putString("uname", "install");
								edit.commit();
						
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				// Runs whatever the outcome, so each start makes one attempt.
				stopSelf();
		}
	}
	@Override
	public void onDestroy() {
		super.onDestroy();
	}
}
