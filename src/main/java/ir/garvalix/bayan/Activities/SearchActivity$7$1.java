/*
 * Delayed task that restarts the search on the activity when the list reaches its end.
 */
package ir.garvalix.bayan.Activities;

final class SearchActivity$7$1 implements Runnable {

	final SearchActivity$7 scrollListener;

	SearchActivity$7$1(SearchActivity$7 listener) {
		scrollListener = listener;
	}

	@Override
	public void run() {
		scrollListener.activity.restartSearch();
	}
}
