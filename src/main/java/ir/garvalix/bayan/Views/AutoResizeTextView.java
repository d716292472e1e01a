/*
 * A TextView that shrinks its font to the largest whole pixel size that fits its content box,
 * never above the size last requested. Size, text, line-limit and typeface changes call
 * resizeText, which measures the box and binary-searches sizes with the SizeTester. The tester
 * lays the text out with a copy of the paint and reports whether it fits. The result is applied
 * through the superclass setter, so the requested size stays the upper bound for the next search.
 */
package ir.garvalix.bayan.Views;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.os.Build;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

import ir.garvalix.bayan.R;

public class AutoResizeTextView extends TextView {

	/**
	 * Content width in px, set by resizeText before any search; testSize wraps multi-line text at
	 * this width.
	 */
	int availableWidth;
	float lineSpacingExtra = 0;
	float lineSpacingMultiplier = 1.0f;

	/**
	 * Keeps resizeText from running while the superclass constructor may call the overridden
	 * setters before sizeTester exists.
	 */
	private boolean initialized = false;
	private float minTextSize;
	/**
	 * -1 means no line limit and 1 means single line; other values cap the wrapped line count.
	 */
	private int maxLines;
	private float originalTextSize;
	TextPaint paint;
	private final RectF textBounds = new RectF();

	private final SizeTester sizeTester;

	public AutoResizeTextView(final Context context) {
		this(context, (AttributeSet) null, 0);
	}

	public AutoResizeTextView(final Context context, final AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public AutoResizeTextView(final Context context, final AttributeSet attrs,
			final int defStyleAttr) {
		super(context, attrs, defStyleAttr);

		if (attrs != null) {
			TypedArray a = context.obtainStyledAttributes(attrs,
					R.styleable.TextViewFont);
			// Reads the first attribute of the TextViewFont styleable as a font file under the
			// assets font folder; an empty or missing name keeps the default typeface.
			final String fontName = a.getString(0);
			a.recycle();
			try {
				if (fontName != null) {
					if (!fontName.equals(""))
						setTypeface(loadTypeface(context, fontName));
				}
			} catch (Exception exy) {
				exy.printStackTrace();
			}
		}

		minTextSize = 1f;
		originalTextSize = getTextSize();
		paint = new TextPaint(getPaint());

		if (maxLines == 0) {
			maxLines = -1;
		}

		this.sizeTester = new SizeTester() {
			private final RectF textRect = new RectF();

			@Override
			public int testSize(int suggestedSize, RectF availableSpace) {
				AutoResizeTextView.this.paint.setTextSize(suggestedSize);
				CharSequence text = AutoResizeTextView.this.getText();
				boolean singleline = false;
				// Below API 16 the single-line branch is never taken and text is always measured
				// through a StaticLayout.
				if (Build.VERSION.SDK_INT >= 16) {
					singleline = maxLines == 1;
				}

				if (singleline) {
					textRect.bottom = AutoResizeTextView.this.paint
							.getFontSpacing();
					textRect.right = AutoResizeTextView.this.paint
							.measureText(text, 0, text.length());
				} else {
					StaticLayout layout = new StaticLayout(text,
							AutoResizeTextView.this.paint,
							AutoResizeTextView.this.availableWidth,
							android.text.Layout.Alignment.ALIGN_NORMAL, AutoResizeTextView.this.lineSpacingMultiplier,
							AutoResizeTextView.this.lineSpacingExtra, true);
					if (maxLines != -1 && layout.getLineCount() > maxLines) {
						return 1;
					}

					textRect.bottom = layout.getHeight();
					// The text's width is its widest wrapped line.
					int maxWidth = Integer.MIN_VALUE;

					for (int i = 0; i < layout.getLineCount(); ++i) {
						if (maxWidth < layout.getLineWidth(i)) {
							maxWidth = (int) layout.getLineWidth(i);
						}
					}

					textRect.right = maxWidth;
				}

				textRect.offsetTo(0.0F, 0.0F);
				return availableSpace.contains(textRect) ? -1
						: 1;
			}
		};

		this.initialized = true;
	}

	// Binary search for the largest text size that still fits the available space.
	private static int findTextSize(int min, int max, SizeTester sizeTester,
			RectF availableSpace) {
		// Sizes from min to max - 1 are searched; with min 1, max 5 and only 4 not fitting, sizes
		// 2, 3 and 4 are tested and 3 is returned.
		int high = max - 1;
		int textSize = min;

		while (min <= high) {
			// + binds before >>>, so this is the unsigned midpoint of min and high.
			textSize = min + high >>> 1;
			int x = sizeTester.testSize(textSize, availableSpace);
			if (x < 0) {
				int y = textSize + 1;
				textSize = min;
				min = y;
			} else {
				if (x <= 0) {
					return textSize;
				}

				textSize -= 1;
				high = textSize;
			}
		}

		return textSize;
	}

	private void resizeText() {
		if (!this.initialized) {
			return;
		}
		int targetTextSize = (int) this.minTextSize;
		// The box lies inside compound padding, so drawables and padding are not counted as text
		// space.
		int heightLimit = this.getMeasuredHeight() - this.getCompoundPaddingBottom() - this.getCompoundPaddingTop();
		this.availableWidth = this.getMeasuredWidth() - this.getCompoundPaddingLeft() - this.getCompoundPaddingRight();

		// Before measuring, the width is 0 or less and the size is left unchanged.
		if (this.availableWidth > 0) {
			this.paint = new TextPaint(this.getPaint());
			this.textBounds.right = this.availableWidth;
			this.textBounds.bottom = heightLimit;
			targetTextSize = findTextSize((int) minTextSize, (int) originalTextSize, sizeTester, this.textBounds);
			// Calling the superclass setter skips the overrides below, which would replace
			// originalTextSize with the fitted size.
			super.setTextSize(TypedValue.COMPLEX_UNIT_PX, targetTextSize);
		}
	}

	private static Typeface loadTypeface(Context context,
			String assetFontFilename) {
		Typeface tf = null;
		try {
			tf = Typeface.createFromAsset(context.getAssets(), "font/"
					+ assetFontFilename);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return tf;
	}

	public final void setFontFromAsset(Context context, String fontName) {
		try {
			setTypeface(loadTypeface(context, fontName));
		} catch (Exception exy) {
			exy.printStackTrace();
		}
	}

	public int getMaxLines() {
		return maxLines;
	}

	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);

		if (w != oldw || h != oldh) {
			this.resizeText();
		}
	}

	protected void onTextChanged(final CharSequence text, final int start,
			final int before, final int after) {
		super.onTextChanged(text, start, before, after);
		this.resizeText();
	}

	public void setAllCaps(boolean allCaps) {
		super.setAllCaps(allCaps);
		resizeText();
	}

	/**
	 * Spacing is stored for the next resize without triggering one now.
	 */
	public void setLineSpacing(float add, float mult) {
		super.setLineSpacing(add, mult);
		lineSpacingMultiplier = mult;
		lineSpacingExtra = add;
	}

	public void setLines(int lines) {
		super.setLines(lines);
		maxLines = lines;
		resizeText();
	}

	public void setMaxLines(int maxlines) {
		super.setMaxLines(maxlines);
		maxLines = maxlines;
		resizeText();
	}

	public void setMinTextSize(float minTextSize) {
		this.minTextSize = minTextSize;
		resizeText();
	}

	public void setSingleLine() {
		super.setSingleLine();
		maxLines = 1;
		resizeText();
	}

	public void setSingleLine(boolean singleLine) {
		super.setSingleLine(singleLine);
		if (singleLine) {
			maxLines = 1;
		} else {
			maxLines = -1;
		}
		resizeText();
	}

	/**
	 * Stored as given and treated as pixels by resizeText, unlike the two-argument form, which
	 * converts from its unit.
	 */
	public void setTextSize(float size) {
		originalTextSize = size;
		resizeText();
	}

	public void setTextSize(int unit, float size) {
		Context c = getContext();
		Resources r;

		if (c == null) {
			r = Resources.getSystem();
		} else {
			r = c.getResources();
		}

		originalTextSize = TypedValue.applyDimension(unit, size,
				r.getDisplayMetrics());
		resizeText();
	}

	public void setTypeface(Typeface tf) {
		super.setTypeface(tf);
		resizeText();
	}
}
