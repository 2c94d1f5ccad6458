/*
 * Gives every grid cell equal spacing. It converts 8dp to pixels once and reports that inset on
 * all four sides of each item.
 */
package dwi.materialtools.mynameringtonemaker;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;

/**
 * Puts the same margin, 8dp, around every cell of the grid.
 */
public class MarginDecoration extends RecyclerView.ItemDecoration {

	private int margin;

	public MarginDecoration(Context context) {
		// At density 2.0 this is 16 pixels, and the int cast drops any fraction. Two neighbouring
		// cells are separated by two margins, so 16dp between them.
		margin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8,
				context.getResources().getDisplayMetrics());
	}

	@Override
	public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
		outRect.set(margin, margin, margin, margin);
	}
}
