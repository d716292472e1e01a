package ir.garvalix.bayan.adapters;

/**
 * Told by AyaTextView the text it ends up showing after rebalancing its lines.
 */
public interface AyaTextListener {
	void onTextRebalanced(String text);
}
