package ir.garvalix.bayan.Utils;

import android.text.style.CharacterStyle;
import android.text.style.UpdateAppearance;
import android.view.MotionEvent;

/**
 * UpdateAppearance makes span changes redraw the text. Subclasses handle a touch and a
 * cancelled touch.
 */
public abstract class TouchableSpan extends CharacterStyle implements UpdateAppearance {
    public abstract boolean cancelTouch();

    public abstract boolean handleTouch(MotionEvent event);
}
