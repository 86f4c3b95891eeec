/*
 * Builds a settings-list row whose layout comes from the static SettingsActivity.OtherAppsSG2
 * index, covering in one class the eight layouts that OtherAppsMG1 to OtherAppsMG4 split into
 * pairs. The index is read when the view is created, so a change shows only once the row's view is
 * created again. Errors are logged and give a null view.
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

public class OtherAppsSG2 extends Preference {
	
	private final String TAG = getClass().getName();
	
	public static Random random = new Random();
	public static int rAds = 0;

	public OtherAppsSG2(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public OtherAppsSG2(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected View onCreateView(ViewGroup parent) {
		RelativeLayout layout = null;
		try {
			LayoutInflater mInflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			/* Выбор layout по значению из настроек */
			switch (SettingsActivity.OtherAppsSG2) {
			// Index 0 to 7 maps in order to otherapps12, 1, 6, 8, 10, 14, 19 and 2, so for example
			// 5 inflates otherapps14. Any index outside 0 to 7 matches no case and null is
			// returned.
			case (0):{
				layout = (RelativeLayout) mInflater.inflate(R.layout.otherapps12, parent, false);
				break;}
			case (1):{
				layout = (RelativeLayout) mInflater.inflate(R.layout.otherapps1, parent, false);
				break;}
			case (2):{
				layout = (RelativeLayout) mInflater.inflate(R.layout.otherapps6, parent, false);
				break;}
			case (3):{
				layout = (RelativeLayout) mInflater.inflate(R.layout.otherapps8, parent, false);
				break;}
			case (4):{
				layout = (RelativeLayout) mInflater.inflate(R.layout.otherapps10, parent, false);
				break;}
			case (5):{
				layout = (RelativeLayout) mInflater.inflate(R.layout.otherapps14, parent, false);
				break;}
			case (6):{
				layout = (RelativeLayout) mInflater.inflate(R.layout.otherapps19, parent, false);
				break;}
			case (7):{
				layout = (RelativeLayout) mInflater.inflate(R.layout.otherapps2, parent, false);
				break;}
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
	 * Empty override point, invoked from onBindView.
	 */
	protected void updateView(View view) {
	}

}
