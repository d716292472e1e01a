/*
 * Runs on the main handler after a search pass: clears the searching flag, then posts the list and
 * footer refresh.
 */
package ir.garvalix.bayan.Activities;

import ir.garvalix.bayan.G;

final class SearchActivity$1$1 implements Runnable {

	final SearchActivity$1 searchTask;

	SearchActivity$1$1(SearchActivity$1 task) {
		searchTask = task;
	}

	@Override
	public void run() {
		searchTask.activity.searching = false;
		G.handler.post(new SearchActivity$2(searchTask.activity));
	}
}
