/*
 * Supplies the rows of an AnimSpinner's drop-down list from a list of strings. Each row is
 * inflated once, given an ItemViewHolder kept in its tag, and reused after that. The last row gets
 * its own background.
 */
package ir.garvalix.bayan.Views;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import ir.garvalix.bayan.R;

import java.util.ArrayList;

final class AnimSpinnerAdapter extends ArrayAdapter< String > {

    final AnimSpinner spinner;

    /**
     * Set by each new ItemViewHolder from the spinner's selected text, then applied to that row's
     * text.
     */
    float textSize;

    Context context;

    int count;

    public AnimSpinnerAdapter( AnimSpinner spinner , Context context , ArrayList< String > tabs ) {

        super( context , R.layout.anim_spinner_item , tabs );

        this.spinner=spinner;

        this.context=context;

        // Read only once, so the last-row test below compares against the list size at
        // construction.
        count=tabs.size();

    }

    @Override

    public final View getView( int position , View item , ViewGroup parent ) {

        try {

            final String tab = getItem( position );

            final ItemViewHolder holder;

            // A recycled row already carries its holder in the tag, so only new rows are inflated.
            if ( item != null )

                holder = ( ItemViewHolder ) item.getTag();

            else {

                item = View.inflate( context, R.layout.anim_spinner_row , null );

                holder = new ItemViewHolder( this , item );

                item.setTag( holder );
            }

            holder.text.setText( tab );

            // With 4 tabs, position 3 gets the last-row background and the others get the normal
            // one; both are set every time because rows are reused.
            if ( position == holder.adapter.count - 1 )

                holder.container.setBackgroundResource( R.drawable.spinner_row_bg_last );

            else

                holder.container.setBackgroundResource( R.drawable.spinner_row_bg );

        }

        catch( Exception e ) {

            // On failure the row is returned as it stands and may be unfilled.
            e.printStackTrace();

        }

        return item;

    }
}
