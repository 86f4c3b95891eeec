/*
 * Live wallpaper service whose engine drives a GLRenderer in on-demand mode, redrawing from a
 * handler loop timed by fps. Settings live in public static fields shared with other code. The
 * engine loads some of them from the "SettingsActivity" preferences on creation and keeps them
 * current through the change listener. Touch and home-screen offset events go straight to the
 * renderer.
 */
package com.quadalin.lwp;

import android.content.SharedPreferences;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.opengl.GLSurfaceView;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.SurfaceHolder;

public class WallpaperService extends GLWallpaperService
{
    public static final String SHARED_PREFS_NAME="SettingsActivity";
	/**
	 * Static, so code without a service reference can read them; every engine instance writes to
	 * the same values.
	 */
	public static int Axis=0, mBGimage=0, fps=25, RatioSet=0, ccs=3, EffectForm=1;
	public static boolean TRepeat=true;
	public static float xCHsens=0.0f, yCHsens=0.0f, Xaxis=0.0f, Yaxis=0.0f, Zaxis=0.0f, xxx=0.0f, yyy=0.0f, zzz=0.0f;
	public static int SensFilter=50, Parallax=50;
	public static float Scale=0.0f;
	public static boolean OFF=false, Smooth=false, Demo=false;
	public static int mLogo=0, MoveD=0;
	public static boolean ParSens=true, StaticLogo=true, Standart=true, external=false, Pause=false;
	private OGLconfig configChooser;
	
	float[] valuesAccel = new float[3]; 
	float[] valuesGyro = new float[3];
	boolean gyro=false, accel=false, magnet=false;
	private SensorManager sensorManager;
	/**
	 * Converts sensor nanosecond timestamps to seconds, e.g. 5e8 ns * NS2S = 0.5 s.
	 */
	public static final float NS2S = 1.0f / 1000000000.0f;
	private float timestamp;
	Sensor sensorAccel;
	Sensor sensorGyro;
	
	@Override
	public Engine onCreateEngine()
	{
		return new WallpaperEngine();
	}
	
	
	class WallpaperEngine extends GLWallpaperService.GLEngine implements SharedPreferences.OnSharedPreferenceChangeListener
	{
	    private SharedPreferences mPreferences;
	    GLRenderer renderer;
	    private Handler mHandler = new Handler();
	      
		public WallpaperEngine()
		{
			super();
	         
			// Must come before setRenderer so that an ES 2.0 context is requested.
			setEGLContextClientVersion(2);
	         
			renderer = new GLRenderer();
			renderer.setContext(getBaseContext());
			setRenderer(renderer);
			// render only when requested
			setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);
			mPreferences = WallpaperService.this.getSharedPreferences(SHARED_PREFS_NAME, MODE_PRIVATE);
			mPreferences.registerOnSharedPreferenceChangeListener(this);
			// With a null key the listener reads nothing; initial values are loaded in onCreate
			// instead.
			onSharedPreferenceChanged(mPreferences, null);		   
		}
	    
		@Override
		public void onDestroy()
		{
			mHandler.removeCallbacks(mDrawRa);
			mPreferences.unregisterOnSharedPreferenceChangeListener(this);
			renderer=null;
			setTouchEventsEnabled(false);
			super.onDestroy();
		}
	    
		@Override
		public void onCreate(SurfaceHolder surfaceHolder) 
		{
			super.onCreate(surfaceHolder);
			setTouchEventsEnabled(true);
			// parseInt throws NumberFormatException if the stored string is not an integer.
			mBGimage=Integer.parseInt(mPreferences.getString("texture", "0"));
			ccs=Integer.parseInt(mPreferences.getString("ccs", "3"));
			fps=Integer.parseInt(mPreferences.getString("fps", "25"));
			EffectForm=Integer.parseInt(mPreferences.getString("effect", "1"));
		}
		
		/**
		 * Keeps only one pending frame: removing first stops callbacks from stacking when this is
		 * called repeatedly, such as on each visibility change. At fps 25 the next frame is due in
		 * 40 ms. fps must be positive, since 0 throws ArithmeticException. While Pause is set the
		 * loop stops until reqRend is called again.
		 */
		void reqRend()
		{
			mHandler.removeCallbacks(mDrawRa);
			if(!Pause)
			{
				mHandler.postDelayed(mDrawRa, 1000 / fps);
				requestRender();
			}
		}
		
		/**
		 * Calls reqRend again on each tick, so the handler loop keeps itself going until Pause is
		 * set or the engine is destroyed.
		 */
		private final Runnable mDrawRa = new Runnable()
		{
			public void run()
			{
				reqRend();
			}
		};
		 
		@Override
		public void onTouchEvent(MotionEvent event){
			super.onTouchEvent(event);
			renderer.onTouchEvent(event);
		}
	   
		@Override
		public void onSharedPreferenceChanged(SharedPreferences prefs, String key)
		{
			// Only the key that changed is re-read; other settings keep their current static
			// values.
			if(key!=null)
			{
				if(key.equals("texture")) mBGimage=Integer.parseInt(prefs.getString("texture", "0"));	
				if(key.equals("fps")) fps=Integer.parseInt(prefs.getString("fps", "25"));	
				if(key.equals("ccs")) ccs=Integer.parseInt(prefs.getString("ccs", "3"));	
				if(key.equals("effect")) EffectForm=Integer.parseInt(prefs.getString("effect", "1"));
			}
		}	
	   
		@Override
		public void onVisibilityChanged(boolean visible)
		{
			super.onVisibilityChanged(visible);
			if(visible)
			{
				reqRend();
			}
		}
	   
		@Override
		public void onOffsetsChanged(float xOffset, float yOffset, float xOffsetStep, float yOffsetStep, int xPixelOffset, int yPixelOffset)
		{
			renderer.onOffsetsChanged( xOffset, yOffset, xOffsetStep, yOffsetStep, xPixelOffset, yPixelOffset);
		}
	}
}
