/*
 * Settings screen that toggles three flags in "lock_prefs" ("isActivate", "isSound", "is_12") and
 * mirrors each one in an icon and a label. ScreenLockService is started or stopped to match
 * "isActivate". Disabling happens at once, but enabling first goes through SetLockPattern, and the
 * flag is set only when that screen returns RESULT_OK for request code 0. Ads from two SDKs appear
 * at launch, on several toggles and in the exit dialog. The back key opens a confirmation dialog
 * instead of closing directly.
 */
package aldetro.royal.palace.door.lock.screen;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.doubleclick.PublisherInterstitialAd;
import com.startapp.android.publish.StartAppAd;
import com.startapp.android.publish.StartAppSDK;

public class LockScreenSetting extends Activity {
	private PublisherInterstitialAd interstitialAd;
	/**
	 * This field is static, so it is shared by all instances, and each onCreate replaces it.
	 */
	private static StartAppAd startAppAd = null ;
	private TextView tvActivateEnable,tvSoundEnable,tvFormatEnable;
	private ImageView ivActivate, ivSound, ivFormat;
	private SharedPreferences prefs;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		
		StartAppSDK.init(this, "YOUR_STARTAPP_APP_ID", true);
		
		setContentView(R.layout.setting_layout);
		// prefs must be assigned before init(), which reads it.
		prefs = getSharedPreferences("lock_prefs", MODE_PRIVATE);
		init();
		InitAdmobBanner();
		
		 startAppAd=new StartAppAd(this);
		
		 interstitialAd = new PublisherInterstitialAd(this);
	     interstitialAd.setAdUnitId("YOUR_AD_UNIT_ID");
	     PublisherAdRequest adRequest = new PublisherAdRequest.Builder().build();
	     // The interstitial is loaded up front so a later InitAdmobInterstitial call can show it.
	     interstitialAd.loadAd(adRequest);
		
		 startAppAd.showAd();
		 startAppAd.loadAd();
		   
	}

	@Override
	public void onBackPressed() {
		exit();
	}

	private void init() {
		tvActivateEnable = (TextView) findViewById(R.id.tvActivate);
		tvSoundEnable = (TextView) findViewById(R.id.tvSound);
		tvFormatEnable = (TextView) findViewById(R.id.tvFormat);
		ivActivate = (ImageView) findViewById(R.id.ivActivate);
		// Each creation brings the running service back in line with the stored flag.
		if (prefs.getBoolean("isActivate", false)) {
			ivActivate.setImageResource(R.drawable.onnn);
			tvActivateEnable.setText("Enable");
			startService(new Intent(this, ScreenLockService.class));
		} else {
			ivActivate.setImageResource(R.drawable.offf);
			tvActivateEnable.setText("Disable");
			stopService(new Intent(this, ScreenLockService.class));
		}
		
		ivSound = (ImageView) findViewById(R.id.ivSound);
		if (!prefs.getBoolean("isSound", false)) {
			ivSound.setImageResource(R.drawable.offf);
			tvSoundEnable.setText("Disable");
		} else {
			ivSound.setImageResource(R.drawable.onnn);
			tvSoundEnable.setText("Enable");
		}
		
		ivFormat = (ImageView) findViewById(R.id.ivFormat);
		// A missing key defaults to false, which means 24-hour format.
		if (!prefs.getBoolean("is_12", false)) {
			ivFormat.setImageResource(R.drawable.hh_24);
			tvFormatEnable.setText("24 hour time format selected");
		} else {
			ivFormat.setImageResource(R.drawable.hh_12);
			tvFormatEnable.setText("12 hour time format selected");
		}
	}

	/**
	 * Disabling is immediate. Enabling only opens the pattern screen, and the actual switch
	 * happens in onActivityResult.
	 */
	public void onActivate(View view) {
		if (prefs.getBoolean("isActivate", false)) {
			ivActivate.setImageResource(R.drawable.offf);
			tvActivateEnable.setText("Disable");
			prefs.edit().putBoolean("isActivate", false).commit();
			stopService(new Intent(this, ScreenLockService.class));
			Toast.makeText(getBaseContext(), "Lock screen disabled", 
					Toast.LENGTH_SHORT).show();
			
			startAppAd.showAd();
			startAppAd.loadAd();

		} else {
			InitAdmobInterstitial();
			startActivityForResult(new Intent(this, SetLockPattern.class)
					.putExtra("which", "1st"), 0);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only request code 0 enables the lock. The result of onSetPattern (request code 1)
		// changes nothing here.
		if (resultCode == RESULT_OK && requestCode == 0) {
			ivActivate.setImageResource(R.drawable.onnn);
			tvActivateEnable.setText("Enable");
			prefs.edit().putBoolean("isActivate", true).commit();
			startService(new Intent(this, ScreenLockService.class));
			Toast.makeText(getBaseContext(), "Lock screen enabled", 
					Toast.LENGTH_SHORT).show();

		}
	}
	
	public void onMoreAppsClick(View view){
		final Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setData(Uri.parse("https://play.google.com/store/apps/developer?id=ExampleDeveloper"));
		startActivity(intent);
	}

	/**
	 * Request code 1 lets the pattern be changed without affecting the activation flag.
	 */
	public void onSetPattern(View view) {
		startActivityForResult(new Intent(this, SetLockPattern.class)
				.putExtra("which", "1st"), 1);
		InitAdmobInterstitial();		
	}
	
	public void onSound(View view){
		if (prefs.getBoolean("isSound", false)) {
			ivSound.setImageResource(R.drawable.offf);
			tvSoundEnable.setText("Disable");
			prefs.edit().putBoolean("isSound", false).commit();
		} else {
			ivSound.setImageResource(R.drawable.onnn);
			tvSoundEnable.setText("Enable");
			prefs.edit().putBoolean("isSound", true).commit();
		}
	}

	public void onTimeFormat(View view) {
		InitAdmobInterstitial();
		if (prefs.getBoolean("is_12", false)) {
			ivFormat.setImageResource(R.drawable.hh_24);
			prefs.edit().putBoolean("is_12", false).commit();
			tvFormatEnable.setText("24 hour time format selected");
		} else {
			ivFormat.setImageResource(R.drawable.hh_12);
			prefs.edit().putBoolean("is_12", true).commit();
			tvFormatEnable.setText("12 hour time format selected");
		}
	}

	public void exit() {
		
		  // The dialog can't be cancelled, so the user must choose Yes, No or Rate us.
		  AlertDialog alertDialog = new AlertDialog.Builder(this).create(); 
		  alertDialog.setIcon(getResources().getDrawable(R.drawable.app_icon));
		  alertDialog.setCancelable(false);
		  alertDialog.setTitle("Are you sure to Quit!");

		  alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "Yes",
		          new DialogInterface.OnClickListener() {
		              @Override
		              public void onClick(DialogInterface dialog, int which) {
		            	  
		            	  startAppAd.onBackPressed(); 
		            	  dialog.cancel();
		            	  finish();
		                 
		              }
		          });
		  
		  alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, "No", 
				  new DialogInterface.OnClickListener() {
					  @Override
					  public void onClick(DialogInterface dialog, int which) {	
						  startAppAd.showAd();
						  startAppAd.loadAd();
						  dialog.cancel(); 
					  }
				  });
		  
		  alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "Rate us", 
				  new DialogInterface.OnClickListener() {
					  @Override
					  public void onClick(DialogInterface dialog, int which) {	
						  try {
								// Tries the store app's market scheme first and falls back to the
								// web page if no app handles it.
								startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getApplication().getPackageName())));
							} catch (ActivityNotFoundException anfe) {
								startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id="+ getApplication().getPackageName())));
							}
					  }
				  });
		  // Showing Alert Message
		  alertDialog.show();

     } 
	
	private void InitAdmobBanner(){
		
		AdView mAdView = (AdView) this.findViewById(R.id.adViewBottom);
		AdRequest adRequest = new AdRequest.Builder().build();
		mAdView.loadAd(adRequest);
	}
	
/**
 * If an ad is ready it is shown, and a new one is requested either way. When none is ready, this
 * call shows nothing and only starts loading for the next call.
 */
private void InitAdmobInterstitial(){
		
		if (interstitialAd.isLoaded()) { 
			interstitialAd.show();
			PublisherAdRequest adRequest = new PublisherAdRequest.Builder().build(); 
			 interstitialAd.loadAd(adRequest);
            }
       else{
    	   PublisherAdRequest adRequest = new PublisherAdRequest.Builder().build(); 
			 interstitialAd.loadAd(adRequest);
			 }

	}
}
