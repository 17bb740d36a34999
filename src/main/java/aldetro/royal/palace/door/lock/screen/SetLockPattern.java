package aldetro.royal.palace.door.lock.screen;

import java.util.Arrays;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

/**
 * Asks for the four-dial combination ("1st"), then for the same again ("2nd"). Only a matching
 * second entry is stored under the keys PalaceLockScreen reads, with RESULT_OK.
 */
public class SetLockPattern extends Activity {

	private static final String[] KEYS = { "firstSeekBar", "secondSeekBar",
			"thirldSeekBar", "fourSeekBar" };
	private SeekBar[] seekBars;
	private int[] firstValues;
	private String which;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.set_lock_pattern);
		seekBars = new SeekBar[] { (SeekBar) findViewById(R.id.firstSeekBar),
				(SeekBar) findViewById(R.id.secondSeekBar),
				(SeekBar) findViewById(R.id.thirldSeekBar),
				(SeekBar) findViewById(R.id.fourSeekBar) };
		showStep(getIntent().getStringExtra("which"));
	}

	private void showStep(String step) {
		which = step;
		for (SeekBar seekBar : seekBars) {
			seekBar.setProgress(0);
		}
		((TextView) findViewById(R.id.tvPrompt)).setText("1st".equals(which)
				? "Set the four dials" : "Set the same dials again to confirm");
	}

	public void onSave(View view) {
		int[] values = new int[seekBars.length];
		for (int i = 0; i < values.length; i++) {
			values[i] = seekBars[i].getProgress();
		}
		if ("1st".equals(which)) {
			firstValues = values;
			showStep("2nd");
		} else if (Arrays.equals(firstValues, values)) {
			SharedPreferences.Editor editor = getSharedPreferences(
					"lock_prefs", MODE_PRIVATE).edit();
			for (int i = 0; i < KEYS.length; i++) {
				editor.putInt(KEYS[i], values[i]);
			}
			editor.commit();
			setResult(RESULT_OK);
			finish();
		} else {
			Toast.makeText(this, "The combinations did not match", Toast.LENGTH_SHORT).show();
			showStep("1st");
		}
	}
}
