/*
 * Worker-thread job that fills the qari dialog before it appears. It keeps only audios of types 1
 * and 2 and binds them to a QariAdapter, with item clicks setting the active qari. It then scrolls
 * toward the active qari, tints the settings image and pads the bottom of the text view. Showing
 * is posted to uiHandler last, so the dialog appears with its content already set.
 */
package ir.garvalix.bayan.Activities;

import android.app.Dialog;
import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;

import ir.garvalix.bayan.G;
import ir.garvalix.bayan.R;
import ir.garvalix.bayan.Utils.AppSettings;
import ir.garvalix.bayan.Utils.QuranIndex;
import ir.garvalix.bayan.Views.AutoResizeTextView;
import ir.garvalix.bayan.adapters.QariAdapter;
import ir.garvalix.bayan.models.Audio;

import java.util.ArrayList;

final class QuranActivity$18$10$1
  implements Runnable
{
  final QuranActivity$18$10 owner;
  final Dialog dialog;
  
  QuranActivity$18$10$1(QuranActivity$18$10 owner, Dialog dialog)
  {
    this.owner = owner;
    this.dialog = dialog;
  }
  
  public final void run()
  {
    GridView qariListView = (GridView)dialog.findViewById(R.id.qari_list);
    
    int[] types = { 1, 2 };
    
    // Keeps only audios of type 1 or 2, in G.audios order. An audio matches at most one
    // type, so it is never added twice.
    ArrayList qariList = new ArrayList();
    
    for (Audio audio : G.audios)
    {
      for (int m = 0; m < types.length; m++)
      {
        int n = types[m];
        if (audio.type == n) {
          qariList.add(audio);
        }
      }
    }
    // The size argument is an integer eighth of the screen height. For example, 1920 gives 240 and
    // 2000 gives 250.
    QariAdapter adapter = new QariAdapter(owner.owner.activity, qariList, AppSettings.getScreenHeight() / 8);
    
    qariListView.setAdapter(adapter);
    // The listener gets the same list instance as the adapter, so positions map to the entries
    // shown.
    qariListView.setOnItemClickListener(new QuranActivity$18$10$1$1(this, qariList, adapter));
    try
    {
      // Any exception from the index lookup or the scroll is printed, and setup carries on to the
      // show.
      qariListView.smoothScrollToPosition(QuranIndex.findQariIndexOrMinusOne(AppSettings.getActiveQari()));
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    ImageView settingsImage = (ImageView)dialog.findViewById(R.id.settings_image);
    settingsImage.setColorFilter(Color.parseColor("#c29a55"));
    
    // When menuButtonHeightPadd is unset, the default 0 gives no bottom padding.
    int paddingValue = G.prefs.getInt("menuButtonHeightPadd", 0);
    ((AutoResizeTextView)dialog.findViewById(R.id.all)).setPadding(0, 0, 0, paddingValue);
    
    ((ViewGroup)dialog.findViewById(R.id.istekhare)).setOnClickListener(new QuranActivity$18$10$1$2(this));
    QuranActivity.uiHandler.post(new QuranActivity$18$10$1$3(this));
  }
}
