/*
 * Holds the bounds of a range-play selection as matching from and to sets of index, juz, page,
 * surah and ayah, plus a media path, repeat count, delay, play counter and title text.
 * swapPeriodPlay is static and works on the shared QuranActivity.readingPosition rather than on an
 * instance.
 */
package ir.garvalix.bayan.Activities;

public final class PeriodPlayState {
    public boolean enabled;
    public int fromAyah;
    public int fromIndex;
    public int fromJuz;
    public int fromPage;
    public int fromSurah;
    public String mediaPath;

    public int toAyah;
    public int repeatCount;
    public int delay;
    public int toIndex;
    public int toJuz;
    public int toPage;
    public int toSurah;
    // Plays of the range so far, counted against repeatCount by the reader page
    public int playCount;
    // "From aya ... to aya ..." text shown on the range panel title
    public String rangeText;

    /**
     * The defaults span the whole range: every from-field is 1 and the to-fields hold the last
     * values (index 6236, juz 30, page 604, surah 114, ayah 6), with one play, no delay and empty
     * strings instead of null.
     */
    public PeriodPlayState() {
        fromIndex = 1;
        fromJuz = 1;
        fromPage = 1;
        fromSurah = 1;
        fromAyah = 1;
        toIndex = 6236;
        toJuz = 30;
        toPage = 604;
        toSurah = 114;
        toAyah = 6;
        mediaPath = "";
        rangeText = "";
        repeatCount = 1;
        delay = 0;
    }

    /**
     * Exchanges the five from-values with the five to-values, saving the from-values in locals
     * first so they are not overwritten; mediaPath, repeatCount, delay and the counters are left
     * unchanged. For example, from surah 2 ayah 5 to surah 1 ayah 3 becomes from 1:3 to 2:5.
     */
    public static void swapPeriodPlay() {
        int fromIndex = QuranActivity.readingPosition.fromIndex;
        int fromJuz = QuranActivity.readingPosition.fromJuz;
        int fromPage = QuranActivity.readingPosition.fromPage;
        int fromSurah = QuranActivity.readingPosition.fromSurah;
        int fromAyah = QuranActivity.readingPosition.fromAyah;
        QuranActivity.readingPosition.fromIndex = QuranActivity.readingPosition.toIndex;
        QuranActivity.readingPosition.fromJuz = QuranActivity.readingPosition.toJuz;
        QuranActivity.readingPosition.fromPage = QuranActivity.readingPosition.toPage;
        QuranActivity.readingPosition.fromSurah = QuranActivity.readingPosition.toSurah;
        QuranActivity.readingPosition.fromAyah = QuranActivity.readingPosition.toAyah;
        QuranActivity.readingPosition.toIndex = fromIndex;
        QuranActivity.readingPosition.toJuz = fromJuz;
        QuranActivity.readingPosition.toPage = fromPage;
        QuranActivity.readingPosition.toSurah = fromSurah;
        QuranActivity.readingPosition.toAyah = fromAyah;
    }
}
