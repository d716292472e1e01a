package ir.garvalix.bayan.Views;

import android.graphics.RectF;

/**
 * AutoResizeTextView's fit test: negative if text of the given size fits the rectangle, positive
 * if it is too big.
 */
interface SizeTester {
	int testSize(int suggestedSize, RectF availableSpace);
}
