/*
 * Single-method callback; implementers are notified through the argument-less onMoved.
 */
package ir.garvalix.bayan.Utils;

public interface MoveCallback {
    void onMoved();
}
