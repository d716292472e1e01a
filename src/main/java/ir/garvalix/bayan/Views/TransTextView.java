/*
 * A TextView that takes its typeface and text size from AppSettings' Trans font name and size when
 * it is created.
 */
package ir.garvalix.bayan.Views;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

import ir.garvalix.bayan.G;
import ir.garvalix.bayan.Utils.AppSettings;

public class TransTextView extends TextView {
    public TransTextView(Context context) {
        super(context);
        // Layout previews skip the settings lookup, which needs the running app.
        if (isInEditMode()) return;
        applyFont(context);
    }

    public TransTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (isInEditMode()) return;
        applyFont(context);
    }

    public TransTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (isInEditMode()) return;
        applyFont(context);
    }

    private void applyFont(Context context){
        try {
            Typeface typeface = G.loadFont(context, AppSettings.getTransFontName());
            setTypeface(typeface, Typeface.NORMAL);

            // The stored size is raised by 6 scaled pixels, so 14 becomes 20.
            setTextSize(AppSettings.getTransTextSize()+6.0F);

        }
        catch (Exception ex){
            // If loading fails, the view keeps its default font and size.
            ex.printStackTrace();
        }
    }
}
