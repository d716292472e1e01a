package ir.garvalix.bayan.models;

/**
 * One row of the sura table: 0 id (the sura number), 1 name, 2 latinName, 3 ayaCount, 4 startAya,
 * 5 page, 6 place (revelation place), 7 order, 8 juz. halfHizb is the half-hizb (1..120) where the
 * sura starts; SuraActivity reads it to follow the hizb column.
 */
public class SuraInfo {
    public int id;
    public String name = "";
    public String latinName = "";
    public int ayaCount;
    public int startAya;
    public int page;
    public String place = "";
    public int order;
    public int juz;
    public int halfHizb;
}
