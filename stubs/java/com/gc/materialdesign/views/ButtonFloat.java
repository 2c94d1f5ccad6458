/* Stand-in for the material design button library, which no registry serves: a plain button. */
package com.gc.materialdesign.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

public class ButtonFloat extends Button {
	public ButtonFloat(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
