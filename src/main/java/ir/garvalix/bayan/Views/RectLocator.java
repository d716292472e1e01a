/*
 * Declares one method that maps an index and a rectangle to an int position.
 */
package ir.garvalix.bayan.Views;

import android.graphics.RectF;

interface RectLocator {
	int findPosition(int index, RectF rect);
}
