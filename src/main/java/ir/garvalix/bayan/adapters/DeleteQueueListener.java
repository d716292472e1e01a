package ir.garvalix.bayan.adapters;

import android.view.View;
import android.widget.ArrayAdapter;

import ir.garvalix.bayan.Activities.QariesActivity;
import ir.garvalix.bayan.G;
import ir.garvalix.bayan.models.DownloadItem;
import ir.garvalix.bayan.models.DownloadProgress;

final class DeleteQueueListener implements View.OnClickListener {
	final DownloadQueueViewHolder holder;
	final DownloadItem downloadItem;
	final ArrayAdapter adapter;

	DeleteQueueListener(final DownloadQueueViewHolder holder, final DownloadItem downloadItem,
			final ArrayAdapter adapter) {
		this.holder = holder;
		this.downloadItem = downloadItem;
		this.adapter = adapter;
	}

	@Override
	public final void onClick(View deleteButton) {
		// The database row is matched by queueKey, passed as a string bind argument.
		G.userDb.execSQL("DELETE FROM d_queue WHERE qura_sura=?",
				new Object[] { String.valueOf(downloadItem.queueKey) });
		adapter.remove(downloadItem);
		DownloadProgress downloadProgress = new DownloadProgress();
		downloadProgress.suraName = G.suras.get(downloadItem.suraNumber - 1).name;
		// The activity takes a 0-based index, so suraNumber 3 gives 2.
		downloadProgress.suraIndex = (downloadItem.suraNumber - 1);
		DownloadQueueAdapter.activity.removeFromQueue(downloadProgress,
				downloadItem.qariId, false);
		// This check runs after removeFromQueue, so the tabs update only once the queue is empty.
		if (QariesActivity.downloadQueue.size() == 0) {
			DownloadQueueAdapter.activity.updateTabs();
		}
	}
}
