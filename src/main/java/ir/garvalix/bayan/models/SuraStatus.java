package ir.garvalix.bayan.models;

/**
 * Download state of one sura of a qari.
 */
public class SuraStatus {
    public static final int NOT_DOWNLOADED = 0;
    public static final int PARTIAL = 1;
    public static final int DOWNLOADED = 2;
    public static final int QUEUED = 3;
}
