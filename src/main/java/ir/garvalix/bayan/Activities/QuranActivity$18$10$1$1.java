/*
 * Item click handler for the qari grid. The tapped position indexes the same filtered list the
 * adapter shows, so that entry's Audio id becomes the active qari. The grid is then redrawn to
 * show the choice, and the dialog is cancelled 500 ms later, after the change has been visible.
 */
package ir.garvalix.bayan.Activities;

import android.view.View;
import android.widget.AdapterView;

import ir.garvalix.bayan.Utils.AppSettings;
import ir.garvalix.bayan.adapters.QariAdapter;
import ir.garvalix.bayan.models.Audio;

import java.util.ArrayList;

final class QuranActivity$18$10$1$1
  implements AdapterView.OnItemClickListener
{
  final QuranActivity$18$10$1 owner;
  final ArrayList items;
  final QariAdapter adapter;
  
  QuranActivity$18$10$1$1(QuranActivity$18$10$1 owner, ArrayList items, QariAdapter adapter)
  {
    this.owner = owner;
    this.items = items;
    this.adapter = adapter;
  }
  
  public final void onItemClick(AdapterView<?> parent, View view, int position, long id)
  {
    AppSettings.setActiveQari(((Audio)items.get(position)).id);
    adapter.notifyDataSetChanged();
    QuranActivity.uiHandler.postDelayed(new QuranActivity$18$10$1$1$1(this), 500L);
  }
}
