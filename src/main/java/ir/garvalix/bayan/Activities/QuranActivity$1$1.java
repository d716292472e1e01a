/*
 * Runnable posted to the UI handler that brings the reader header in line with the page being
 * shown: the title text, the backward button image and the forward button image. Each widget keeps
 * the last value it showed as an Integer tag. A widget is redrawn, and the matching QuranActivity
 * current page, sura or juz field updated, only when the new value differs from that tag, so
 * repeated posts for the same page cost nothing.
 */
package ir.garvalix.bayan.Activities;

import android.content.Context;

import ir.garvalix.bayan.Utils.AppUtils;

final class QuranActivity$1$1
  implements Runnable
{
  final QuranActivity$1 owner;
  final int page;
  final int sura;
  final Context context;
  final int juz;
  
  QuranActivity$1$1(QuranActivity$1 owner, int page, int sura, Context context, int juz)
  {
    this.owner = owner;
    this.page = page;
    this.sura = sura;
    this.context = context;
    this.juz = juz;
  }
  
  public final void run()
  {
    // The cast and unboxing assume each tag was set to an Integer before the first post.
    int pv = ((Integer)QuranActivity.titleText.getTag()).intValue();
    if (pv != page)
    {
      QuranActivity.titleText.setText(AppUtils.toArabicDigits(page));
      QuranActivity.titleText.setTag(Integer.valueOf(page));
      QuranActivity.currentPage = page;
    }
    int avs = ((Integer)QuranActivity.backwardButton.getTag()).intValue();
    if (avs != sura)
    {
      // The sura and juz calls differ only in the second argument, false here and true for juz.
      QuranActivity.backwardButton.setImageBitmap(AppUtils.loadSuraOrJuzImage(context, false, sura, true));
      QuranActivity.backwardButton.setTag(Integer.valueOf(sura));
      QuranActivity.currentSura = sura;
    }
    int ajuz = ((Integer)QuranActivity.forwardButton.getTag()).intValue();
    if (ajuz != juz)
    {
      QuranActivity.forwardButton.setImageBitmap(AppUtils.loadSuraOrJuzImage(context, true, juz, true));
      QuranActivity.forwardButton.setTag(Integer.valueOf(juz));
      QuranActivity.currentJuz = juz;
    }
  }
}
