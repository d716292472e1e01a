/*
 * A TextView whose typeface can come from a font file under "font/" in the app's assets. The font
 * is named by the first attribute of the TextViewFont styleable in XML, or passed to the
 * constructor or to setFontFromAsset. Load failures are printed, and the view keeps working
 * otherwise.
 */
package ir.garvalix.bayan.Views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

import ir.garvalix.bayan.R;

public class FontableTextView extends TextView {

    private String fontName;


    public FontableTextView(Context context) {
        super(context);
        readAttributes(context, null);
    }

    public FontableTextView(Context context, AttributeSet attrs) {
        super(context, attrs );
        readAttributes(context, attrs);
    }

    public FontableTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        readAttributes(context, attrs);
    }


    /**
     * The font is set directly here; readAttributes with null attrs then does nothing.
     */
    public FontableTextView(Context context, String fontName){
        super(context);
        setFontFromAsset(context,fontName);
        readAttributes(context, null);
    }


    private void readAttributes(Context context, AttributeSet attrs) {

        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TextViewFont);
            fontName = a.getString(0);
            try {
                // With no font name the method returns early, and the finally block still recycles
                // the array.
                if(fontName==null || fontName.equals("")) return;
                setTypeface(loadTypeface(context, fontName));
            }catch (Exception ex){
                ex.printStackTrace();
            }finally {
                a.recycle();
            }
        }
    }

    /**
     * Returns null after printing the trace when the asset can't be loaded.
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
     * Can be called at any time to switch fonts; errors are printed, not thrown.
     */
    public final void setFontFromAsset(Context context, String fontName){
        try{
            setTypeface(loadTypeface(context,fontName));
        }
        catch (Exception ex){
            ex.printStackTrace();
        }
    }

}
