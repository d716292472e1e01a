package ir.garvalix.bayan.Views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

/**
 * ScrollView of the reader page whose scrolling can be switched off, so that a pinch on the text
 * inside reaches the text view instead of scrolling the page.
 */
public class QuranScrollView extends ScrollView {

	private boolean scrollingEnabled = true;

	public QuranScrollView(Context context) {
		super(context);
	}

	public QuranScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public QuranScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setScrollingEnabled(boolean enabled) {
		scrollingEnabled = enabled;
	}

	// While scrolling is off, touches are never taken from the children.
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		return scrollingEnabled && super.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		return scrollingEnabled && super.onTouchEvent(ev);
	}
}
