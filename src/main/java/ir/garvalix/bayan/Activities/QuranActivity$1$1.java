package ir.garvalix.bayan.Activities;

import android.content.Context;

import ir.garvalix.bayan.Utils.AppUtils;

/**
 * Refreshes the header's page title and the sura and juz button images. Each view's tag caches the
 * value it shows, so text and bitmaps are redone only on change.
 */
final class QuranActivity$1$1
  implements Runnable
{
  final QuranActivity$1 owner;
  final int page;
  final int sura;
  final Context context;
  final int juz;
  
  QuranActivity$1$1(QuranActivity$1 param1, int paramInt1, int paramInt2, Context paramContext, int paramInt3)
  {
    owner = param1;
    page = paramInt1;
    sura = paramInt2;
    context = paramContext;
    juz = paramInt3;
  }
  
  public final void run()
  {
    // Every tag must already hold an Integer, or the unboxing fails.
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
