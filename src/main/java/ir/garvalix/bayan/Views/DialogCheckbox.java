/*
 * A CheckBox that loads a font from assets and shrinks its text until it fits inside its compound
 * padding. readAttributes must run first: it builds the measuring paint, bounds and cache, then
 * sets the flag that resizeText checks. Text, size, line-limit and size-change events call
 * resizeText. resizeText binary-searches sizes from the minimum up to the original size with
 * findBestSize, asking the probe whether each size overflows. Results are cached by text length,
 * and the cache is cleared when the view size or base text size changes.
 */
package ir.garvalix.bayan.Views;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.SparseIntArray;
import android.util.TypedValue;
import android.widget.CheckBox;

import ir.garvalix.bayan.R;

public class DialogCheckbox extends CheckBox {

    private String fontName;

    TextPaint textPaint;

    /**
     * Inner width in pixels; resizeText sets it before every search, and the probe uses it as the
     * wrapping width.
     */
    int availableWidth;

    private RectF textBounds;

    /**
     * Upper end of the search, in pixels; the largest size tried is one less, so 30 gives 29.
     */
    private float originalTextSize;

    /**
     * -1 means no line limit; 1 means a single line, which is measured by height only.
     */
    private int maxLines;

    /**
     * Maps text length to the chosen size; a stored 0 counts as absent.
     */
    private SparseIntArray sizeCache;

    private boolean initialized;

    public DialogCheckbox(Context context) {
        super(context);
        readAttributes(context, null);
    }

    public DialogCheckbox(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs);
    }

    public DialogCheckbox(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        readAttributes(context, attrs);
    }

    /**
     * Updated by the probe whenever a measured size fits, and by resizeText after a fresh search;
     * a cache hit leaves it unchanged.
     */
    int resultFontSize=0;

    /**
     * The box the probe compares against; it shrinks to each size found to fit.
     */
    RectF tempBounds=new RectF();

    float spacingMultiplier=1.0f;

    float spacingAdd=0.0f;

    private float minTextSize = 5.0f;

    /**
     * Looks under "font/" in assets; on failure it prints the trace and returns null.
     */
    private static Typeface loadTypeface(Context context, String fontName) {
        Typeface font=null;
        try{
            font = Typeface.createFromAsset(context.getAssets(), "font/"+fontName);
        }
        catch (Exception ex){
            ex.printStackTrace();
        }
        return font;
    }

    /**
     * Returns 1 when text at the given size is too big, 0 when it fits, and -1 only when the
     * measured box is inverted.
     */
    private final TextSizeProbe sizer=new TextSizeProbe() {
        @Override
        public int probe(int size, RectF textBounds) {
            int r = 0;

            TextPaint paint = textPaint;

            RectF bounds = textBounds;

            String text = getText().toString();

            int maxLines=getMaxLines();

            textPaint.setTextSize(size);

            // A single line is taken to fill the whole width, so only its height, which is the
            // text size, is compared.
            if(maxLines==1){
                bounds.right=availableWidth;
                bounds.bottom=paint.getTextSize();
            }
            else{
                // Several lines are wrapped at availableWidth, and the layout's full height is
                // what must fit.
                StaticLayout layout=new StaticLayout(text, paint, availableWidth, Layout.Alignment.ALIGN_NORMAL, spacingMultiplier, spacingAdd, true);
                Rect lineBounds = new Rect();
                layout.getLineBounds(0, lineBounds);
                bounds.set(lineBounds);
                bounds.bottom=layout.getHeight();
            }
            if (bounds.bottom < bounds.top || bounds.right < bounds.left)
                r = -1;
            else {
                r = (bounds.bottom > bounds.top + tempBounds.height() || bounds.right > bounds.left + tempBounds.width()) ? 1 : 0;
                if(!(bounds.bottom > tempBounds.bottom || bounds.right > tempBounds.right)){
                    resultFontSize=size;
                }
            }

            // A size that fits becomes the new limit for later probes in the same search.
            if (r == 0) {
                tempBounds.right = bounds.right;
                tempBounds.bottom = bounds.bottom;
            }

            // Even when the box fits, more wrapped lines than maxLines counts as too big; for
            // example, 3 lines with maxLines 2 returns 1.
            if (maxLines>-1) {
                final StaticLayout alayout = new StaticLayout(text, paint, availableWidth, Layout.Alignment.ALIGN_NORMAL, spacingMultiplier, spacingAdd, true);
                int lineCount = alayout.getLineCount();
                if (lineCount > maxLines) {
                    r = 1;
                }
            }
            return r;
        }
    };

    // Binary search over text sizes; returns the last size tried that did not overflow.
    private static int findBestSize(int start, int end, TextSizeProbe sizer, RectF bounds) {
        int mid = start;
        int fontSizeLow = start;
        int fontSizeHigh = end - 1;


        // With start 5 and end 30, the first probe is at 17. If 17 fits, the search stops there;
        // if it overflows, high becomes 16 and the next probe is at 10.
        while (fontSizeLow <= fontSizeHigh) {
            mid = (fontSizeLow + fontSizeHigh) >>> 1;
            int sizedif = sizer.probe(mid, bounds);
            // A negative result raises the low bound, but mid falls back to the old low bound,
            // which is returned if the loop ends here.
            if (sizedif < 0) {
                int previousLow = fontSizeLow;
                fontSizeLow = mid + 1;
                mid = previousLow;
            }
            else if (sizedif > 0) {
                // After an overflow, one below the failing size becomes both the new top and the
                // result if no later probe fits.
                mid = mid - 1;
                fontSizeHigh = mid;
            } else {
                break;
            }

        }

        return mid;
    }

    private boolean useCache=true;


    private void requestResize() {
        resizeText();
    }

    private void readAttributes(Context context, AttributeSet attrs) {

        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TextViewFont);
            fontName = a.getString(0);
            a.recycle();
            try {
                if (fontName != null && !fontName.equals("")) {
                    setTypeface(loadTypeface(context, fontName));
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        textPaint = new TextPaint(getPaint());

        spacingMultiplier = getLineSpacingMultiplier();

        spacingAdd = getLineSpacingExtra();

        originalTextSize = getTextSize();

        textBounds = new RectF();

        sizeCache = new SparseIntArray();

        // An unset limit of 0 becomes -1, so the probe skips the line-count test.
        if (maxLines == 0) maxLines = -1;

        // Calls to resizeText that arrive before this point, such as text set while the superclass
        // is still constructing, return at once.
        initialized = true;

    }

    private void resizeText() {

        if (!initialized) return;

        int end = (int) originalTextSize;

        int minsize = (int) minTextSize;

        final int newheight = getMeasuredHeight() - getCompoundPaddingBottom() - getCompoundPaddingTop();

        availableWidth = getMeasuredWidth() - getCompoundPaddingLeft() - getCompoundPaddingRight();

        // Before the first measure the width is 0 or less, so nothing is resized; onSizeChanged
        // triggers the resize later.
        if (availableWidth <= 0) return;

        this.textBounds.right = availableWidth;

        this.textBounds.bottom = newheight;

        // The probe measures the text into textBounds and compares it with tempBounds, so the
        // search starts with tempBounds as the available box.
        this.tempBounds.set(this.textBounds);

        int size = end;

        TextSizeProbe textSizeProbe = sizer;

        RectF bounds = textBounds;

        int maxheight = end;

        if (!useCache) {
            size = findBestSize(minsize, maxheight, textSizeProbe, bounds);
        } else {

            String text = getText().toString();
            // Texts of equal length share one cached size, so "abc" and "xyz" get the same result.
            final int key = text == null ? 0 : text.length();
            size = sizeCache.get(key);
            if (size == 0) {
                size = findBestSize(minsize, end, textSizeProbe, bounds);
                sizeCache.put(key, size);
                this.resultFontSize = size;
            }
        }

        // The result is applied in pixels, the same unit as originalTextSize.
        super.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);

    }

    @Override
    public int getMaxLines() {
        return maxLines;
    }

    public int getResultFontSize() {
        return this.resultFontSize;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // A new size means a new box, so sizes found for the old one are dropped.
        sizeCache.clear();
        super.onSizeChanged(w, h, oldw, oldh);
        if (w != oldw || h != oldh)
            requestResize();

    }

    @Override
    protected void onTextChanged(final CharSequence text, final int start,
                                 final int before, final int after) {
        super.onTextChanged(text, start, before, after);
        requestResize();

    }

    @Override
    public void setLineSpacing(float add, float mult) {
        super.setLineSpacing(add, mult);
        // Only the probe's values change here; no resize runs until the next trigger.
        this.spacingMultiplier = mult;
        this.spacingAdd = add;
    }

    @Override
    public void setLines(int l) {
        super.setLines(l);
        this.maxLines=l;
        requestResize();
    }

    @Override
    public void setMaxLines(int l) {
        super.setMaxLines(l);
        this.maxLines=l;
        requestResize();
    }

    public void setMinTextSize(float minTextSize) {
        this.minTextSize = minTextSize;
        requestResize();
    }

    @Override
    public void setSingleLine() {
        super.setSingleLine();
        this.maxLines = 1;
        requestResize();
    }

    @Override
    public void setSingleLine(boolean singleLine) {
        super.setSingleLine(singleLine);
        // Turning single line off removes the line limit entirely.
        if (singleLine)
            this.maxLines = 1;
        else
            this.maxLines = -1;
        requestResize();
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        super.setText(text, type);
        resizeText();
    }

    @Override
    public void setTextSize(float size) {
        // The value is used as pixels as given, unlike the unit-aware overload below.
        originalTextSize = size;
        sizeCache.clear();
        resizeText();
    }

    @Override
    public void setTextSize(int unit, float size) {
        final Context o = getContext();
        Resources r;
        if (o == null)
            r = Resources.getSystem();
        else
            r = o.getResources();
        // Converts to pixels, so 14 sp at a scaled density of 2 becomes 28 px; without a context,
        // the system resources supply the metrics.
        this.originalTextSize = TypedValue.applyDimension(unit, size,
                r.getDisplayMetrics());
        sizeCache.clear();
        resizeText();
    }



}
