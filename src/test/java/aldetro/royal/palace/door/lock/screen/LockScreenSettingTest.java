package aldetro.royal.palace.door.lock.screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

@RunWith(RobolectricTestRunner.class)
public class LockScreenSettingTest {

	private final SharedPreferences prefs = RuntimeEnvironment.getApplication()
			.getSharedPreferences("lock_prefs", Activity.MODE_PRIVATE);

	private LockScreenSetting open() {
		return Robolectric.buildActivity(LockScreenSetting.class).setup().get();
	}

	private String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	private void tapRow(Activity activity, int imageId) {
		((View) activity.findViewById(imageId).getParent()).performClick();
	}

	private String nextService() {
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService().getComponent().getClassName();
	}

	/** Runs SetLockPattern as the settings screen started it, entering each combination in turn. */
	private SetLockPattern enter(ShadowActivity.IntentForResult started, int[]... combinations) {
		SetLockPattern pattern = Robolectric.buildActivity(SetLockPattern.class, started.intent).setup().get();
		int[] ids = { R.id.firstSeekBar, R.id.secondSeekBar, R.id.thirldSeekBar, R.id.fourSeekBar };
		for (int[] values : combinations) {
			for (int i = 0; i < ids.length; i++) {
				((SeekBar) pattern.findViewById(ids[i])).setProgress(values[i]);
			}
			pattern.onSave(null);
		}
		return pattern;
	}

	private void click(AlertDialog dialog, int button) {
		dialog.getButton(button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void opensShowingStoredStates() {
		prefs.edit().putBoolean("isActivate", true).putBoolean("isSound", true).putBoolean("is_12", true).commit();
		LockScreenSetting activity = open();
		assertEquals("Enable", text(activity, R.id.tvActivate));
		assertEquals("Enable", text(activity, R.id.tvSound));
		assertEquals("12 hour time format selected", text(activity, R.id.tvFormat));
		assertEquals(ScreenLockService.class.getName(), nextService());
	}

	@Test
	public void turningLockOnTakesTheCombinationTwice() {
		LockScreenSetting activity = open();
		tapRow(activity, R.id.ivActivate);
		ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(0, started.requestCode);
		SetLockPattern pattern = enter(started, new int[] { 3, 1, 4, 1 });
		assertFalse(pattern.isFinishing());
		assertEquals(0, ((SeekBar) pattern.findViewById(R.id.firstSeekBar)).getProgress());
		pattern = enter(started, new int[] { 3, 1, 4, 1 }, new int[] { 3, 1, 4, 1 });
		assertTrue(pattern.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(pattern).getResultCode());
		assertEquals(4, prefs.getInt("thirldSeekBar", 0));
		shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, null);
		assertTrue(prefs.getBoolean("isActivate", false));
		assertEquals("Enable", text(activity, R.id.tvActivate));
		assertEquals("Lock screen enabled", ShadowToast.getTextOfLatestToast());
		assertEquals(ScreenLockService.class.getName(), nextService());
	}

	@Test
	public void mismatchOrBackStoresNothingAndLeavesLockOff() {
		LockScreenSetting activity = open();
		tapRow(activity, R.id.ivActivate);
		ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
		SetLockPattern pattern = enter(started, new int[] { 1, 1, 1, 1 }, new int[] { 2, 2, 2, 2 });
		assertFalse(pattern.isFinishing());
		assertEquals("The combinations did not match", ShadowToast.getTextOfLatestToast());
		assertFalse(prefs.contains("firstSeekBar"));
		assertEquals("Set the four dials", text(pattern, R.id.tvPrompt));
		pattern.onBackPressed();
		assertEquals(Activity.RESULT_CANCELED, shadowOf(pattern).getResultCode());
		shadowOf(activity).receiveResult(started.intent, Activity.RESULT_CANCELED, null);
		assertFalse(prefs.getBoolean("isActivate", false));
	}

	@Test
	public void turningLockOffStopsService() {
		prefs.edit().putBoolean("isActivate", true).commit();
		LockScreenSetting activity = open();
		tapRow(activity, R.id.ivActivate);
		assertFalse(prefs.getBoolean("isActivate", true));
		assertEquals("Disable", text(activity, R.id.tvActivate));
		assertEquals(ScreenLockService.class.getName(),
				shadowOf(RuntimeEnvironment.getApplication()).getNextStoppedService().getComponent().getClassName());
	}

	@Test
	public void changingCombinationLeavesLockFlag() {
		LockScreenSetting activity = open();
		activity.onSetPattern(null);
		ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(1, started.requestCode);
		enter(started, new int[] { 5, 2, 7, 9 }, new int[] { 5, 2, 7, 9 });
		assertEquals(9, prefs.getInt("fourSeekBar", 0));
		shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, null);
		assertFalse(prefs.getBoolean("isActivate", false));
	}

	@Test
	public void soundAndTimeFormatFlip() {
		LockScreenSetting activity = open();
		tapRow(activity, R.id.ivSound);
		assertTrue(prefs.getBoolean("isSound", false));
		assertEquals("Enable", text(activity, R.id.tvSound));
		tapRow(activity, R.id.ivSound);
		assertFalse(prefs.getBoolean("isSound", true));
		tapRow(activity, R.id.ivFormat);
		assertTrue(prefs.getBoolean("is_12", false));
		assertEquals("12 hour time format selected", text(activity, R.id.tvFormat));
		tapRow(activity, R.id.ivFormat);
		assertFalse(prefs.getBoolean("is_12", true));
	}

	@Test
	public void moreAppsAndQuitDialog() {
		LockScreenSetting activity = open();
		activity.onMoreAppsClick(null);
		Intent view = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertTrue(view.getDataString().contains("developer"));
		activity.onBackPressed();
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		click(dialog, AlertDialog.BUTTON_NEUTRAL);
		assertTrue(shadowOf(activity).getNextStartedActivity().getDataString().endsWith("id=" + activity.getPackageName()));
		click(dialog, AlertDialog.BUTTON_NEGATIVE);
		assertFalse(activity.isFinishing());
		activity.onBackPressed();
		click((AlertDialog) ShadowAlertDialog.getLatestDialog(), AlertDialog.BUTTON_POSITIVE);
		assertTrue(activity.isFinishing());
	}
}
