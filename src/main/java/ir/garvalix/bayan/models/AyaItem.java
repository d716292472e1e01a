package ir.garvalix.bayan.models;

/**
 * One aya: a row of arabic_text in the reader (index, sura, aya, page, juz, hizb, audio names,
 * text, plain text, and the start/end offsets of its rendered text), or a row of the marks and
 * sura lists (id, sura, aya, page, juz, hizb, title, translation, tags, isMark).
 */
public class AyaItem {
    public int index;
    public int suraNumber;
    public int ayaNumber;
    public int page;
    public int juz;
    public int hizb;
    public String text = "";
    public String plainText = "";
    public String audioName = "";
    public String tafsirAudioName = "";
    public int start;
    public int end;
    public boolean wrapped;
    public int id;
    public int sura;
    public int aya;
    public String title = "";
    public String translation = "";
    public String tags = "";
    public boolean isMark;
}
