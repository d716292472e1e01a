package ir.garvalix.bayan.Activities;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.AdapterView;

import ir.garvalix.bayan.Views.FontableTextView;

import java.util.ArrayList;

final class TransFontItemClickListener
  implements AdapterView.OnItemClickListener
{
  final DialogSetupRunnable owner;
  final FontableTextView textView;
  final ArrayList items;
  
  TransFontItemClickListener(DialogSetupRunnable owner, FontableTextView textView, ArrayList items)
  {
    this.owner = owner;
    this.textView = textView;
    this.items = items;
  }
  
  /**
   * This only previews the font on the text view. No setting is saved and restartOnDismiss is not
   * raised here.
   */
  public final void onItemClick(AdapterView<?> parent, View view, int position, long id)
  {
    AlphaAnimation animation = new AlphaAnimation(1.0F, 0.0F);
    animation.setDuration(400L);
    animation.setAnimationListener(new TransFontFadeListener(this, position));
    textView.startAnimation(animation);
  }
}
