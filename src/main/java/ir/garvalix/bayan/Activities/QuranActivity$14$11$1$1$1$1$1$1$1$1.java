/*
 * Main-thread step of the progress animation: it makes QuranActivity.downloadProgress visible (0
 * is View.VISIBLE) and sets it to the value captured when this step was posted.
 */
package ir.garvalix.bayan.Activities;

final class QuranActivity$14$11$1$1$1$1$1$1$1$1
    implements Runnable {
	private final int progress;

	QuranActivity$14$11$1$1$1$1$1$1$1$1(
			QuranActivity$14$11$1$1$1$1$1$1$1 parent, int i) {
		this.parent = parent;
		progress = i;
	}

	@Override
	public final void run() {
		QuranActivity.downloadProgress.setVisibility(0);
		QuranActivity.downloadProgress.setProgress(progress);
	}

	private final QuranActivity$14$11$1$1$1$1$1$1$1 parent;
}
