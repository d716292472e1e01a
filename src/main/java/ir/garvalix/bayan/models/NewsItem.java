package ir.garvalix.bayan.models;

/**
 * One row of the user table news (id, title, desc).
 */
public class NewsItem {
    public int id;
    public String title = "";
    public String text = "";
}
