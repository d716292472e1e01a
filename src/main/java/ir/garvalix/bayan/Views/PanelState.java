package ir.garvalix.bayan.Views;

/**
 * Represents the state of a panel
 */
enum PanelState {
	/**
	 * Assigned by the drag callback once the drag helper is idle.
	 */
	EXPANDED,
	COLLAPSED,
	ANCHORED
}
