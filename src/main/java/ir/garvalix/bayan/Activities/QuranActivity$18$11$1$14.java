package ir.garvalix.bayan.Activities;

import android.view.View;
import android.widget.AdapterView;

import ir.garvalix.bayan.Utils.AppSettings;

import java.util.ArrayList;

final class QuranActivity$18$11$1$14
  implements AdapterView.OnItemClickListener
{
  final QuranActivity$18$11$1 owner;
  final ArrayList items;
  
  QuranActivity$18$11$1$14(QuranActivity$18$11$1 param1, ArrayList paramArrayList)
  {
    owner = param1;
    items = paramArrayList;
  }
  
  public final void onItemClick(AdapterView<?> paramAdapterView, View paramView, int paramInt, long paramLong)
  {
    // The list position must index items. The chosen name is saved and pendingFlag is raised.
    AppSettings.setTransTypeName((String)items.get(paramInt));
    owner.outer.owner.activity.pendingFlag = true;
  }
}
