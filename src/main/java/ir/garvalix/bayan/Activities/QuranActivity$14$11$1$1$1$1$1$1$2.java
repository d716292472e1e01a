/*
 * Failure handler run on the main thread: it hides downloadProgress and calls a() on the parent's
 * task, without starting playback.
 */
package ir.garvalix.bayan.Activities;

final class QuranActivity$14$11$1$1$1$1$1$1$2 implements Runnable {

	QuranActivity$14$11$1$1$1$1$1$1$2(
			final QuranActivity$14$11$1$1$1$1$1$1 parent) {
		this.parent = parent;
	}

	@Override
	public final void run() {
		QuranActivity.downloadProgress.setVisibility(4);
		parent.parent.task.a();
	}

	private final QuranActivity$14$11$1$1$1$1$1$1 parent;
}
