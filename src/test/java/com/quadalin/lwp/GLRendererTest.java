/*
 * Drives the renderer through a wallpaper engine that Robolectric builds, calling the GL callbacks
 * by hand with null GL arguments, and checks four things: the picture follows the texture setting
 * at the next frame, a touch ripple starts and then ends after RIPPLE_TIME, the time stays within
 * one period, and the offset becomes a shift only when a frame is drawn.
 */
package com.quadalin.lwp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GLRendererTest {

	private SharedPreferences prefs;
	private WallpaperService.WallpaperEngine engine;
	private GLRenderer renderer;

	@Before
	public void startEngineAndSurface() {
		WallpaperService service = Robolectric.setupService(WallpaperService.class);
		prefs = service.getSharedPreferences(WallpaperService.SHARED_PREFS_NAME, Context.MODE_PRIVATE);
		// This is written before the engine is created, so the engine's onCreate reads picture 2
		// into WallpaperService.mBGimage.
		prefs.edit().putString("texture", "2").commit();
		engine = (WallpaperService.WallpaperEngine) service.onCreateEngine();
		engine.onCreate(engine.getSurfaceHolder());
		renderer = engine.renderer;
		// The callbacks run in GL-thread order. onDrawFrame binds the frame buffer, and that
		// buffer only exists after onSurfaceChanged has made it, here for a 480x800 surface.
		renderer.onSurfaceCreated(null, null);
		renderer.onSurfaceChanged(null, 480, 800);
		renderer.onDrawFrame(null);
	}

	@After
	public void stopEngine() {
		engine.onDestroy();
	}

	@Test
	public void pictureFollowsTheTextureSetting() {
		assertEquals(2, renderer.loadedImage);
		Texture first = renderer.background;
		// The engine's listener updates mBGimage at once, but the renderer swaps pictures only at
		// the start of onDrawFrame, so loadedImage still reads 2 until the next frame.
		prefs.edit().putString("texture", "10").commit();
		assertEquals(2, renderer.loadedImage);
		renderer.onDrawFrame(null);
		assertEquals(10, renderer.loadedImage);
		assertNotSame(first, renderer.background);
		// Index 10 of BACKGROUNDS is R.drawable.ii, which is expected to load 64 pixels wide.
		assertEquals(64.0f, renderer.background.getWidth(), 0.0f);
	}

	@Test
	public void touchStartsARippleThatEnds() {
		long now = SystemClock.uptimeMillis();
		engine.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 120.0f, 300.0f, 0));
		renderer.onDrawFrame(null);
		assertEquals(120.0f, renderer.touchX, 0.0f);
		assertEquals(300.0f, renderer.touchY, 0.0f);
		assertEquals(now, renderer.touchTime);

		// Idling the paused main looper moves SystemClock.uptimeMillis forward. At 1501 ms the age
		// is over 1500, so the frame clears the ripple. At exactly 1500 it would still live,
		// because the check is a strict greater-than.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(GLRenderer.RIPPLE_TIME + 1));
		renderer.onDrawFrame(null);
		assertEquals(-1, renderer.touchTime);
	}

	@Test
	public void timeStaysWithinOnePeriodOfTheEffects() {
		// At ccs 5 the time gains 0.05 per frame. Over 1000 frames that adds up to 50, nearly
		// eight periods of about 6.283, so the % wrap happens several times.
		prefs.edit().putString("ccs", "5").commit();
		for (int i = 0; i < 1000; i++) {
			renderer.onDrawFrame(null);
			assertTrue(renderer.time >= 0.0f && renderer.time < 2 * Math.PI);
		}
	}

	@Test
	public void offsetMovesThePictureAtTheNextFrame() {
		assertEquals(0.0f, renderer.shift, 0.0f);
		// An offset of 1 is the right end. The renderer only stores xOffset here, so shift stays 0
		// until onDrawFrame computes it.
		engine.onOffsetsChanged(1.0f, 0.0f, 0.25f, 0.0f, -1440, 0);
		assertEquals(0.0f, renderer.shift, 0.0f);
		renderer.onDrawFrame(null);
		// shift is xOffset × Parallax/100, which at xOffset 1 is Parallax/100.
		assertEquals(WallpaperService.Parallax / 100.0f, renderer.shift, 1e-6f);
	}
}
