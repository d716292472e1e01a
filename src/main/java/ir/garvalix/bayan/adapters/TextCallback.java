/*
 * Lets a view hand back its final text after adjusting it.
 */
package ir.garvalix.bayan.adapters;

public interface TextCallback {
    public void onText(String text);
}
