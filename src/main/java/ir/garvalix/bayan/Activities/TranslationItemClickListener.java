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
  
  TranslationItemClickListener(DialogSetupRunnable param1, ArrayList paramArrayList)
  {
    owner = param1;
    items = paramArrayList;
  }
  
  public final void onItemClick(AdapterView<?> paramAdapterView, View paramView, int paramInt, long paramLong)
  {
    // The list position must index items. The chosen name is saved and pendingFlag is raised.
    AppSettings.setTransTypeName((String)items.get(paramInt));
    owner.outer.outer.activity.pendingFlag = true;
  }
}
