package aldetro.royal.palace.door.lock.screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

@RunWith(RobolectricTestRunner.class)
public class PalaceLockScreenTest {

	private final Application app = RuntimeEnvironment.getApplication();
	private final SharedPreferences prefs = app.getSharedPreferences("lock_prefs", Context.MODE_PRIVATE);
	private ActivityController<PalaceLockScreen> screen;

	/** The phone's call log and SMS inbox: so many rows for a query with these arguments. */
	private static class Log extends ContentProvider {
		private final String args;
		private final int rows;

		Log(String args, int rows) {
			this.args = args;
			this.rows = rows;
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
			MatrixCursor cursor = new MatrixCursor(new String[] { "_id" });
			for (int i = 0; args.equals(Arrays.toString(selectionArgs)) && i < rows; i++) {
				cursor.addRow(new Object[] { i });
			}
			return cursor;
		}

		public boolean onCreate() { return true; }
		public String getType(Uri uri) { return null; }
		public Uri insert(Uri uri, ContentValues values) { return null; }
		public int delete(Uri uri, String selection, String[] selectionArgs) { return 0; }
		public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) { return 0; }
	}

	private void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	private PalaceLockScreen lock(int... combination) {
		String[] keys = { "firstSeekBar", "secondSeekBar", "thirldSeekBar", "fourSeekBar" };
		SharedPreferences.Editor editor = prefs.edit();
		for (int i = 0; i < combination.length; i++) {
			editor.putInt(keys[i], combination[i]);
		}
		editor.commit();
		screen = Robolectric.buildActivity(PalaceLockScreen.class).setup();
		return screen.get();
	}

	private void touchHandle(PalaceLockScreen lock, int... dials) {
		SeekBar[] bars = { lock.firstSeekBar, lock.secondSeekBar, lock.thirldSeekBar, lock.fourSeekBar };
		for (int i = 0; i < dials.length; i++) {
			bars[i].setProgress(dials[i]);
		}
		long now = SystemClock.uptimeMillis();
		lock.openscreenLock.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 0, 0, 0));
	}

	@Test
	public void screenOffShowsLockWhileServiceRuns() {
		ServiceController<ScreenLockService> service = Robolectric.buildService(ScreenLockService.class).create();
		app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
		idle();
		Intent started = shadowOf(app).getNextStartedActivity();
		assertEquals(PalaceLockScreen.class.getName(), started.getComponent().getClassName());
		assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
		service.destroy();
		app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
		idle();
		assertNull(shadowOf(app).getNextStartedActivity());
	}

	@Test
	public void bootStartsServiceOnlyWhenLockIsOn() {
		app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
		idle();
		assertNull(shadowOf(app).getNextStartedService());
		prefs.edit().putBoolean("isActivate", true).commit();
		app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
		idle();
		assertEquals(ScreenLockService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
	}

	@Test
	public void onlyTheStoredCombinationOpensTheDoor() {
		PalaceLockScreen lock = lock(3, 1, 4, 1);
		touchHandle(lock, 3, 1, 4, 2);
		assertEquals(View.GONE, lock.mainDoorImage.getVisibility());
		assertEquals(View.VISIBLE, lock.mainLinearLayout.getVisibility());
		shadowOf(Looper.getMainLooper()).idleFor(3, TimeUnit.SECONDS);
		assertFalse(lock.isFinishing());
		touchHandle(lock, 3, 1, 4, 1);
		assertEquals(View.VISIBLE, lock.mainDoorImage.getVisibility());
		assertEquals(View.GONE, lock.mainLinearLayout.getVisibility());
		lock.onBackPressed();
		assertFalse(lock.isFinishing());
		shadowOf(Looper.getMainLooper()).idleFor(3, TimeUnit.SECONDS);
		assertTrue(lock.isFinishing());
	}

	@Test
	public void soundsPlayOnlyWhenSoundIsOn() {
		ShadowMediaPlayer.setMediaInfoProvider((DataSource source) -> new ShadowMediaPlayer.MediaInfo(500, 0));
		PalaceLockScreen lock = lock(0, 0, 0, 0);
		touchHandle(lock, 0, 0, 0, 2);
		assertFalse(lock.mediaPlayer.isPlaying() || lock.mediaPlayer1.isPlaying());
		prefs.edit().putBoolean("isSound", true).commit();
		touchHandle(lock, 0, 0, 0, 0);
		assertTrue(lock.mediaPlayer.isPlaying() && lock.mediaPlayer1.isPlaying() && lock.mediaPlayer2.isPlaying());
		screen.pause().stop().destroy();
		for (ShadowMediaPlayer player : Arrays.asList(shadowOf(lock.mediaPlayer), shadowOf(lock.mediaPlayer1), shadowOf(lock.mediaPlayer2))) {
			assertEquals(ShadowMediaPlayer.State.END, player.getState());
		}
	}

	@Test
	public void widgetsShowClockLogsAndBattery() {
		ShadowContentResolver.registerProviderInternal("call_log", new Log("[3, 1]", 2));
		ShadowContentResolver.registerProviderInternal("sms", new Log("[0]", 1));
		prefs.edit().putBoolean("is_12", true).commit();
		PalaceLockScreen lock = lock();
		TextView time = lock.findViewById(R.id.tvTime);
		assertTrue(time.getText().toString().matches("\\d{1,2}:\\d\\d [AP]M"));
		assertEquals("2", lock.findViewById(R.id.ivPhone).getContentDescription());
		assertEquals("1", lock.findViewById(R.id.ivMesg).getContentDescription());
		prefs.edit().putBoolean("is_12", false).commit();
		app.sendBroadcast(new Intent(Intent.ACTION_TIME_TICK));
		app.sendBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("level", 45).putExtra("scale", 50).putExtra("plugged", 1));
		idle();
		assertTrue(time.getText().toString().matches("\\d\\d:\\d\\d"));
		TextView level = lock.findViewById(R.id.level4);
		assertEquals("   90%", level.getText().toString());
		assertEquals(View.VISIBLE, level.getVisibility());
		assertEquals(View.VISIBLE, lock.findViewById(R.id.lightning).getVisibility());
		app.sendBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("level", 50).putExtra("scale", 50).putExtra("plugged", 1));
		idle();
		assertEquals(View.GONE, lock.findViewById(R.id.lightning).getVisibility());
	}

	@Test
	public void logIconsHideWithoutProviders() {
		PalaceLockScreen lock = lock();
		assertEquals(View.GONE, lock.findViewById(R.id.ivPhone).getVisibility());
		assertEquals(View.GONE, lock.findViewById(R.id.ivMesg).getVisibility());
	}
}
