package ir.garvalix.bayan.Utils.ColorPicker;

/**
 * a callback class that uses to transfer the selected color from ColorPicker to parent view.
 * 
 */
public interface OnColorChangedListener {
	/**
	 * Called when the user confirms a color or picks the default one.
	 * 
	 * @param color
	 *            The color that user picked.
	 */
	void onColorChanged(int color);
}
