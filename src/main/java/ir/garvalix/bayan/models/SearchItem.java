package ir.garvalix.bayan.models;

/**
 * One search result: the arabic_text row (index, sura, aya, page, juz), the sura name, the matched
 * Arabic text and translation, and the HTML snippet shown in the list.
 */
public class SearchItem {
    public int index;
    public int sura;
    public int aya;
    public int page;
    public int juz;
    public String suraName = "";
    public String arabicText = "";
    public String translationText = "";
    public String snippet = "";
}
