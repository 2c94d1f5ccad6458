/* Stand-in for the material design button library, which no registry serves: a plain button. */
package com.gc.materialdesign.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

public class ButtonIcon extends Button {
	public ButtonIcon(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
