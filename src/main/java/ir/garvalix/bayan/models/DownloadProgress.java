package ir.garvalix.bayan.models;

/**
 * A sura row of QariesActivity's grid (id, name, downloadedCount, ayahCount, status) and the
 * progress counter of DownloadService (suraId, total, fileIndex, downloaded).
 */
public class DownloadProgress {
    public int id;
    public String name = "";
    public int downloadedCount;
    public int ayahCount;
    public int status;

    public int suraId;
    public int total;
    public int fileIndex;
    public int downloaded;
}
