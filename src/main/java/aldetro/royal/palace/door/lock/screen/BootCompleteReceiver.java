/*
 * Starts ScreenLockService whenever a broadcast arrives, but only if "isActivate" in "lock_prefs"
 * is true.
 */
package aldetro.royal.palace.door.lock.screen;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class BootCompleteReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		
		boolean isActivate = context.getSharedPreferences(
				"lock_prefs", Context.MODE_PRIVATE).getBoolean(
				"isActivate", false);
		if (isActivate) {
			context.startService(new Intent(context, ScreenLockService.class));
		}

	}
}
