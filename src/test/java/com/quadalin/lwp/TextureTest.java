/*
 * Checks Texture's static bitmap helpers on Robolectric bitmaps and on PNG files written to a
 * temporary folder. pow2 rounds down to a power of two, with a floor of 1. cutPow2Bitmap crops
 * about the centre, scalePow2Bitmap stretches, and the file loaders shrink large images. Last, the
 * texture constructor is tried on a file that is absent and on one that is not an image.
 */
package com.quadalin.lwp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBitmapFactory;

@RunWith(RobolectricTestRunner.class)
public class TextureTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/**
	 * Writes a blank ARGB PNG of the given size and returns its path, so the file helpers decode a
	 * real image.
	 */
	private String pngFile(int width, int height) throws Exception {
		File file = folder.newFile();
		try (FileOutputStream out = new FileOutputStream(file)) {
			Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		return file.getPath();
	}

	@Test
	public void pow2IsTheLargestPowerOfTwoNotAbove() {
		assertEquals(512, Texture.pow2(600));
		assertEquals(1024, Texture.pow2(1024));
		assertEquals(1, Texture.pow2(1));
		// Zero and negative inputs still give 1, so the result is never a zero size.
		assertEquals(1, Texture.pow2(0));
		assertEquals(1, Texture.pow2(-5));
	}

	@Test
	public void cutPow2BitmapCropsAroundTheCentre() {
		Bitmap fits = Bitmap.createBitmap(64, 32, Bitmap.Config.ARGB_8888);
		// A bitmap whose sides are already powers of two comes back as the same object, with no
		// copy.
		assertSame(fits, Texture.cutPow2Bitmap(fits));

		Bitmap image = Bitmap.createBitmap(600, 400, Bitmap.Config.ARGB_8888);
		// 600x400 becomes 512x256, and the crop starts at ((600-512)/2, (400-256)/2) = (44,72).
		// The red pixel must land at (0,0), while the green one at x 43 falls just outside the
		// crop.
		image.setPixel(44, 72, Color.RED);
		image.setPixel(43, 72, Color.GREEN);
		Bitmap cut = Texture.cutPow2Bitmap(image);
		assertEquals(512, cut.getWidth());
		assertEquals(256, cut.getHeight());
		assertEquals(Color.RED, cut.getPixel(0, 0));
		// The source is recycled, so a caller must not use it after the call.
		assertTrue(image.isRecycled());
	}

	@Test
	public void scalePow2BitmapStretchesTheWholeImage() {
		Bitmap fits = Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_8888);
		assertSame(fits, Texture.scalePow2Bitmap(fits));

		Bitmap image = Bitmap.createBitmap(750, 500, Bitmap.Config.ARGB_8888);
		// 750x500 is stretched whole to 512x256 instead of cut, and the source is recycled here
		// too.
		Bitmap scaled = Texture.scalePow2Bitmap(image);
		assertEquals(512, scaled.getWidth());
		assertEquals(256, scaled.getHeight());
		assertTrue(image.isRecycled());
	}

	@Test
	public void fileHelpersSubsampleAndMakePowersOfTwo() throws Exception {
		// Each side rounds down to its power of two: 1400 gives 1024 and 300 gives 256.
		Bitmap big = Texture.getPow2Bitmap(pngFile(1400, 300));
		assertEquals(1024, big.getWidth());
		assertEquals(256, big.getHeight());
		Bitmap huge = Texture.getPow2Bitmap(pngFile(3000, 2000));
		// Rounding 3000x2000 down directly would give 2048x1024. The expected 512x256 shows the
		// file is decoded at a reduced size before rounding.
		assertEquals(512, huge.getWidth());
		assertEquals(256, huge.getHeight());

		Bitmap thumb = Texture.getMinBitmap(pngFile(800, 400));
		// 800x400 comes back at one eighth per side, 100x50. The 60x40 file below keeps its full
		// size.
		assertEquals(100, thumb.getWidth());
		assertEquals(50, thumb.getHeight());
		Bitmap small = Texture.getMinBitmap(pngFile(60, 40));
		assertEquals(60, small.getWidth());
	}

	@Test
	public void missingOrUndecodableFileGivesNoImageAndNoTexture() throws Exception {
		String missing = new File(folder.getRoot(), "missing.png").getPath();
		assertNull(Texture.getMinBitmap(missing));
		assertNull(Texture.getPow2Bitmap(missing));
		// A directory path also gives null rather than a bitmap.
		assertNull(Texture.getMinBitmap(folder.getRoot().getPath()));

		// A texture made from a missing file has name 0, type 0 and reports itself invalid, and
		// delete() may still be called on it.
		Texture texture = new Texture(RuntimeEnvironment.getApplication(), missing, 0, true);
		assertEquals(0, texture.getName());
		assertEquals(0, texture.getType());
		assertFalse(texture.isValid());
		texture.delete();

		// A device's decoder gives no bitmap for data that is not an image.
		ShadowBitmapFactory.setAllowInvalidImageData(false);
		File broken = folder.newFile();
		Files.write(broken.toPath(), "not an image".getBytes(StandardCharsets.UTF_8));
		assertNull(Texture.getPow2Bitmap(broken.getPath()));
		Texture unread = new Texture(RuntimeEnvironment.getApplication(), broken.getPath(), 0, true);
		assertEquals(0, unread.getType());
		assertEquals(0.0f, unread.getWidth(), 0.0f);
	}
}
