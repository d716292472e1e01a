/*
 * Posted once the progress animation reaches 100. It hides the progress bar (4 is View.INVISIBLE),
 * calls a() on the task reached through the parent chain and starts playback on the stored page
 * fragment.
 */
package ir.garvalix.bayan.Activities;

final class QuranActivity$14$11$1$1$1$1$1$1$1$2 implements Runnable {

	QuranActivity$14$11$1$1$1$1$1$1$1$2(
			final QuranActivity$14$11$1$1$1$1$1$1$1 parent) {
		this.parent = parent;
	};

	@Override
	public final void run() {
		QuranActivity.downloadProgress.setVisibility(4);
		parent.parent.parent.task.a();
		parent.parent.page.togglePlayback(false, false, false);
	}

	private final QuranActivity$14$11$1$1$1$1$1$1$1 parent;
}
