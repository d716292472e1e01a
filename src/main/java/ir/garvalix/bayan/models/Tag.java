package ir.garvalix.bayan.models;

/**
 * One row of the tags table (id, name); editMode is set while its row is being renamed.
 */
public class Tag {
    public int id;
    public String name = "";
    public boolean editMode;
}
