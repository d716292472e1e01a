package ir.garvalix.bayan.models;

/**
 * One word of the uthman table: aya_index, glyph code (one char of the page font), line of the
 * 15-line page, word number and type (6 = a line with no glyph, such as a sura header).
 */
public class UthmanAya {
    public int ayaIndex;
    public int code;
    public int line;
    public int wordNumber;
    public int type;
}
