/*
 * A fragment that only shows one layout resource. newInstance stores the layout id in the
 * arguments, which survive re-creation, and onCreateView inflates it.
 */
package ir.garvalix.bayan.Views;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public final class LayoutFragment extends Fragment {

    public static LayoutFragment newInstance( final int layoutId ) {

        final LayoutFragment fragment = new LayoutFragment();

        final Bundle args = new Bundle();

        args.putInt( "layoutid" , layoutId );

        fragment.setArguments( args );

        return fragment;

    }

    @Override

    public final View onCreateView( LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState ) {

        // The view is not attached here because the fragment manager adds it to container; a
        // missing argument gives -1.
        return ( ViewGroup ) inflater.inflate( getArguments().getInt( "layoutid" , -1 ) , container , false );

    }
}
