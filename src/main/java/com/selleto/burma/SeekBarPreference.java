/*
 * Keeps one int under this preference's key and shows it both as a number label and as a SeekBar
 * position. The framework first calls onGetDefaultValue and onSetInitialValue to load the value.
 * onBindView then sets up the bar and label from it. Each later move of the bar, by the user or by
 * code, goes through onProgressChanged, which stores the new value and updates the label.
 */
package com.selleto.burma;

import android.content.Context;
import android.content.res.TypedArray;
import android.preference.Preference;
import android.util.AttributeSet;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

/**
 * A preference that stores an int, chosen on a SeekBar from 0 to the android:max of its XML.
 */
public class SeekBarPreference extends Preference implements SeekBar.OnSeekBarChangeListener {
	private static final String ANDROID_NS = "http://schemas.android.com/apk/res/android";
	private final int max;
	private int value;
	private TextView valueView;

	public SeekBarPreference(Context context, AttributeSet attrs) {
		super(context, attrs);
		// When the XML gives no android:max, the bar runs from 0 to 100.
		max = attrs.getAttributeIntValue(ANDROID_NS, "max", 100);
		setLayoutResource(R.layout.seek_bar_preference);
	}

	@Override
	protected Object onGetDefaultValue(TypedArray a, int index) {
		// A default given in XML is read as an int, and a missing or unreadable one gives 0.
		return a.getInt(index, 0);
	}

	@Override
	protected void onSetInitialValue(boolean restorePersistedValue, Object defaultValue) {
		// onGetDefaultValue always yields an Integer, so the cast holds for any XML default. When
		// restoring, the current value field is only the fallback for reading the stored int.
		value = restorePersistedValue ? getPersistedInt(value) : (Integer) defaultValue;
	}

	@Override
	protected void onBindView(View view) {
		super.onBindView(view);
		// Kept in a field so onProgressChanged can update the label later. It points at the most
		// recently bound row.
		valueView = (TextView) view.findViewById(R.id.seekBarPrefValue);
		valueView.setText(String.valueOf(value));
		SeekBar bar = (SeekBar) view.findViewById(R.id.seekBarPrefBar);
		bar.setMax(max);
		// The progress is set before this listener is attached, so binding the row does not reach
		// onProgressChanged.
		bar.setProgress(value);
		bar.setOnSeekBarChangeListener(this);
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		// A move to the current value does nothing. If the change listener returns false, the move
		// is vetoed: value and storage keep their old contents, while the bar stays where it was
		// moved.
		if (progress != value && callChangeListener(progress)) {
			value = progress;
			persistInt(progress);
			valueView.setText(String.valueOf(progress));
		}
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {}
}
