/*
 * Click listener that stores a reference to its enclosing QuranActivity$14 instance and accepts
 * any view click.
 */
package ir.garvalix.bayan.Activities;

import android.view.View;

final class QuranActivity$14$1
    implements android.view.View.OnClickListener
{
    private final QuranActivity$14 parent;

    QuranActivity$14$1(QuranActivity$14 parent)
    {
        this.parent = parent;
    }

    @Override
    public final void onClick(View view)
    {
    }
}
