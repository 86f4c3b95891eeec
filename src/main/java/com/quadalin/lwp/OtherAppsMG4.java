/*
 * Builds a settings-list row from the static SettingsActivity.OtherAppsMG4 value: 0 inflates
 * otherapps19 and 1 inflates otherapps2. Values outside 0 and 1 match no case and the method
 * returns null, and an exception during inflation or the RelativeLayout cast is logged with the
 * same null result.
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

public class OtherAppsMG4 extends Preference {
	
	private final String TAG = getClass().getName();

	public OtherAppsMG4(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public OtherAppsMG4(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected View onCreateView(ViewGroup parent) {
		RelativeLayout layout = null;
		try {
			LayoutInflater mInflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			/* Выбор layout по значению из настроек */
			switch (SettingsActivity.OtherAppsMG4) {
				case (0): {
					// With attachToRoot false, parent is used only for layout parameters and the
					// list attaches the row.
					layout = (RelativeLayout) mInflater.inflate(R.layout.otherapps19, parent, false);
					break;
				}
				case (1): {
					layout = (RelativeLayout) mInflater.inflate(R.layout.otherapps2, parent, false);
					break;
				}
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
	 * Hook left empty; onBindView calls it once the base binding is done.
	 */
	protected void updateView(View view) {
	}

}
