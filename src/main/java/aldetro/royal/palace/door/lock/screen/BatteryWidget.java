/*
 * Shows battery state inside a given LinearLayout by listening for battery-change broadcasts. Each
 * broadcast is turned into a percentage and a charging flag, and updateWidget then rebuilds the
 * layout from them. registerBatteryWidget and unregisterBatteryWidget must be called in pairs. The
 * receiver field is the only state they share, and it also marks whether the widget is registered.
 */
package aldetro.royal.palace.door.lock.screen;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Typeface;
import android.os.BatteryManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class BatteryWidget {

	/**
	 * Five alternative text slots. Only the one at levelPosition shows the percentage.
	 */
	private int[] levelView = {
			R.id.level1,R.id.level2,R.id.level3,R.id.level4,R.id.level5
	};
	private int batteryBackground;
	private int chargingBackground;
	private float fontSize;
	private int fontColor;
	private Typeface tf;
	private Context mContext;
	private BatteryStateReceiver mBatteryStateReceiver;
	private LinearLayout views;
	private int levelPosition;
	
	
	public BatteryWidget(Context context, LinearLayout view, int batteryBackground, int chargingBackground, Typeface tf, int level, float fontSize, int fontColor) {
		mContext = context;
		views = view;
		this.batteryBackground = batteryBackground;
		this.chargingBackground = chargingBackground;
		this.tf = tf;
		// The 1-based level becomes an index, so level 4 selects R.id.level4. Level must be at
		// least 1, and values above 5 skip the text entirely.
		this.levelPosition = level - 1;
		this.fontSize = fontSize;
		this.fontColor = fontColor;
	}
	
	public void registerBatteryWidget(){
		// The null check makes repeated calls register only once. Because the battery broadcast is
		// sticky, the receiver gets the current state right after registering.
		if(mBatteryStateReceiver == null ){
			mBatteryStateReceiver = new BatteryStateReceiver();
			IntentFilter intentFilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
			mContext.registerReceiver(mBatteryStateReceiver, intentFilter);
		}
	}
	
	public void unregisterBatteryWidget(){
		if(mBatteryStateReceiver != null){
			mContext.unregisterReceiver(mBatteryStateReceiver);
			// Clearing the field lets a later register call create a new receiver.
			mBatteryStateReceiver = null;
		}
	}
	
	public void updateWidget(Context context,int level,boolean plugged){
		
		// Three leading spaces pad the text, so 57 becomes "   57%".
		String strLevel = "   "+String.valueOf(level)+"%";
		
		// Views are cleared before inflating so repeated updates don't stack copies of the layout.
		views.removeAllViews();
		View.inflate(context, R.layout.battery_appearance, views);
		
		ImageView ivBatteryLevel = (ImageView)views.findViewById(R.id.battery) ;
		ImageView ivCharging = (ImageView)views.findViewById(R.id.lightning) ;
		ivBatteryLevel.setImageResource(batteryBackground);
		// The 0–100 percentage picks the matching entry when the background is a level-list
		// drawable.
		ivBatteryLevel.setImageLevel(level);
		
		if(levelPosition < levelView.length){
			TextView tvLevel = (TextView)views.findViewById(levelView[levelPosition]);
			tvLevel.setText(strLevel);
			tvLevel.setTypeface(tf);
			tvLevel.setTextSize(fontSize);
			tvLevel.setTextColor(fontColor);
			tvLevel.setVisibility(View.VISIBLE);
		}
		
		ivCharging.setImageResource(chargingBackground);
		if(plugged){
			ivCharging.setVisibility(View.VISIBLE);
		}else{
			ivCharging.setVisibility(View.GONE);
		}
	}
	
	private class BatteryStateReceiver extends BroadcastReceiver{

		@Override
		public void onReceive(Context context, Intent intent) {
	        if (Intent.ACTION_BATTERY_CHANGED.equals(intent.getAction())) {                    
	    		int level = intent.getIntExtra("level", -1);
	    		int scale = intent.getIntExtra("scale", -1);
	    		
	    		// Missing or invalid extras leave the level at 0. Otherwise level 150 with scale
	    		// 200 gives 150*100/200 = 75.
	    		int batteryLevel = 0;
	    		if(level >= 0 && scale > 0){
	    			batteryLevel = (level * 100)/scale;
	    		}
	    		
	    		int plugged = intent.getIntExtra(BatteryManager.EXTRA_PLUGGED, 0);
	    		
	    		boolean isPlugged = false;
	    		
	    		// The charging icon is hidden at 100% even while plugged in.
	    		if(plugged > 0 && batteryLevel < 100){
	    			isPlugged = true;
	    		}
	    		
	    		updateWidget(context, batteryLevel, isPlugged);
	        }
		}
		
	}
	
}
