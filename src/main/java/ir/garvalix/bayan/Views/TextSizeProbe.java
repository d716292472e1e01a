package ir.garvalix.bayan.Views;

import android.graphics.RectF;

/**
 * DialogCheckbox's fit test: negative means try larger, positive means try smaller, zero stops
 * the search.
 */
interface TextSizeProbe {
	int probe(int size, RectF textBounds);
}
