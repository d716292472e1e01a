/*
 * Each click raises the shared static QuranActivity.ayaRepeatCount and shows it in the text view,
 * up to a cap of 6.
 */
package ir.garvalix.bayan.Activities;

import android.view.View;

import ir.garvalix.bayan.Views.AutoResizeTextView;

final class RepeatIncreaseClickListener
  implements View.OnClickListener
{
  final DialogSetupRunnable owner;
  final AutoResizeTextView textView;
  
  RepeatIncreaseClickListener(DialogSetupRunnable owner, AutoResizeTextView textView)
  {
    this.owner = owner;
    this.textView = textView;
  }
  
  public final void onClick(View view)
  {
    // From 5 upward the count is pinned at 6 and a fixed label replaces the number. For example, 4
    // becomes 5 and shows "5"; the next click sets 6 and shows the label.
    if (QuranActivity.ayaRepeatCount >= 5)
    {
      QuranActivity.ayaRepeatCount = 6;
      textView.setText("\u0646\u0627\u0645\u062d\u062f\u0648\u062f");
    }
    else
    {
      QuranActivity.ayaRepeatCount += 1;
      textView.setText(String.valueOf(QuranActivity.ayaRepeatCount));
    }
  }
}
