package ir.garvalix.bayan.Activities;

import android.view.View;
import android.widget.AdapterView;

import ir.garvalix.bayan.Utils.AppSettings;

import java.util.ArrayList;

final class TranslationItemClickListener
  implements AdapterView.OnItemClickListener
{
  final DialogSetupRunnable owner;
  final ArrayList items;
  
  TranslationItemClickListener(DialogSetupRunnable owner, ArrayList items)
  {
    this.owner = owner;
    this.items = items;
  }
  
  public final void onItemClick(AdapterView<?> parent, View view, int position, long id)
  {
    // The list position must index items. The chosen name is saved and restartOnDismiss is raised.
    AppSettings.setTransTypeName((String)items.get(position));
    owner.outer.outer.activity.restartOnDismiss = true;
  }
}
