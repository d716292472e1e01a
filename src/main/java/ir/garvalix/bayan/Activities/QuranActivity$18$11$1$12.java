package ir.garvalix.bayan.Activities;

import android.view.View;

import ir.garvalix.bayan.Views.AutoResizeTextView;

final class QuranActivity$18$11$1$12
  implements View.OnClickListener
{
  final QuranActivity$18$11$1 owner;
  final AutoResizeTextView textView;
  
  QuranActivity$18$11$1$12(QuranActivity$18$11$1 param1, AutoResizeTextView paramAutoResizeTextView)
  {
    owner = param1;
    textView = paramAutoResizeTextView;
  }
  
  public final void onClick(View paramView)
  {
    // The level has a floor of 1. From 6 it drops to 5 and shows the number again.
    if (QuranActivity.zoomLevel > 1)
    {
      QuranActivity.zoomLevel -= 1;
      textView.setText(String.valueOf(QuranActivity.zoomLevel));
    }
  }
}
