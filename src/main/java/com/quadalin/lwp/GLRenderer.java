/*
 * Draws the wallpaper. Each frame the background picture, animated by the effect form and shifted
 * sideways by the home-screen offset, goes into an off-screen frame buffer; the frame buffer is
 * then drawn to the screen, through the touch shader while a ripple is alive. Settings come from
 * WallpaperService's static fields. The GL callbacks run on the GL thread, the touch and offset
 * events on the main thread.
 */
package com.quadalin.lwp;

import android.content.Context;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.tornetix.cdlwp.R;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class GLRenderer implements GLSurfaceView.Renderer
{
	/** The backgrounds in the order of the textureitems values, which mBGimage holds. */
	static final int[] BACKGROUNDS = {R.drawable.a, R.drawable.aa, R.drawable.b, R.drawable.c, R.drawable.d,
			R.drawable.dd, R.drawable.e, R.drawable.f, R.drawable.g, R.drawable.h, R.drawable.ii};
	/** How long a touch ripple lives, in ms. */
	static final long RIPPLE_TIME = 1500;
	/** Both effects repeat every 2π of time, so the time is kept within one period: small enough for 16-bit floats. */
	static final float PERIOD = (float) (2 * Math.PI);

	private Context context;
	private Shader polygonShader, frameShader, touchShader;
	private Polygon screen;
	private FrameBuffer frameBuffer;
	private int width, height;
	Texture background;
	/** The mBGimage value whose picture is loaded. */
	int loadedImage;
	float time;
	/** Home-screen offset from 0 to 1, and the parallax shift drawn from it. */
	volatile float xOffset;
	float shift;
	/** Touch point in pixels, and when it was touched; touchTime is -1 with no ripple alive. */
	volatile float touchX, touchY;
	volatile long touchTime = -1;

	public void setContext(Context context)
	{
		this.context = context;
	}

	@Override
	public void onSurfaceCreated(GL10 gl, EGLConfig config)
	{
		polygonShader = new Shader(context, R.raw.polygonv, R.raw.polygonf);
		frameShader = new Shader(context, R.raw.fboframev, R.raw.fboframef);
		touchShader = new Shader(context, R.raw.fboframev, R.raw.touchf);
		screen = new Polygon(-1.0f, -1.0f, 1.0f, 1.0f, 0.0f, 0.0f, 1.0f, 1.0f);
		for (Shader shader : new Shader[] {polygonShader, frameShader, touchShader})
		{
			screen.initVB(shader);
			screen.initTB(shader);
		}
		polygonShader.Init5float();
		touchShader.Init3float();
		loadBackground();
		// A new context has none of the old one's objects, so there is nothing to delete.
		frameBuffer = null;
	}

	private void loadBackground()
	{
		loadedImage = WallpaperService.mBGimage;
		boolean repeat = WallpaperService.TRepeat;
		background = new Texture(context, BACKGROUNDS[loadedImage], 0, repeat, repeat, true, false);
	}

	@Override
	public void onSurfaceChanged(GL10 gl, int width, int height)
	{
		this.width = width;
		this.height = height;
		GLES20.glViewport(0, 0, width, height);
		if (frameBuffer != null) frameBuffer.delete();
		frameBuffer = new FrameBuffer(width, height, 1);
		touchShader.linkScreenWidth(width);
		touchShader.linkScreenHeight(height);
	}

	@Override
	public void onDrawFrame(GL10 gl)
	{
		if (WallpaperService.mBGimage != loadedImage)
		{
			background.delete();
			loadBackground();
		}
		time = (time + WallpaperService.ccs / 100.0f) % PERIOD;
		// The picture shows all but Parallax% of its width and slides across that with the offset.
		// Repeated, it is tiled at its own size over the screen widened by that share.
		float parallax = WallpaperService.Parallax / 100.0f;
		shift = xOffset * parallax;
		float across = WallpaperService.TRepeat ? width / background.getWidth() / (1.0f - parallax) : 1.0f;
		float down = WallpaperService.TRepeat ? height / background.getHeight() : 1.0f;

		frameBuffer.bind();
		polygonShader.linkTexture(background, "u_picture");
		polygonShader.useProgram();
		polygonShader.SendFloat1ToShader(time);
		polygonShader.SendFloat2ToShader(WallpaperService.EffectForm);
		polygonShader.SendFloat3ToShader(shift * across);
		polygonShader.SendFloat4ToShader((1.0f - parallax) * across);
		polygonShader.SendFloat5ToShader(down);
		screen.Draw(polygonShader);
		frameBuffer.unbind();

		long touched = touchTime;
		long age = SystemClock.uptimeMillis() - touched;
		if (touched >= 0 && age > RIPPLE_TIME) touchTime = touched = -1;
		if (touched >= 0)
		{
			touchShader.linkTextureFrameBuffer(frameBuffer, "u_frame");
			touchShader.SendFloat1ToShader(touchX);
			touchShader.SendFloat2ToShader(touchY);
			touchShader.SendFloat3ToShader(age / (float) RIPPLE_TIME);
			screen.Draw(touchShader);
		}
		else
		{
			frameShader.linkTextureFrameBuffer(frameBuffer, "u_frame");
			screen.Draw(frameShader);
		}
	}

	/** A finger that goes down or moves starts a new ripple where it is. */
	public void onTouchEvent(MotionEvent event)
	{
		int action = event.getActionMasked();
		if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE)
		{
			touchX = event.getX();
			touchY = event.getY();
			touchTime = SystemClock.uptimeMillis();
		}
	}

	public void onOffsetsChanged(float xOffset, float yOffset, float xOffsetStep, float yOffsetStep, int xPixelOffset, int yPixelOffset)
	{
		this.xOffset = xOffset;
	}
}
