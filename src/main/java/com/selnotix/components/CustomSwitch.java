package com.selnotix.components;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.selnotix.R;

/**
 * On/off switch of the settings and account screens, drawn with switch_button_on / switch_button_off.
 * A tap does not flip it: its screen decides the state and calls setChecked.
 */
public class CustomSwitch extends ImageView {
	private boolean mChecked;

	public CustomSwitch(Context context, AttributeSet attrs) {
		super(context, attrs);
		setImageResource(R.drawable.switch_button_off);
	}

	public boolean isChecked() {
		return mChecked;
	}

	public void setChecked(boolean checked) {
		mChecked = checked;
		setImageResource(checked ? R.drawable.switch_button_on : R.drawable.switch_button_off);
	}
}
