package aldetro.royal.palace.door.lock.screen;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.CallLog;
import android.text.format.DateFormat;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Base of the lock screen. The subclass sets layout, inflates it into wrapperView and hands the
 * views to the clock, logs and battery widgets; wrapperView is shown once its onCreate is done.
 * The clock and logs are redrawn on every minute tick, the battery on every battery broadcast.
 */
public class ScreenLockActivity extends Activity {

	protected int layout;
	protected ViewGroup wrapperView;
	protected SharedPreferences prefs;
	private Typeface typeface;
	private BatteryWidget batteryWidget;
	private final List<Runnable> widgets = new ArrayList<Runnable>();
	private final BroadcastReceiver tickReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			for (Runnable widget : widgets) {
				widget.run();
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// No content is set here: the subclass still calls requestWindowFeature.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
		prefs = getSharedPreferences("lock_prefs", MODE_PRIVATE);
		wrapperView = new FrameLayout(this);
		registerReceiver(tickReceiver, new IntentFilter(Intent.ACTION_TIME_TICK));
	}

	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		setContentView(wrapperView);
		super.onPostCreate(savedInstanceState);
	}

	@Override
	public void onBackPressed() {
	}

	@Override
	protected void onDestroy() {
		unregisterReceiver(tickReceiver);
		if (batteryWidget != null) {
			batteryWidget.unregisterBatteryWidget();
		}
		super.onDestroy();
	}

	private void addWidget(Runnable widget) {
		widgets.add(widget);
		widget.run();
	}

	protected void initClockWidget(final TextView time, final TextView date, Typeface tf) {
		typeface = tf;
		time.setTypeface(tf);
		date.setTypeface(tf);
		addWidget(new Runnable() {

			@Override
			public void run() {
				Date now = new Date();
				time.setText(DateFormat.format(prefs.getBoolean("is_12", false) ? "h:mm a" : "HH:mm", now));
				date.setText(DateFormat.format("EEEE, d MMMM", now));
			}
		});
	}

	protected void initLogsWidget(final ImageView phone, final ImageView message,
			final int color, final int style, final boolean hideWhenNone) {
		final Bitmap phoneIcon = ((BitmapDrawable) phone.getDrawable()).getBitmap();
		final Bitmap messageIcon = ((BitmapDrawable) message.getDrawable()).getBitmap();
		addWidget(new Runnable() {

			@Override
			public void run() {
				drawCount(phone, phoneIcon, count(CallLog.Calls.CONTENT_URI, CallLog.Calls.TYPE
						+ "=? AND " + CallLog.Calls.NEW + "=?", CallLog.Calls.MISSED_TYPE, 1),
						color, style, hideWhenNone);
				drawCount(message, messageIcon, count(Uri.parse("content://sms/inbox"),
						"read=?", 0), color, style, hideWhenNone);
			}
		});
	}

	private int count(Uri uri, String selection, int... values) {
		String[] args = new String[values.length];
		for (int i = 0; i < values.length; i++) {
			args[i] = String.valueOf(values[i]);
		}
		try {
			Cursor cursor = getContentResolver().query(uri, null, selection, args, null);
			if (cursor == null) {
				return 0;
			}
			try {
				return cursor.getCount();
			} finally {
				cursor.close();
			}
		} catch (SecurityException e) {
			return 0;
		}
	}

	private void drawCount(ImageView view, Bitmap icon, int count, int color, int style,
			boolean hideWhenNone) {
		Bitmap bitmap = icon.copy(Bitmap.Config.ARGB_8888, true);
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setColor(color);
		paint.setTypeface(Typeface.defaultFromStyle(style));
		paint.setTextSize(bitmap.getHeight() / 2f);
		paint.setTextAlign(Paint.Align.CENTER);
		new Canvas(bitmap).drawText(String.valueOf(count), bitmap.getWidth() / 2f,
				bitmap.getHeight() * 0.7f, paint);
		view.setImageBitmap(bitmap);
		view.setContentDescription(String.valueOf(count));
		view.setVisibility(hideWhenNone && count == 0 ? View.GONE : View.VISIBLE);
	}

	protected void initBatteryWidget(LinearLayout view, int batteryBackground,
			int chargingBackground, int level, float fontSize, int fontColor) {
		batteryWidget = new BatteryWidget(this, view, batteryBackground, chargingBackground,
				typeface, level, fontSize, fontColor);
		batteryWidget.registerBatteryWidget();
	}
}
