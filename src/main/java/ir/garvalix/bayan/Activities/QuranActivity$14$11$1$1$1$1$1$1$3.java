/*
 * Error handler run on the main thread: it hides downloadProgress, then calls a() on the parent's
 * task and prints any exception from that call instead of passing it on.
 */
package ir.garvalix.bayan.Activities;

final class QuranActivity$14$11$1$1$1$1$1$1$3 implements Runnable {

	QuranActivity$14$11$1$1$1$1$1$1$3(
			final QuranActivity$14$11$1$1$1$1$1$1 parent) {
		this.parent = parent;
	};

	@Override
	public final void run() {
		QuranActivity.downloadProgress.setVisibility(4);
		try {
			parent.parent.task.a();
			return;
		} catch (Exception exception) {
			exception.printStackTrace();
		}
	}

	private final QuranActivity$14$11$1$1$1$1$1$1 parent;
}
