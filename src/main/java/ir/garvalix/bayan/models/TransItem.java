package ir.garvalix.bayan.models;

/**
 * Translation of one aya in the reader: translationText as loaded, text as rendered (with its
 * number label), and its start/end offsets in the rendered group.
 */
public class TransItem {
    public int index;
    public int suraNumber;
    public int ayaNumber;
    public int pageNumber;
    public int juzNumber;
    public int hizbNumber;
    public String label = "";
    public String translationText = "";
    public String text = "";
    public int start;
    public int end;
}
