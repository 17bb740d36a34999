/*
 * Lock-screen activity built on ScreenLockActivity. It inflates its layout into wrapperView and
 * sets up clock, call/message and battery widgets. Four seek bars form a combination: each
 * progress change is written to valueofseekBar, and the saved combination is read from prefs.
 * Touching the handle rotates it and compares the two arrays. A match plays a door animation and
 * finishes after 3 s, while a mismatch rotates the handle back. Sounds play only when "isSound" is
 * true.
 */
package aldetro.royal.palace.door.lock.screen;

import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.doubleclick.PublisherInterstitialAd;

public class PalaceLockScreen extends ScreenLockActivity implements
		SeekBar.OnSeekBarChangeListener, View.OnTouchListener {

	AnimationDrawable Anim;
	ImageView openscreenLock;
	ImageView mainDoorImage;
	LinearLayout mainLinearLayout;
	SeekBar firstSeekBar;
	SeekBar secondSeekBar;
	SeekBar thirldSeekBar;
	SeekBar fourSeekBar;
	MediaPlayer mediaPlayer, mediaPlayer1, mediaPlayer2;
	/**
	 * Index 0 to 3 maps to the first through fourth bar. Both arrays start at all zeros, so a bar
	 * the user never moves counts as 0.
	 */
	Integer[] valueofseekBar, matchvalueofseekBar;
	private PublisherInterstitialAd interstitialAd;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		layout = R.layout.activity_start;

		View.inflate(this, layout, wrapperView);

		Typeface tfFont = Typeface.createFromAsset(getAssets(),
				"Museo Slab.otf");
		initClockWidget((TextView) wrapperView.findViewById(R.id.tvTime),
				(TextView) wrapperView.findViewById(R.id.tvDate), tfFont);
		initLogsWidget((ImageView) wrapperView.findViewById(R.id.ivPhone),
				(ImageView) wrapperView.findViewById(R.id.ivMesg), Color.BLACK,
				Typeface.BOLD, true);
		initBatteryWidget(
				(LinearLayout) wrapperView.findViewById(R.id.batteryLayout),
				R.xml.charge_level_icons, R.drawable.powerrr, 4, 10,
				Color.WHITE);

		 interstitialAd = new PublisherInterstitialAd(this);
	     interstitialAd.setAdUnitId("YOUR_AD_UNIT_ID");
	     PublisherAdRequest adRequest = new PublisherAdRequest.Builder().build();
	     interstitialAd.loadAd(adRequest);	

		valueofseekBar = new Integer[] { 0, 0, 0, 0 };
		matchvalueofseekBar = new Integer[] { 0, 0, 0, 0 };
		mainDoorImage = (ImageView) wrapperView.findViewById(R.id.mainDoorImage);
		openscreenLock = (ImageView) wrapperView
				.findViewById(R.id.openscreenLock);
		mainLinearLayout = (LinearLayout) wrapperView
				.findViewById(R.id.mainLayout);
		openscreenLock.setImageResource(R.drawable.handleeee);
		openscreenLock.setOnTouchListener(this);
		
		mediaPlayer = MediaPlayer.create(this, R.raw.click);
		mediaPlayer1 = MediaPlayer.create(this, R.raw.doorlock);
		mediaPlayer2 = MediaPlayer.create(this, R.raw.creakingdoor);

		firstSeekBar = (SeekBar) wrapperView.findViewById(R.id.firstSeekBar);
		secondSeekBar = (SeekBar) wrapperView.findViewById(R.id.secondSeekBar);
		thirldSeekBar = (SeekBar) wrapperView.findViewById(R.id.thirldSeekBar);
		fourSeekBar = (SeekBar) wrapperView.findViewById(R.id.fourSeekBar);

		firstSeekBar.setOnSeekBarChangeListener(this);
		secondSeekBar.setOnSeekBarChangeListener(this);
		thirldSeekBar.setOnSeekBarChangeListener(this);
		fourSeekBar.setOnSeekBarChangeListener(this);
		
		// A missing key keeps 0 as that bar's expected value.
		matchvalueofseekBar[0] = prefs.getInt("firstSeekBar",
				matchvalueofseekBar[0]);
		matchvalueofseekBar[1] = prefs.getInt("secondSeekBar",
				matchvalueofseekBar[1]);
		matchvalueofseekBar[2] = prefs.getInt("thirldSeekBar",
				matchvalueofseekBar[2]);
		matchvalueofseekBar[3] = prefs.getInt("fourSeekBar",
				matchvalueofseekBar[3]);

		BitmapDrawable frame1 = (BitmapDrawable) getResources().getDrawable(
				R.drawable.fulldoor);
		BitmapDrawable frame2 = (BitmapDrawable) getResources().getDrawable(
				R.drawable.d1);
		BitmapDrawable frame3 = (BitmapDrawable) getResources().getDrawable(
				R.drawable.d2);
		BitmapDrawable frame4 = (BitmapDrawable) getResources().getDrawable(
				R.drawable.d3);
		BitmapDrawable frame5 = (BitmapDrawable) getResources().getDrawable(
				R.drawable.d4);
		BitmapDrawable frame6 = (BitmapDrawable) getResources().getDrawable(
				R.drawable.d5);
		BitmapDrawable frame7 = (BitmapDrawable) getResources().getDrawable(
				R.drawable.d6);

		// Frame durations add up to 300+450+450+500+400+450+450 = 3000 ms, matching the finish
		// delay below.
		Anim = new AnimationDrawable();

		Anim.addFrame(frame1, 300);
		Anim.addFrame(frame2, 450);
		Anim.addFrame(frame3, 450);
		Anim.addFrame(frame4, 500);
		Anim.addFrame(frame5, 400);
		Anim.addFrame(frame6, 450);
		Anim.addFrame(frame7, 450);
		Anim.setOneShot(true); // Animation Run Only Once a Time

	}

	/**
	 * Returns false when the lengths differ or at the first position where the elements differ
	 * under ==, and true otherwise.
	 */
	private boolean compareArray(Object[] arr, Object[] arr1) {
		if (arr.length == arr1.length) {
			for (int i = 0; i < arr.length; i++) {
				if (!(arr[i] == arr1[i])) {
					return false;
				}
			}
			return true;
		}

		return false;
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) {
		// fromUser is not checked, so any progress change plays the click when sound is on.
		if (prefs.getBoolean("isSound", false))
			mediaPlayer.start();

		// Ids other than the four bars are ignored.
		switch (seekBar.getId()) {

		case R.id.firstSeekBar:
			valueofseekBar[0] = progress;
			break;
		case R.id.secondSeekBar:
			valueofseekBar[1] = progress;
			break;
		case R.id.thirldSeekBar:
			valueofseekBar[2] = progress;
			break;
		case R.id.fourSeekBar:
			valueofseekBar[3] = progress;
			break;

		}
	}

	@Override
	protected void onDestroy() {
		// The players are released before super.onDestroy.
		mediaPlayer.release();
		mediaPlayer1.release();
		mediaPlayer2.release();
		super.onDestroy();
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {

	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {

	}

	/**
	 * The event's action is not checked, so every touch event on the handle replays the sound and
	 * animation and reruns the comparison. Returning true consumes the event.
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {

		if (prefs.getBoolean("isSound", false)) {
			// Seeking to 0 restarts the sound on repeated touches instead of resuming it.
			mediaPlayer1.seekTo(0);
			mediaPlayer1.start();
		}

		// Rotates 0 to 30 degrees around x = 0 and 70% of the view's height. fillAfter keeps the
		// handle at 30 degrees.
		RotateAnimation objRotateAnimation = new RotateAnimation(0.0f, 30.0f,
				RotateAnimation.ABSOLUTE, 0.0f, Animation.RELATIVE_TO_SELF,
				0.7f);
		objRotateAnimation.setInterpolator(new LinearInterpolator());
		objRotateAnimation.setDuration(500);

		objRotateAnimation.setFillEnabled(true);
		objRotateAnimation.setFillAfter(true);
		openscreenLock.startAnimation(objRotateAnimation);
		
		if (compareArray(matchvalueofseekBar, valueofseekBar)) {

			if (prefs.getBoolean("isSound", false))
				mediaPlayer2.start();

			mainLinearLayout.setVisibility(View.GONE);
			mainDoorImage.setVisibility(View.VISIBLE);
			mainDoorImage.setBackgroundDrawable(Anim);
			Anim.start();
			// The 3000 ms delay matches the animation length, so the activity finishes after the
			// last frame.
			new Handler().postDelayed(new Runnable() {

				@Override
				public void run() {
					Anim.stop();
					InitAdmobInterstitial();
					finish();
				}
			}, 3000);

		} else {

			mainLinearLayout.setVisibility(View.VISIBLE);
			mainDoorImage.setVisibility(View.GONE);
			InitAdmobInterstitial();
			// Rotates the handle from 30 back to 0 degrees, undoing the turn above.
			RotateAnimation objRotateAnimation1 = new RotateAnimation(30.0f,
					0.0f, RotateAnimation.ABSOLUTE, 0.0f,
					Animation.RELATIVE_TO_SELF, 0.7f);
			objRotateAnimation1.setInterpolator(new LinearInterpolator());
			objRotateAnimation1.setDuration(500);

			objRotateAnimation1.setFillEnabled(true);
			objRotateAnimation1.setFillAfter(true);
			openscreenLock.startAnimation(objRotateAnimation1);

		}

		return true;
	}
	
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
