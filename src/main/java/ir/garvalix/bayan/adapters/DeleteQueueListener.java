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
		// The database row is matched by key, passed as a string bind argument.
		G.userDb.execSQL("DELETE FROM d_queue WHERE qura_sura=?",
				new Object[] { String.valueOf(downloadItem.key) });
		adapter.remove(downloadItem);
		DownloadProgress downloadProgress = new DownloadProgress();
		downloadProgress.name = G.suras.get(downloadItem.suraId - 1).name;
		// The activity builds the qari_sura key from this id, so it is the 1-based sura id.
		downloadProgress.id = downloadItem.suraId;
		DownloadQueueAdapter.activity.removeFromQueue(downloadProgress,
				downloadItem.qariId, false);
		// This check runs after removeFromQueue, so the tabs update only once the queue is empty.
		if (QariesActivity.downloadQueue.size() == 0) {
			DownloadQueueAdapter.activity.updateTabs();
		}
	}
}
