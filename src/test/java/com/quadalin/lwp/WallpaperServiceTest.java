/*
 * Runs the wallpaper service under Robolectric and checks three things. An engine reads the stored
 * settings into WallpaperService's static fields in onCreate and follows later changes. Becoming
 * visible starts a frame loop paced by fps that stops while paused and after onDestroy. The
 * manifest registers the service with SettingsActivity as its settings screen.
 */
package com.quadalin.lwp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.WallpaperInfo;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Looper;

import java.time.Duration;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WallpaperServiceTest {

	private WallpaperService service;
	private SharedPreferences prefs;

	@Before
	public void setUp() {
		service = Robolectric.setupService(WallpaperService.class);
		prefs = service.getSharedPreferences(WallpaperService.SHARED_PREFS_NAME, Context.MODE_PRIVATE);
		// Pause is static, so a test that leaves it true would stop the frames of the next test.
		WallpaperService.Pause = false;
	}

	@Test
	public void engineReadsStoredSettingsAndFollowsChanges() {
		// Values are stored as strings, as list preferences keep them, and the engine is expected
		// to read them as ints.
		prefs.edit().putString("texture", "4").putString("fps", "30").putString("ccs", "5").putString("effect", "2").commit();
		WallpaperService.WallpaperEngine engine = (WallpaperService.WallpaperEngine) service.onCreateEngine();
		engine.onCreate(engine.getSurfaceHolder());
		assertEquals(4, WallpaperService.mBGimage);
		assertEquals(30, WallpaperService.fps);
		assertEquals(5, WallpaperService.ccs);
		assertEquals(2, WallpaperService.EffectForm);

		// These changes come after onCreate, so only the engine's listener can carry them into the
		// statics, and it does so at once.
		prefs.edit().putString("texture", "7").putString("effect", "0").commit();
		assertEquals(7, WallpaperService.mBGimage);
		assertEquals(0, WallpaperService.EffectForm);
		engine.onDestroy();
	}

	@Test
	public void becomingVisibleStartsTheFrameLoop() {
		prefs.edit().putString("fps", "25").commit();
		final int[] frames = {0};
		// The subclass counts requestRender calls instead of drawing, so frames can be counted
		// with no GL thread.
		WallpaperService.WallpaperEngine engine = service.new WallpaperEngine() {
			@Override
			public void requestRender() {
				frames[0]++;
			}
		};
		engine.onCreate(engine.getSurfaceHolder());
		engine.onVisibilityChanged(true);
		// Becoming visible asks for one frame at once.
		assertEquals(1, frames[0]);
		// At 25 fps a frame is due every 1000/25 = 40 ms, so 120 ms brings three more, making 4.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000 / 25 * 3));
		assertEquals(4, frames[0]);

		WallpaperService.Pause = true;
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
		// While Pause is true, no frame is asked for in 200 ms, five frame periods.
		assertEquals(4, frames[0]);

		WallpaperService.Pause = false;
		engine.onVisibilityChanged(true);
		// Becoming visible again restarts the loop with one immediate frame.
		assertEquals(5, frames[0]);
		engine.onDestroy();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
		// After onDestroy no frame follows, even over five frame periods.
		assertEquals(5, frames[0]);
	}

	@Test
	public void wallpaperIsRegisteredWithItsSettingsActivity() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		// Asks for services that answer the live-wallpaper interface, with their meta-data, which
		// WallpaperInfo then parses.
		List<ResolveInfo> found = context.getPackageManager().queryIntentServices(
				new Intent(android.service.wallpaper.WallpaperService.SERVICE_INTERFACE), PackageManager.GET_META_DATA);
		assertEquals(1, found.size());
		assertEquals(WallpaperService.class.getName(), found.get(0).serviceInfo.name);
		WallpaperInfo info = new WallpaperInfo(context, found.get(0));
		assertEquals(SettingsActivity.class.getName(), info.getSettingsActivity());
		// The wallpaper's description must be present and not empty.
		assertTrue(info.loadDescription(context.getPackageManager()).length() > 0);
	}
}
