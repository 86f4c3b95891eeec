/*
 * Provides a settings-list row that inflates otherapps5 whatever rAds holds, since case 0 and the
 * default branch both name that layout. A failed inflation, or a root that is not a
 * RelativeLayout, is caught, logged under TAG, and yields null.
 */
package com.quadalin.lwp;

import android.content.Context;
import android.preference.Preference;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.tornetix.cdlwp.R;

import java.util.Random;

public class OtherAppsSG1 extends Preference {
	private final String TAG = getClass().getName();
	
	public static Random random = new Random();
	/**
	 * Static and shared by all instances; it starts at 0, which selects case 0 in onCreateView.
	 */
	public static int rAds = 0;

	public OtherAppsSG1(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public OtherAppsSG1(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected View onCreateView(ViewGroup parent) {
		RelativeLayout layout = null;
		try {
			LayoutInflater mInflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			switch (rAds) {
				/* Устанавливаем дополнительный layout */
				case 0:
					layout = (RelativeLayout) mInflater.inflate(R.layout.otherapps5, parent, false);
					break;
				/* Устанавливаем основной layout */
				default:
					layout = (RelativeLayout) mInflater.inflate(R.layout.otherapps5, parent, false);
					break;
			}
		} catch (Exception e) {
			Log.e(TAG, "Error creating ads preference", e);
		}
		return layout;
	}

	@Override
	public void onBindView(View view) {
		super.onBindView(view);
		updateView(view);
	}
	
	/**
	 * Called from onBindView after super.onBindView, so the row's standard fields are already
	 * bound; empty here.
	 */
	protected void updateView(View view) {
	}
}
