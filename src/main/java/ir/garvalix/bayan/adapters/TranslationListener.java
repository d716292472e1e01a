/*
 * Receives the rebalanced Arabic text and stores it in the aya item, so later AyaAdapter binds
 * show it.
 */
package ir.garvalix.bayan.adapters;

import ir.garvalix.bayan.models.AyaItem;

final class TranslationListener implements AyaTextListener {
	final AyaViewHolder holder;
	final AyaItem aya;

	TranslationListener(final AyaViewHolder holder, final AyaItem aya) {
		this.holder = holder;
		this.aya = aya;
	}

	@Override
	public final void onTextRebalanced(String text) {
		aya.text = text;
	}
}
