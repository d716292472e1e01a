/*
 * Picks the corner radii for one child of a SegmentedGroup, so that the row or column of segments
 * looks like one rounded shape. Six fixed eight-value arrays are built up front. getRadii chooses
 * among them by the child's index, the child count and the group's orientation, and keeps that
 * choice until either number changes.
 */
package ir.garvalix.bayan.Views;

import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;

final class SegmentRadii {

    /**
     * 0.1 dp in pixels, for example 0.2 px at density 2; used for corners where segments meet.
     */
    private final float cornerRadius;

    /**
     * Each array holds x and y radii for the top-left, top-right, bottom-right and bottom-left
     * corners, in that order, as Android's rounded shapes expect.
     */
    private final float [] leftRadii , rightRadii , middleRadii ,
            singleRadii , firstVerticalRadii , lastVerticalRadii;

    private final int firstBackground, lastBackground;

    final SegmentedGroup group;

    private float baseRadius;

    private int childCount, childIndex;

    private float [] currentRadii;

    public SegmentRadii(final SegmentedGroup group , float baseRadius ) {

        this.group=group;

        this.firstBackground=2130837775;

        this.lastBackground=2130837776;

        this.cornerRadius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0.1f, this.group.getResources().getDisplayMetrics() );

        // -1 never matches a real count, so the first getRadii call always picks an array.
        this.childCount =childIndex =-1;

        this.baseRadius=baseRadius;

        // Left segment: the outer left corners are rounded and the inner right corners are nearly
        // square.
        leftRadii = new float [] { this.baseRadius , this.baseRadius, this.cornerRadius , this.cornerRadius, this.cornerRadius,  this.cornerRadius, this.baseRadius , this.baseRadius };

        rightRadii = new float [] { this.cornerRadius,  this.cornerRadius, this.baseRadius , this.baseRadius, this.baseRadius , this.baseRadius, this.cornerRadius , this.cornerRadius };

        middleRadii = new float [] { this.cornerRadius,  this.cornerRadius, this.cornerRadius , this.cornerRadius, this.cornerRadius , this.cornerRadius, this.cornerRadius , this.cornerRadius };

        singleRadii = new float [] { this.baseRadius , this.baseRadius, this.baseRadius , this.baseRadius, this.baseRadius , this.baseRadius, this.baseRadius , this.baseRadius };

        // First child in a vertical group: the top corners are rounded.
        firstVerticalRadii = new float [] { this.baseRadius , this.baseRadius, this.baseRadius , this.baseRadius, this.cornerRadius , this.cornerRadius, this.cornerRadius , this.cornerRadius };

        lastVerticalRadii = new float [] { this.cornerRadius , this.cornerRadius, this.cornerRadius , this.cornerRadius, this.baseRadius , this.baseRadius, this.baseRadius , this.baseRadius };

    }

    public final float [] getRadii( View child ) {

        int newChildCount = this.group.getChildCount();

        int newChildIndex = this.group.indexOfChild( child );

        // Only the last queried child is remembered, so alternating between children re-picks each
        // time, though the same arrays come back.
        if ( ( this.childCount != newChildCount ) || ( this.childIndex != newChildIndex ) ) {

            this.childCount = newChildCount;

            this.childIndex = newChildIndex;

            // A lone child is rounded on all corners; in a horizontal group of 3, index 0 gets
            // leftRadii, index 1 middleRadii and index 2 rightRadii.
            if (this.childCount == 1)

                this.currentRadii = singleRadii;

            else if ( this.childIndex == 0 )

                this.currentRadii = ( this.group.getOrientation() == LinearLayout.HORIZONTAL ? leftRadii : firstVerticalRadii );

            else if ( this.childIndex == this.childCount - 1 )

                this.currentRadii = ( this.group.getOrientation() == LinearLayout.HORIZONTAL ? rightRadii : lastVerticalRadii );

            else

                this.currentRadii = middleRadii;

        }

        return this.currentRadii;

    }

}
