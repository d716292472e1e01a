package ir.garvalix.bayan.models;

/**
 * One row of the d_queue table: id, qari, sura and the "qari_sura" key.
 */
public class DownloadItem {
    public int id;
    public int qariId;
    public int suraId;
    public String key = "";
}
