/*
 * Each click lowers the shared static QuranActivity.ayaRepeatCount by one and shows the new value
 * in the given text view.
 */
package ir.garvalix.bayan.Activities;

import android.view.View;

import ir.garvalix.bayan.Views.AutoResizeTextView;

final class RepeatDecreaseClickListener
  implements View.OnClickListener
{
  final DialogSetupRunnable owner;
  final AutoResizeTextView textView;
  
  RepeatDecreaseClickListener(DialogSetupRunnable owner, AutoResizeTextView textView)
  {
    this.owner = owner;
    this.textView = textView;
  }
  
  public final void onClick(View view)
  {
    // The count never drops below 1; at 1 a click changes nothing and the label stays as it is.
    if (QuranActivity.ayaRepeatCount > 1)
    {
      QuranActivity.ayaRepeatCount -= 1;
      textView.setText(String.valueOf(QuranActivity.ayaRepeatCount));
    }
  }
}
