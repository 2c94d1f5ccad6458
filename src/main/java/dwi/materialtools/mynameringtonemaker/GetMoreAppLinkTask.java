/*
 * Posts this app's package name to the more-apps endpoint off the main thread. Back on the main
 * thread, it turns the reply's apps array into MoreAppModel entries in the static
 * Constant.MOREAPPLIST, which the start screen reads afterwards.
 */
package dwi.materialtools.mynameringtonemaker;

import android.os.AsyncTask;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fetches the maker's app list into Constant.MOREAPPLIST. When showDialog is set, the start
 * screen is called back once the fetch is done, with or without a list.
 */
public class GetMoreAppLinkTask extends AsyncTask<Void, Void, JSONObject> {

	private static String url_more_apps = "http://www.installcounter.example/installcount/more_apps.php";

	private StartActivity activity;
	private boolean showDialog;

	public GetMoreAppLinkTask(StartActivity activity, boolean showDialog) {
		this.activity = activity;
		this.showDialog = showDialog;
	}

	@Override
	protected JSONObject doInBackground(Void... params) {
		List<NameValuePair> param = new ArrayList<NameValuePair>();
		param.add(new BasicNameValuePair("app_package", activity.getPackageName()));
		return new JSONParser().makeHttpRequest(url_more_apps, "POST", param);
	}

	@Override
	protected void onPostExecute(JSONObject json) {
		try {
			// A success value other than 1 leaves the list as it was. A missing success field
			// throws JSONException, which lands in the catch with the same result.
			if (json.getInt("success") == 1) {
				JSONArray apps = json.getJSONArray("apps");
				// The list is cleared only after success is confirmed, so a failed fetch keeps the
				// previous list. If an entry throws partway, the list keeps only the entries read
				// before it.
				Constant.MOREAPPLIST.clear();
				for (int i = 0; i < apps.length(); i++) {
					JSONObject app = apps.getJSONObject(i);
					// optString gives an empty string for a missing key instead of throwing, so an
					// incomplete entry still adds a model.
					Constant.MOREAPPLIST.add(new MoreAppModel(app.optString("title"),
							app.optString("url"), app.optString("imgpath")));
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		if (showDialog) {
			activity.getFromTaskLoadAppLink();
		}
	}
}
