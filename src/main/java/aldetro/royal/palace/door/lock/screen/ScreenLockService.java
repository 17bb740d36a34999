package aldetro.royal.palace.door.lock.screen;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;

/**
 * Runs while the lock is switched on and brings up PalaceLockScreen each time the screen goes off.
 */
public class ScreenLockService extends Service {

	private final BroadcastReceiver screenOffReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			startActivity(new Intent(context, PalaceLockScreen.class)
					.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
		}
	};

	@Override
	public void onCreate() {
		super.onCreate();
		registerReceiver(screenOffReceiver, new IntentFilter(Intent.ACTION_SCREEN_OFF));
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		return START_STICKY;
	}

	@Override
	public void onDestroy() {
		unregisterReceiver(screenOffReceiver);
		super.onDestroy();
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
