/*
 * Stand-in for the GL wallpaper library that WallpaperService builds on, which no package
 * registry serves (see README.md). It holds only the members that WallpaperService calls. The
 * engine hands the work on to the framework's GLSurfaceView, whose surface holder is the engine's
 * own: its GL thread renders the renderer on the wallpaper's surface, pauses while the wallpaper
 * is hidden, resumes when it is shown and ends when the engine is destroyed.
 */
package com.quadalin.lwp;

import android.opengl.GLSurfaceView;
import android.view.SurfaceHolder;

public abstract class GLWallpaperService extends android.service.wallpaper.WallpaperService
{
	public class GLEngine extends Engine
	{
		private final EngineSurfaceView view = new EngineSurfaceView();

		public void setEGLContextClientVersion(int version)
		{
			view.setEGLContextClientVersion(version);
		}

		public void setRenderer(GLSurfaceView.Renderer renderer)
		{
			view.setRenderer(renderer);
		}

		public void setRenderMode(int renderMode)
		{
			view.setRenderMode(renderMode);
		}

		public void requestRender()
		{
			view.requestRender();
		}

		@Override
		public void onVisibilityChanged(boolean visible)
		{
			if (visible) view.onResume();
			else view.onPause();
		}

		@Override
		public void onDestroy()
		{
			view.onDetachedFromWindow();
		}

		/** A GLSurfaceView that is never shown, drawing on the engine's surface instead of its own. */
		private class EngineSurfaceView extends GLSurfaceView
		{
			EngineSurfaceView()
			{
				super(GLWallpaperService.this);
			}

			@Override
			public SurfaceHolder getHolder()
			{
				return getSurfaceHolder();
			}

			@Override
			protected void onDetachedFromWindow()
			{
				super.onDetachedFromWindow();
			}
		}
	}
}
