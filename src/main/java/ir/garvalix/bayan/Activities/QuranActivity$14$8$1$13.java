/*
 * Item-click listener for the second font list. It fades its sample text out over 400 ms and hands
 * the clicked index to QuranActivity$14$8$1$13$1, which loads the font once the text is invisible
 * and fades it back in. Nothing is saved to preferences at this point.
 */
package ir.garvalix.bayan.Activities;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.AdapterView;

import ir.garvalix.bayan.Views.FontableTextView;

import java.util.ArrayList;

final class QuranActivity$14$8$1$13 implements AdapterView.OnItemClickListener {
    final QuranActivity$14$8$1 parent;
    final FontableTextView textView;
    final ArrayList items;

    QuranActivity$14$8$1$13(QuranActivity$14$8$1 parent, FontableTextView textView, ArrayList items) {
        this.parent = parent;
        this.textView = textView;
        this.items = items;
    }

    @Override
    public final void onItemClick(AdapterView<?> av, View arg1, int index, long arg3) {
        Animation anim = new AlphaAnimation(1.0f, 0.0f);
        anim.setDuration(400);
        anim.setAnimationListener(new QuranActivity$14$8$1$13$1(this, index));
        this.textView.startAnimation(anim);
    }
}
