/*
 * Handles a pick in the aya font list by fading out, over 400 ms, the view that the chosen
 * position will show. It hands the position to AyaFontFadeListener, which swaps the views and
 * fades the new one in when the fade ends.
 */
package ir.garvalix.bayan.Activities;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.AdapterView;
import android.widget.ImageView;

import ir.garvalix.bayan.Views.FontableTextView;

import java.util.ArrayList;

final class AyaFontItemClickListener
  implements AdapterView.OnItemClickListener
{
  final DialogSetupRunnable owner;
  final ImageView imageView;
  final FontableTextView textView;
  /**
   * Font names indexed by list position; entry 0 is never read as a font.
   */
  final ArrayList items;
  
  AyaFontItemClickListener(DialogSetupRunnable owner, ImageView imageView, FontableTextView textView, ArrayList items)
  {
    this.owner = owner;
    this.imageView = imageView;
    this.textView = textView;
    this.items = items;
  }
  
  public final void onItemClick(AdapterView<?> parent, View view, int position, long id)
  {
    AlphaAnimation animation = new AlphaAnimation(1.0F, 0.0F);
    animation.setDuration(400L);
    animation.setAnimationListener(new AyaFontFadeListener(this, position));
    // Position 0 fades the image view and any other position fades the text view, matching the
    // view AyaFontFadeListener later shows.
    if (position == 0) {
      imageView.startAnimation(animation);
    } else {
      textView.startAnimation(animation);
    }
    // restartOnDismiss is raised at once, before the animation ends.
    owner.outer.outer.activity.restartOnDismiss = true;
  }
}
