package ir.garvalix.bayan.models;

/**
 * One reciter (row of the audio table). name is also its folder (audioDir + id + name);
 * kbps16..kbps192 hold the URL part of each bitrate, "" when the reciter does not offer it.
 */
public class Audio {
    public int id;
    public String name = "";
    public String title = "";
    public int type;
    public String kbps16 = "";
    public String kbps32 = "";
    public String kbps40 = "";
    public String kbps64 = "";
    public String kbps128 = "";
    public String kbps192 = "";
}
