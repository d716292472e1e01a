/*
 * Clears the searching flag after a search ends, then posts UpdateResultsRunnable to refresh the
 * list and footer.
 */
package ir.garvalix.bayan.Activities;

import ir.garvalix.bayan.G;

final class SearchTaskDoneRunnable implements Runnable {

    final SearchTask searchTask;

    SearchTaskDoneRunnable(SearchTask searchTask) {
        this.searchTask = searchTask;
    }

    @Override
    public final void run() {
        searchTask.activity.searching = false;
        G.handler.post(new UpdateResultsRunnable(searchTask.activity));
    }
}
