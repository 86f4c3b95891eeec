/*
 * Builds the settings screen with Robolectric and checks five things: the list preferences and
 * their defaults, which layout each other-apps row builds for the static choices in
 * SettingsActivity, that choices out of range give no view, that a list change made on the screen
 * reaches a running engine's static fields, and that the rate and install rows start their
 * intents. A row's layout is told by the text of the second child of its view.
 */
package com.quadalin.lwp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.preference.ListPreference;
import android.preference.Preference;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.tornetix.cdlwp.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

	private SettingsActivity activity;
	private FrameLayout parent;

	@Before
	public void openScreen() {
		// setup() runs onCreate, which draws fresh random row choices, so the expectations read
		// those fields rather than fixed values.
		activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
		parent = new FrameLayout(activity);
	}

	private Preference find(String key) {
		return activity.getPreferenceScreen().findPreference(key);
	}

	/** The text of the row's view, which tells which layout it was built from. */
	private String rowText(String key) {
		// With a null convertView, Preference.getView calls onCreateView each time, so it reads
		// whatever the static choices hold at that moment.
		View row = find(key).getView(null, parent);
		// This expects the row to be a ViewGroup whose child at index 1 is a TextView. Any other
		// layout fails here with a ClassCastException.
		return ((TextView) ((ViewGroup) row).getChildAt(1)).getText().toString();
	}

	/** Clicks the preference's row in the screen's list, as a finger would. */
	private void click(String key) {
		// The root adapter lists the screen's preferences in order. The position whose item is
		// this very preference, compared by identity, is clicked, and the list view passes that
		// click on to the preference.
		ListAdapter adapter = activity.getPreferenceScreen().getRootAdapter();
		for (int i = 0; i < adapter.getCount(); i++) {
			if (adapter.getItem(i) == find(key)) activity.getListView().performItemClick(null, i, i);
		}
	}

	private String text(int id) {
		return activity.getString(id);
	}

	@Test
	public void screenListsTheSettingsAndTheRows() {
		for (String key : new String[] {"texture", "ccs", "effect", "fps"}) {
			assertNotNull(key, (ListPreference) find(key));
		}
		// Nothing is stored yet, so these values are the preferences' defaults.
		assertEquals("0", ((ListPreference) find("texture")).getValue());
		assertEquals("25", ((ListPreference) find("fps")).getValue());
		assertEquals(text(R.string.rate), rowText("rate"));
		assertEquals(text(R.string.install), rowText("install"));
		assertEquals(text(R.string.oa5), rowText("sg1"));
		// Row index first, then choice: for example mg[1][1] is oa8, the text of mg2's second
		// layout.
		int[][] mg = {{R.string.oa12, R.string.oa1}, {R.string.oa6, R.string.oa8},
				{R.string.oa10, R.string.oa14}, {R.string.oa19, R.string.oa2}};
		assertEquals(text(mg[0][SettingsActivity.OtherAppsMG1]), rowText("mg1"));
		assertEquals(text(mg[1][SettingsActivity.OtherAppsMG2]), rowText("mg2"));
		assertEquals(text(mg[2][SettingsActivity.OtherAppsMG3]), rowText("mg3"));
		assertEquals(text(mg[3][SettingsActivity.OtherAppsMG4]), rowText("mg4"));
	}

	@Test
	public void rowsPickTheirLayoutsAndGiveNoViewOutsideTheirCases() {
		for (int choice = 0; choice < 2; choice++) {
			// The statics are changed after the screen is built. This works only because rowText
			// builds a new view on each call.
			SettingsActivity.OtherAppsMG1 = SettingsActivity.OtherAppsMG2 = choice;
			SettingsActivity.OtherAppsMG3 = SettingsActivity.OtherAppsMG4 = choice;
			assertEquals(text(choice == 0 ? R.string.oa12 : R.string.oa1), rowText("mg1"));
			assertEquals(text(choice == 0 ? R.string.oa6 : R.string.oa8), rowText("mg2"));
			assertEquals(text(choice == 0 ? R.string.oa10 : R.string.oa14), rowText("mg3"));
			assertEquals(text(choice == 0 ? R.string.oa19 : R.string.oa2), rowText("mg4"));
		}
		int[] sg2 = {R.string.oa12, R.string.oa1, R.string.oa6, R.string.oa8,
				R.string.oa10, R.string.oa14, R.string.oa19, R.string.oa2};
		for (int choice = 0; choice < 8; choice++) {
			SettingsActivity.OtherAppsSG2 = choice;
			assertEquals(text(sg2[choice]), rowText("sg2"));
		}
		// Each value lies just outside its range: 2 and -1 for the two-way rows, 8 for the
		// eight-way row. For these, onCreateView is expected to return null.
		SettingsActivity.OtherAppsMG1 = SettingsActivity.OtherAppsMG2 = 2;
		SettingsActivity.OtherAppsMG3 = SettingsActivity.OtherAppsMG4 = -1;
		SettingsActivity.OtherAppsSG2 = 8;
		assertNull(((OtherAppsMG1) find("mg1")).onCreateView(parent));
		assertNull(((OtherAppsMG2) find("mg2")).onCreateView(parent));
		assertNull(((OtherAppsMG3) find("mg3")).onCreateView(parent));
		assertNull(((OtherAppsMG4) find("mg4")).onCreateView(parent));
		assertNull(((OtherAppsSG2) find("sg2")).onCreateView(parent));
	}

	@Test
	public void listChangeOnTheScreenReachesTheRunningEngine() {
		WallpaperService service = Robolectric.setupService(WallpaperService.class);
		WallpaperService.WallpaperEngine engine = (WallpaperService.WallpaperEngine) service.onCreateEngine();
		engine.onCreate(engine.getSurfaceHolder());
		// With no stored value, the engine's speed starts at 3.
		assertEquals(3, WallpaperService.ccs);

		click("ccs");
		// Runs the posted work so that the list dialog is showing before it is fetched.
		shadowOf(Looper.getMainLooper()).idle();
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		// Position 4 is expected to hold the value "5". Storing it in the shared preferences file
		// fires the engine's listener, which is why the screen must use
		// WallpaperService.SHARED_PREFS_NAME.
		dialog.getListView().performItemClick(null, 4, 4);
		// Runs any posted work so that the choice and the change it makes are handled before the
		// check.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(5, WallpaperService.ccs);
		engine.onDestroy();
	}

	@Test
	public void rateAndInstallRowsStartTheirIntents() {
		click("rate");
		Intent rate = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, rate.getAction());
		// The rate row is expected to open the store's details page for the app's own package.
		assertEquals("market://details?id=com.tornetix.cdlwp", rate.getDataString());

		click("install");
		Intent install = shadowOf(activity).getNextStartedActivity();
		// The install row is expected to open the system's live-wallpaper chooser.
		assertEquals("android.service.wallpaper.LIVE_WALLPAPER_CHOOSER", install.getAction());
	}
}
