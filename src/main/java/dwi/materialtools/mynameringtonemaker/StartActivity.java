/*
 * Home screen that leads to the text-to-speech screen (MainActivity), to CreationActivity, and to
 * a "more apps" list. On each launch, onCreate resets the "ads1"/"ads2" flags in "JsonData". It
 * also starts Sms_Service when no install report is recorded and a network is up, requests an
 * interstitial ad, and wires the buttons. The back icon and the system back key open the same exit
 * dialog. The more-apps grid reads the static Constant.MOREAPPLIST directly. When that list is
 * empty, the grid falls back to fetching the list or to opening a store page.
 */
package dwi.materialtools.mynameringtonemaker;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.gc.materialdesign.views.ButtonFloat;
import com.gc.materialdesign.views.ButtonIcon;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;

public class StartActivity extends Activity {

	/**
	 * Points at the most recent instance; it is assigned in onCreate.
	 */
	static StartActivity context;
	ButtonFloat btnstart,btncreation, btnmore;
	ButtonIcon btnback;
	Dialog d;
	private InterstitialAd interstitial;
	SharedPreferences pref;
	SharedPreferences.Editor edit;
	
	ArrayList<HashMap<String, String>> mylist;
	String[] imageurl;
	String[] title;
	String[] url;
	int backgroundColor = Color.parseColor("#1E88E5");
	JSONArray jsonArray;
	int noofads;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.start_screen);
		// Both colors read the same "BACKGROUND" extra. Only their fallback resources differ.
		// These locals hide the field of the same name.
		int backgroundColor = getIntent().getIntExtra(
				"BACKGROUND",
				Color.parseColor(getResources().getString(
						R.color.matagecolor)));
		int backgroundColor1 = getIntent().getIntExtra(
				"BACKGROUND",
				Color.parseColor(getResources().getString(
						R.color.matagecolor1)));

		findViewById(R.id.btnstart)
				.setBackgroundColor(backgroundColor);
		findViewById(R.id.btncollection)
		    .setBackgroundColor(backgroundColor);
		findViewById(R.id.btnmore)
				.setBackgroundColor(backgroundColor);
		findViewById(R.id.btnback).setBackgroundColor(
				backgroundColor1);
		
		context = this;

		btnback = (ButtonIcon) findViewById(R.id.btnback);
		
		pref = getSharedPreferences("JsonData", MODE_PRIVATE);
		edit = pref.edit();	
		// Committed on every onCreate, so each visit to this screen enables one ad request here
		// and one in MainActivity.
		edit.putString("ads1", "ads1");
		edit.putString("ads2", "ads2");
		edit.commit();
		
		// An empty "uname" means Sms_Service has not yet recorded a successful report.
		if (pref.getString("uname", "").equals("")) {
			
			if (hasConnection(getApplicationContext())) {
				
				Intent in = new Intent(StartActivity.this, Sms_Service.class);
				startService(in);
				
			}
			
		}

		pref = getSharedPreferences("JsonData", MODE_PRIVATE);
		edit = pref.edit();
		
		interstitial = new InterstitialAd(StartActivity.this);

		// "ads1" was committed just above, so this condition holds on every onCreate and the ad is
		// always requested.
		if (pref.getString("ads1", "").equals("ads1")) {
			
			interstitial.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
						
            AdRequest adRequest = new AdRequest.Builder()
							 .addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
							 .addTestDevice("")
							 .build();
		
	        interstitial.loadAd(adRequest);
				
				// prepare the Interstitial Ad Listener
	        interstitial.setAdListener(new AdListener() {
					// Unlike MainActivity, displayInterstitial here shows the ad as soon as it
					// loads.
					public void onAdLoaded() {
						// Call displayInterstitial() function
						 displayInterstitial();
						}
					});
			
		}

		
		btnstart = (ButtonFloat) findViewById(R.id.btnstart);
		btncreation = (ButtonFloat) findViewById(R.id.btncollection);
		btnmore=(ButtonFloat)findViewById(R.id.btnmore);

		btnstart.setOnClickListener(new OnClickListener() {

			public void onClick(View arg0) {
				// Starting first and then finishing replaces this screen, so back from
				// MainActivity has to launch a new StartActivity.
				Intent in = new Intent(StartActivity.this,MainActivity.class);
				startActivity(in);
				finish();
			}
		});

		
		btnback.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				
					// setCancelable(false) below stops the back key and outside touches from
					// closing the dialog, so only its three buttons can close it.
					d = new Dialog(StartActivity.this);
					d.requestWindowFeature(Window.FEATURE_NO_TITLE);
					d.getWindow().setBackgroundDrawable(
							new ColorDrawable(Color.TRANSPARENT));
					d.setContentView(R.layout.exit_dialog);
					
					d.setCancelable(false);
					d.setCanceledOnTouchOutside(false);
					ImageView	img_no, img_yes,img_rateit;
					img_no = (ImageView) d.findViewById(R.id.nobtn);
					img_yes = (ImageView) d.findViewById(R.id.yesbtn);
					img_rateit = (ImageView) d.findViewById(R.id.rateitbtn);
					
					img_yes.setOnClickListener(new OnClickListener() {
						
						@Override
						public void onClick(View v) {							
							// Finishes only this activity, which then leaves the app's visible
							// screens.
							StartActivity.this.finish();
						}
					});
					
					img_no.setOnClickListener(new OnClickListener() {
						
						@Override
						public void onClick(View v) {
							d.dismiss();
						}
					});
					
					img_rateit.setOnClickListener(new OnClickListener() {
				        @Override
				        public void onClick(View arg0) {
				            d.dismiss();
				            // A market: URI needs a store app to handle it. When none is
				            // installed, ActivityNotFoundException switches to the web address,
				            // which opens in a browser.
				            final String appPackageName = getPackageName();
				            try {
				                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
				            } catch (ActivityNotFoundException anfe) {
				                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
				            }
				        }
				    });
					
					
					d.show();
				
			}
		});

		
		btncreation.setOnClickListener(new OnClickListener() {

			public void onClick(View arg0) {
					 Intent in = new Intent(StartActivity.this,CreationActivity.class);
					 startActivity(in);
					 finish();
				
				 
			}
		});
		
		btnmore.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				// When online, an empty list is fetched and a filled list is shown. When offline,
				// a cached list is still shown, and an empty one falls back to the developer's
				// store page.
				if (new ConnectionDetector(StartActivity.this).isConnectingToInternet()) {
					try {
						if (Constant.MOREAPPLIST.size() <= 0) {
							new GetMoreAppLinkTask(StartActivity.this, true).execute();
						} else {
							showMoreAppDialog();
						}
					} catch (Exception e) {
					// Exceptions from starting the task or from building the dialog are only
					// printed, and the tap does nothing else.
					e.printStackTrace();
					}

					} else if (Constant.MOREAPPLIST.size() > 0) {
					showMoreAppDialog();

					} else {
					Intent inMoreapp = new Intent(Intent.ACTION_VIEW,
							Uri.parse("https://play.google.com/store/apps/developer?id=MATERIAL+TOOLS"));
					startActivity(inMoreapp);
			     }
			}
		});

	}

	@Override
	public void onBackPressed() {

		// Does not call super, so the back key never finishes this screen directly; only "yes" in
		// this dialog does.
		d = new Dialog(StartActivity.this);
		d.requestWindowFeature(Window.FEATURE_NO_TITLE);
		d.getWindow().setBackgroundDrawable(
				new ColorDrawable(Color.TRANSPARENT));
		d.setContentView(R.layout.exit_dialog);
		
		d.setCancelable(false);
		d.setCanceledOnTouchOutside(false);
		ImageView	img_no, img_yes,img_rateit;
		img_no = (ImageView) d.findViewById(R.id.nobtn);
		img_yes = (ImageView) d.findViewById(R.id.yesbtn);
		img_rateit = (ImageView) d.findViewById(R.id.rateitbtn);
		
		img_yes.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {							
				StartActivity.this.finish();
			}
		});
		
		img_no.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				d.dismiss();
			}
		});
		
		img_rateit.setOnClickListener(new OnClickListener() {
	        @Override
	        public void onClick(View arg0) {
	            d.dismiss();
	            final String appPackageName = getPackageName();
	            try {
	                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
	            } catch (ActivityNotFoundException anfe) {
	                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
	            }
	        }
	    });
		
		
		d.show();
	
		}
	
	
	/**
	 * Tries Wi-Fi, then mobile, then the active network, and stops at the first that is connected.
	 * A network that is still connecting counts as offline here, unlike MainActivity.isOnline.
	 */
	public static boolean hasConnection(Context ctx) {
	    boolean connected = false;
	    ConnectivityManager cm = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
	        NetworkInfo wifiNetwork = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
	        if (wifiNetwork != null && wifiNetwork.isConnected()) {
	            connected = true;
	        }else {
	        NetworkInfo mobileNetwork = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
	        if (mobileNetwork != null && mobileNetwork.isConnected()) {
	            connected = true;}
	        else {
	            NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
	            if(activeNetwork != null && activeNetwork.isConnected()) {
	            connected = true;}}}
	    return connected;
	}
	
	/**
	 * Shows the ad and then sets "ads1" to "ads11". onCreate rewrites "ads1" before it reads it,
	 * so this value never blocks the next launch.
	 */
	public void displayInterstitial() {
        
		if (interstitial.isLoaded()) {
			interstitial.show();
			pref = getSharedPreferences("JsonData", MODE_PRIVATE);
			edit = pref.edit();
			edit.putString("ads1", "ads11");
			edit.commit();
				
			}
		
	}
	
	/**
	 * Uses the same rule as offline mode: show the dialog if the list has entries, otherwise open
	 * the developer's store page.
	 */
	public void getFromTaskLoadAppLink() {
		if (Constant.MOREAPPLIST.size() > 0) {
			showMoreAppDialog();
		} else {
			Intent inMoreapp = new Intent(Intent.ACTION_VIEW,
					Uri.parse("https://play.google.com/store/apps/developer?id=MATERIAL+TOOLS"));
			startActivity(inMoreapp);
		}

	}
	
	public void showMoreAppDialog() {
		View dialogView = LayoutInflater.from(StartActivity.this).inflate(R.layout.moreapp_custom_dialog, null);

		Dialog moreAppDialog = new Dialog(StartActivity.this, R.style.DialogSlideAnim);
		moreAppDialog.setContentView(dialogView);
		moreAppDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		Window window = moreAppDialog.getWindow();
		WindowManager.LayoutParams wlp = window.getAttributes();
		// The dialog is pinned to the top of the screen, and the dim flag is cleared so the screen
		// behind it is not darkened.
		wlp.gravity = Gravity.TOP;
		wlp.flags &= ~WindowManager.LayoutParams.FLAG_DIM_BEHIND;
		wlp.flags &= WindowManager.LayoutParams.FLAG_FULLSCREEN;
		window.setAttributes(wlp);

		RecyclerView moreAppGrid = (RecyclerView) dialogView.findViewById(R.id.moreAppGrid);
		moreAppGrid.addItemDecoration(new MarginDecoration(StartActivity.this));
		moreAppGrid.setHasFixedSize(true);
		// The grid has two columns, and each cell is one entry of Constant.MOREAPPLIST.
		moreAppGrid.setLayoutManager(new GridLayoutManager(StartActivity.this, 2));
		moreAppGrid.setAdapter(new MoreAppAdapter());
		moreAppGrid.addOnItemTouchListener(new RecyclerItemClickListener(StartActivity.this, moreAppGrid, new RecyclerItemClickListener.OnItemClickListener() {
			@Override
			public void onItemClick(View view, int position) {
				Intent inMoreapp = new Intent(Intent.ACTION_VIEW,
						Uri.parse(Constant.MOREAPPLIST.get(position).getUrl()));
				startActivity(inMoreapp);
			}

			@Override
			public void onItemLongClick(View view, int position) {
			}

		}));
		moreAppDialog.show();
	}
	
	
	/**
	 * Holds no copy of the list; the count and every row come from Constant.MOREAPPLIST when they
	 * are read.
	 */
	class MoreAppAdapter extends RecyclerView.Adapter<MoreAppViewHolder> {

		@Override
		public int getItemCount() {
			return Constant.MOREAPPLIST.size();
		}

		@Override
		public void onBindViewHolder(MoreAppViewHolder holder, int position) {
			// Picasso loads the icon only for a non-null entry with a non-empty image path;
			// otherwise the image view is left as it is.
			if (Constant.MOREAPPLIST.get(position) != null && Constant.MOREAPPLIST.get(position).getImgpath() != null
					&& !(Constant.MOREAPPLIST.get(position).getImgpath().equals(""))) {
				Picasso.with(StartActivity.this).load(Constant.MOREAPPLIST.get(position).getImgpath()).into(holder.imgAppIcon);
			}
			holder.txtAppName.setText(Constant.MOREAPPLIST.get(position).getTitle());
		}

		@Override
		public MoreAppViewHolder onCreateViewHolder(ViewGroup parent, int arg1) {
			View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.more_app_list_item, parent, false);
			return new MoreAppViewHolder(view);
		}

	}
	
	/**
	 * Looks up the icon and name views once for each inflated row, so binding does not search the
	 * layout again.
	 */
	class MoreAppViewHolder extends RecyclerView.ViewHolder {

		protected ImageView imgAppIcon;
		protected TextView txtAppName;

		public MoreAppViewHolder(View view) {
			super(view);
			imgAppIcon = (ImageView) view.findViewById(R.id.imgAppIcon);
			txtAppName = (TextView) view.findViewById(R.id.txtAppName);
		}
	}
}
