/*
 * Builds a settings-list row whose layout follows the static SettingsActivity.OtherAppsMG3 value,
 * with 0 giving otherapps10 and 1 giving otherapps14. The value is read each time the view is
 * created. Any other value leaves the view null, and a failed inflation or cast is logged and also
 * returns null.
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

public class OtherAppsMG3 extends Preference {
	
	private final String TAG = getClass().getName();

	public OtherAppsMG3(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public OtherAppsMG3(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected View onCreateView(ViewGroup parent) {
		RelativeLayout layout = null;
		try {
			LayoutInflater mInflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			/* Выбор layout по значению из настроек */
			switch (SettingsActivity.OtherAppsMG3) {
				case (0): {
					// The root of the inflated layout must be a RelativeLayout, or the cast throws
					// and the catch below logs it.
					layout = (RelativeLayout) mInflater.inflate(R.layout.otherapps10, parent, false);
					break;
				}
				case (1): {
					layout = (RelativeLayout) mInflater.inflate(R.layout.otherapps14, parent, false);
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
	 * Empty override point, invoked after the standard binding.
	 */
	protected void updateView(View view) {
	}

}
