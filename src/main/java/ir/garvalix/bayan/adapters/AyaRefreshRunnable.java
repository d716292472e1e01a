package ir.garvalix.bayan.adapters;

/**
 * Redraws the rows of an AyaAdapter; posted by AyaAdapter.refresh.
 */
final class AyaRefreshRunnable implements Runnable {
	final AyaAdapter adapter;

	AyaRefreshRunnable(final AyaAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public final void run() {
		adapter.notifyDataSetChanged();
	}
}
