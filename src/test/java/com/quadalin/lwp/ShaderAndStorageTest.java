/*
 * Checks two things. Shader's private raw-resource reader is compared, by reflection, with the
 * resource's bytes decoded as UTF-8. SDtest.isSDExist is checked against three external-storage
 * states set through Robolectric.
 */
package com.quadalin.lwp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Environment;

import com.tornetix.cdlwp.R;

import java.io.InputStream;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ShaderAndStorageTest {

	@Test
	public void shaderReadsRawResourceKeepingLineBreaks() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		// Reflection is needed because readShaderFromRaw is private, and setAccessible lets invoke
		// call it.
		Method read = Shader.class.getDeclaredMethod("readShaderFromRaw", Context.class, int.class);
		read.setAccessible(true);
		String source = (String) read.invoke(new Shader("", ""), context, R.raw.touchf);
		try (InputStream raw = context.getResources().openRawResource(R.raw.touchf)) {
			assertEquals(new String(raw.readAllBytes(), StandardCharsets.UTF_8), source);
		}
		// One known comment line must come back with its line end intact.
		assertTrue(source.contains("// touch x, pixels from the left\n"));
	}

	@Test
	public void sdCardCountsOnlyWhenMounted() {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		assertTrue(SDtest.isSDExist());
		// Read-only storage counts as absent. Of these three states, only MEDIA_MOUNTED gives
		// true.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED_READ_ONLY);
		assertFalse(SDtest.isSDExist());
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
		assertFalse(SDtest.isSDExist());
	}
}
