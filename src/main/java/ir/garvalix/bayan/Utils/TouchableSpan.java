package ir.garvalix.bayan.Utils;

import android.text.style.CharacterStyle;
import android.text.style.UpdateAppearance;
import android.view.MotionEvent;

/**
 * UpdateAppearance makes span changes redraw the text. Subclasses decide whether a touch applies
 * and whether it was handled.
 */
public abstract class TouchableSpan extends CharacterStyle implements UpdateAppearance {
    public abstract boolean isTouchable();

    public abstract boolean handleTouch(MotionEvent event);
}
