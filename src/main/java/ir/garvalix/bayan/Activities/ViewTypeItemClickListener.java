/*
 * Stores the page view type chosen from a list and sets restartOnDismiss on the activity reached
 * through owner.outer.outer.
 */
package ir.garvalix.bayan.Activities;

import android.view.View;
import android.widget.AdapterView;

import ir.garvalix.bayan.Utils.AppSettings;
import ir.garvalix.bayan.Utils.PageViewType;

import java.util.ArrayList;

final class ViewTypeItemClickListener
  implements AdapterView.OnItemClickListener
{
  final DialogSetupRunnable owner;
  /**
   * Elements must be PageViewType values; onItemClick casts them, so any other element type throws
   * a ClassCastException on click.
   */
  final ArrayList items;
  
  ViewTypeItemClickListener(DialogSetupRunnable owner, ArrayList items)
  {
    this.owner = owner;
    this.items = items;
  }
  
  public final void onItemClick(AdapterView<?> parent, View view, int position, long id)
  {
    // The list position must index items. Any choice also raises restartOnDismiss on the activity.
    AppSettings.setPageViewType((PageViewType)items.get(position));
    owner.outer.outer.activity.restartOnDismiss = true;
  }
}
