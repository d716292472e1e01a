/*
 * Single no-argument callback; the drag callback invokes it only when the panel settles expanded.
 */
package ir.garvalix.bayan.Views;

public interface PanelStateListener {
	void onPanelStateChanged();
}
