/*
 * A TextView for verse text that applies the font and size from the app settings when built and,
 * while wrapping is set, rewraps itself on a window focus change. rebalanceLines splits the
 * current layout into lines and moves the ornament ending the next-to-last line onto a new line.
 * It may then replace the final line with a formatted number label and reports the result to
 * callback.
 */
package ir.garvalix.bayan.Views;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Layout;
import android.util.AttributeSet;
import android.widget.TextView;

import ir.garvalix.bayan.G;
import ir.garvalix.bayan.Utils.AppSettings;
import ir.garvalix.bayan.Utils.AppUtils;
import ir.garvalix.bayan.Utils.PageViewType;
import ir.garvalix.bayan.adapters.AyaTextListener;
import ir.garvalix.bayan.models.AyaItem;

import java.util.ArrayList;
import java.util.List;

public class AyaTextView extends TextView {
	
	public AyaItem ayaData;
	public AyaTextListener callback;
	public boolean wrapping;

	public AyaTextView(Context ctx, AttributeSet attrs, int defStyle) {
		super(ctx, attrs, defStyle);
		// Settings and fonts are skipped in edit mode, so the layout preview uses the default
		// font.
		if (!(this.isInEditMode())) {
			this.applyFont(ctx);
		}
	}

	public AyaTextView(final Context context, final AttributeSet attrs) {
		super(context, attrs);
		if (!(this.isInEditMode())) {
			this.applyFont(context);
		}
	}

	public AyaTextView(final Context context) {
		super(context);
		if (!(this.isInEditMode())) {
			this.applyFont(context);
		}
	}

	private void applyFont(final Context context) {
		try {
			// The custom typeface applies only when the page type is not UTH_PAGE_15 and the font
			// name is not "Uthman"; the size is always the setting plus 10.
			if (AppSettings.getPageViewType() != PageViewType.UTH_PAGE_15 && !AppSettings.getAyaFontName().equals("Uthman"))
				this.setTypeface(G.loadFont(context, AppSettings.getAyaFontName()), Typeface.NORMAL);

			this.setTextSize(AppSettings.getAyaTextSize() + 10.0F);
		} catch (Exception exy) {
			exy.printStackTrace();
		}
	}
	
	public final void rebalanceLines() {

		int lc = this.getLineCount();

		if (lc > 1) {

			// Cleared first so later focus changes do not rebalance again.
			wrapping = false;
			// Line offsets from the current layout are applied to ayaData.text, so the shown text
			// must match it, and callback must be set.
			final String orgText = this.ayaData.text;
			Layout l = this.getLayout();
			List<String> lines = new ArrayList<String>();

			for (int i = 0; i < lc; i++) {
				lines.add(orgText
						.substring(l.getLineStart(i), l.getLineEnd(i)));
			}

			String last = orgText.substring(l.getLineStart(lc - 2),
					l.getLineEnd(lc - 2));

			// move the closing ornament of the line before last onto its own line
			boolean needWK = last.endsWith("\ufd3f")
					&& !last.endsWith("\n \ufd3f");
			// Replaces the ornament with newline, space and ornament; the check above keeps an
			// already moved ornament from being moved twice.
			if (needWK) {
				last = last.substring(0, last.length() - 1) + "\n \ufd3f";
			}

			lines.remove(lc - 2);
			lines.add(lc - 2, last);

			String txt = "";
			for (String str : lines) {
				txt += str;
			}
			this.setText(txt);

			// When the text ends with another marker followed by a space and an ornament was
			// moved, the final line of the new layout is replaced with the formatted ayaNumber
			// label.
			if (txt.endsWith("\ufd3e ") && needWK) {
				lc = this.getLineCount();
				l = this.getLayout();
				lines.clear();
				for (int i = 0; i < lc; i++) {
					lines.add(txt.substring(l.getLineStart(i),
							l.getLineEnd(i)));
				}

				lines.remove(lc - 1);
				lines.add(lc - 1, AppUtils.formatNumberLabel(false, true,
						this.ayaData.ayaNumber));

				txt = "";
				for (String str : lines) {
					txt += str;
				}
				this.setText(txt);
			}

			this.callback.onTextRebalanced(txt);
		}
	}

	@Override
	public void onWindowFocusChanged(boolean hasWindowFocus){

		super.onWindowFocusChanged(hasWindowFocus);

		if(wrapping)
			rebalanceLines();
	}

	@Override
	public void setText(CharSequence txt, BufferType type) {
		
		super.setText(txt, type);
    }

}
