/*
 * A horizontal LinearLayout that acts as a dropdown, showing an arrow icon and an auto-sizing
 * label and, on tap, a PopupWindow holding a ListView of strings. Sizes, padding and the list
 * adapter are set up on the first layout that yields a nonzero popupOffset, so items given earlier
 * are stored and applied then. Picking a row updates the label, forwards the click to the
 * registered listener and closes the popup, while the arrow rotates and the background switches
 * between opened and closed drawables after short delays.
 */
package ir.garvalix.bayan.Views;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;

import ir.garvalix.bayan.G;
import ir.garvalix.bayan.R;

import java.util.ArrayList;

public class AnimSpinner extends LinearLayout {

	private PopupWindow pw;
	ArrayList<String> items = new ArrayList<String>();
	AnimSpinnerAdapter adapter;
	AdapterView.OnItemClickListener itemClickListener;
	Context context;
	boolean initialized;
	int currentIndex;
	/**
	 * Stays 0 until the first usable layout and doubles as the flag that sizing and the adapter
	 * are set up; a view under 4 px tall yields 0 here and is set up again on every layout.
	 */
	int popupOffset;

	private ListView list;
	private ImageView arrowIcon;
	/**
	 * Static, so every AnimSpinner shares these and each layout overwrites them with its own size.
	 */
	static int viewHeight = 0;
	static int viewWidth = 0;
	static int spinnerPaddingLeft = 0;
	AutoResizeTextView selectedText;

	public AnimSpinner(Context context) {
		super(context);
		init(context);
	}

	public AnimSpinner(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		selectedText = new AutoResizeTextView(context);
		arrowIcon = new ImageView(context);
		list = new ListView(context);
		
		this.context = context;
		setOrientation(LinearLayout.HORIZONTAL);
		setGravity(Gravity.CENTER);
		setClickable(true);
		setBackgroundResource(R.drawable.bg_input_quran_page);

		selectedText.setTextColor(Color.BLACK);
		selectedText.setGravity(Gravity.RIGHT | Gravity.CENTER_HORIZONTAL
				| Gravity.CENTER_VERTICAL);
		selectedText.setSingleLine();
		selectedText.setEllipsize(null);
		selectedText.setFontFromAsset(context, "IRSANS.TTF");
		selectedText.setTextSize(50f);
		selectedText.setTextColor(Color.parseColor("#1d323c"));
		
		// Fixed initial label until setCurrentItem replaces it.
		setText("نبی");
		
		LinearLayout.LayoutParams selectedTextParams = new LinearLayout.LayoutParams(
				0, LinearLayout.LayoutParams.WRAP_CONTENT);

		// These weighted params last only until the first layout, which gives the arrow a fixed
		// square and the label MATCH_PARENT.
		selectedTextParams.weight = 0.8f;

		selectedText.setLayoutParams(selectedTextParams);
		
		arrowIcon.setImageResource(R.drawable.ic_arrow_down);
		arrowIcon.setScaleType(ImageView.ScaleType.CENTER_INSIDE);

		LinearLayout.LayoutParams arrowIconParams = new LinearLayout.LayoutParams(
				0, LinearLayout.LayoutParams.WRAP_CONTENT);
		arrowIconParams.weight = 0.2f;
		arrowIcon.setLayoutParams(arrowIconParams);

		list.setDivider(null);
		list.setVerticalScrollBarEnabled(false);
		list.setItemsCanFocus(true);
		list.setOverScrollMode(OVER_SCROLL_NEVER);
		list.setBackgroundColor(Color.TRANSPARENT);

		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				setCurrentItem(position);
				if (itemClickListener != null)
					itemClickListener.onItemClick(parent, view, position, id);
				close();
			}
		});

		pw = new PopupWindow(context);
		pw.setContentView(list);
		// With outside touch and focus enabled and a background drawable set, a touch outside the
		// popup dismisses it, which runs the dismiss listener below.
		pw.setOutsideTouchable(true);
		pw.setFocusable(true);
		pw.setAnimationStyle(R.style.spinnerPopupAnimation);
		pw.setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
		pw.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				animateArrow(false);
			}
		});

		addView(arrowIcon);
		addView(selectedText);
	}

	/**
	 * Rotating down also posts a reset to the closed background 250 ms later, both from a sleeping
	 * thread and directly through G.handler.
	 */
	private void animateArrow(boolean shouldRotateUp) {
		final Animation animation;
		if (shouldRotateUp) {
			animation = AnimationUtils.loadAnimation(this.getContext(), R.anim.spinner_rotate_up);
		} else {
			animation = AnimationUtils.loadAnimation(this.getContext(), R.anim.spinner_rotate_down);
			new Thread(new Runnable() {
				@Override
				public void run() {
					try {
						Thread.sleep(250);
						G.handler.post(new Runnable() {

							@Override
							public void run() {
								setBackgroundResource(R.drawable.bg_input_quran_page);
							}
						});
					} catch (Exception exy) {
						exy.printStackTrace();
					}
				}
			}).start();
			G.handler.postDelayed(new Runnable() {

				@Override
				public void run() {
					setBackgroundResource(R.drawable.bg_input_quran_page);

				}
			}, 250);
		}
		arrowIcon.startAnimation(animation);
	}

	public final void close() {
		animateArrow(false);
		pw.dismiss();
	}

	public int getCurrentItem() {
		return currentIndex;
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right,
			int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		viewHeight = getHeight();
		viewWidth = getWidth();

		// First usable layout, e.g. a 400 by 80 view: arrow 40 px square, popupOffset (int) 20 / 2
		// = 10, left padding 56.
		if (popupOffset == 0) {
			int modifiedWidth = (int) (viewWidth * 0.1);
			popupOffset = (int) (viewHeight * 0.25) / 2;
			spinnerPaddingLeft = (int) (viewWidth * 0.14);

			this.setPadding(spinnerPaddingLeft, 0, 0, 0);
			LinearLayout.LayoutParams para = new LinearLayout.LayoutParams(
					modifiedWidth, modifiedWidth);
			arrowIcon.setLayoutParams(para);
			arrowIcon.setPadding(0, 0, 0, 0);
			para = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.MATCH_PARENT);
			selectedText.setLayoutParams(para);
			initialized = true;
			// Applies whatever items were stored before layout, now that popupOffset is positive.
			setAdapter(items);
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Matches the popup width to the size offered for the spinner so the dropdown lines up
		// below it.
		pw.setWidth(MeasureSpec.getSize(widthMeasureSpec));
		pw.setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Only the finger lift toggles the popup: it is shown if hidden, otherwise closed.
		if (event.getAction() == MotionEvent.ACTION_UP) {
			if (!pw.isShowing()) {
				animateArrow(true);
				pw.showAsDropDown(this);
				// The opened background appears 200 ms after the popup starts showing.
				G.handler.postDelayed(new Runnable() {

					@Override
					public void run() {
						setBackgroundResource(R.drawable.bg_input_quran_page_opened);

					}
				}, 200);
			} else {
				close();
			}
		}
		// Passing the event on keeps the default click handling of a clickable view.
		return super.onTouchEvent(event);
	}

	public void setAdapter(ArrayList<String> items) {
		this.items = items;

		// Before the first layout, items are only stored; the adapter is built later from
		// onLayout.
		if (popupOffset > 0) {
			adapter = new AnimSpinnerAdapter(this, getContext(), this.items);
			list.setAdapter(adapter);

			selectedText
					.setPadding(
							getPaddingLeft(),
							0,
							getPaddingLeft(),
							0);
		}
	}

	public void setCurrentItem(int index) {
		try {
			// currentIndex is set before the lookup, so an out-of-range index still changes it
			// while the label keeps its old text and the exception is only printed.
			currentIndex = index;
			setText(items.get(index));
		} catch (Exception exy) {
			exy.printStackTrace();
		}
	}

	public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
		itemClickListener = listener;
	}

	public void setText(String text) {
		selectedText.setText(text);
	}

}
