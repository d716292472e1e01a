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
  final ArrayList items;
  
  ViewTypeItemClickListener(DialogSetupRunnable param1, ArrayList paramArrayList)
  {
    owner = param1;
    items = paramArrayList;
  }
  
  public final void onItemClick(AdapterView<?> paramAdapterView, View paramView, int paramInt, long paramLong)
  {
    // The list position must index items. Any choice also raises pendingFlag on the activity.
    AppSettings.setPageViewType((PageViewType)items.get(paramInt));
    owner.outer.outer.activity.pendingFlag = true;
  }
}
