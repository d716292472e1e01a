/*
 * Same single-method shape as RectLocator: an index and a rectangle in, an int position out.
 */
package ir.garvalix.bayan.Views;

import android.graphics.RectF;

interface RectPositioner {
	int findPosition(int index, RectF rect);
}
