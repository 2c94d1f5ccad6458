/*
 * Sends form-encoded parameters by HTTP POST and parses the response body into a JSONObject,
 * blocking the calling thread for up to the timeouts. The stream, raw text and parsed result live
 * in static fields, so all instances share them and each call overwrites the values from the last
 * one. A 200 response is read line by line and then parsed, while any other status parses a fixed
 * literal built in code. Any exception, including a body that is not valid JSON, ends in a parse
 * of {success:0}, so callers can read a success key of 0.
 */
package dwi.materialtools.mynameringtonemaker;

import android.util.Log;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.StatusLine;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.json.JSONException;
import org.json.JSONObject;

public class JSONParser {

/**
 * Static, so these values are shared by every instance and replaced on each call.
 */
static InputStream is = null;
static JSONObject jObj = null;
static String json = "";

// constructor
public JSONParser() {

}

// function get json from url
// by making HTTP POST request
public JSONObject makeHttpRequest(String url, String method,List<NameValuePair> params) {
	
	Log.d("Value of Array",""+params);
	
	try {
		// request method is POST
		// defaultHttpClient
		if(method == "POST"){
			
			HttpPost httpPost = new HttpPost(url);
			
		
			HttpParams httpParameters = new BasicHttpParams();
			// Connect and read timeouts are both 30000 ms, so a stalled server fails after 30
			// seconds and ends in the catch below.
			int some_reasonable_timeout = 30000; 
			int second_timeout = 30000;
			HttpConnectionParams.setConnectionTimeout(httpParameters, some_reasonable_timeout);
			HttpConnectionParams.setSoTimeout(httpParameters, second_timeout);
			DefaultHttpClient client = new DefaultHttpClient(httpParameters);
			
			// Encodes params as name=value pairs joined by ampersands in the POST body.
			httpPost.setEntity(new UrlEncodedFormEntity(params));
			HttpResponse httpResponse = client.execute(httpPost);
			StatusLine statusLine = httpResponse.getStatusLine();
			Log.d("Status Code",""+statusLine.getStatusCode());
			// Only status 200 has its body parsed.
			if (statusLine.getStatusCode() == HttpStatus.SC_OK) {
				// get response
				HttpEntity httpEntity = httpResponse.getEntity();
				 
				 is = httpEntity.getContent();
				 // Decodes as UTF-8; readLine drops line breaks, so each line gets "\n" added
				 // back.
				 BufferedReader reader = new BufferedReader(new InputStreamReader(is, "UTF-8"), 8);
				 StringBuilder sb = new StringBuilder();
				 String line = null;
				 while ((line = reader.readLine()) != null) {
				 sb.append(line + "\n");
				 }
				 
				 Log.d("Tag",sb.toString()+"");

				 is.close();

	             json = sb.toString();
				Log.e("response Corwin",json.toString()+"");  
				jObj = new JSONObject(json);		                
			}else
			{
				 String corwin = "corwin";
				json = "{" + "+"+ corwin + "+"+  ":1" +"}";
				Log.d("JSON Error....",json+"");
				jObj = new JSONObject(json);	
			}

		}	
	}
	catch (Exception ex) 
	{
		// org.json accepts unquoted keys, so this parses to an object whose success key is 0.
		json = "{success:0}";
		Log.d("JSON Error....",json+"");
		try {
			jObj = new JSONObject(json);
		} catch (JSONException e) {
			e.printStackTrace();
			Log.d("JSONException...",e+"");
		}

	}

	// Returns the static field, which still holds the previous call's object when no branch above
	// assigned it, and null before any parse.
	return jObj;
 }
}
