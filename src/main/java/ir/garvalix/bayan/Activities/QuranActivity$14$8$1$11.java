/*
 * Item-click listener that previews a chosen font on the sample text. It fades the text out over
 * 400 ms and attaches QuranActivity$14$8$1$11$1 with the clicked index, which loads that font and
 * fades back in. The font only changes when the fade-out ends, and no preference is written here.
 */
package ir.garvalix.bayan.Activities;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.AdapterView;

import ir.garvalix.bayan.Views.FontableTextView;

import java.util.ArrayList;

final class QuranActivity$14$8$1$11 implements AdapterView.OnItemClickListener {
    final QuranActivity$14$8$1 parent;
    final FontableTextView textView;
    final ArrayList items;

    QuranActivity$14$8$1$11(QuranActivity$14$8$1 parent, FontableTextView textView, ArrayList items) {
        this.parent = parent;
        this.textView = textView;
        this.items = items;
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterView, View view, int index, long l) {
        Animation anim = new AlphaAnimation(1.0f, 0.0f);
        anim.setDuration(400);
        anim.setAnimationListener(new QuranActivity$14$8$1$11$1(this, index));
        this.textView.startAnimation(anim);
    }
}
