/*
 * List adapter that shows one row per sura for the audio set chosen by playMode, with a check icon
 * for its download state and a progress bar coloured by how much has arrived. Tapping a row cycles
 * its state: a plain row is queued through the owning QariesActivity, a queued row is unqueued,
 * and a completed row opens a dialog whose positive button deletes the sura's files on a
 * background thread and resets the item. Each row keeps a DownloadViewHolder with a back reference
 * to this adapter, which the click handlers use to reach the context, activity and play mode.
 */
package ir.garvalix.bayan.adapters;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import ir.garvalix.bayan.QuranApp;
import ir.garvalix.bayan.R;
import ir.garvalix.bayan.Activities.QariesActivity;
import ir.garvalix.bayan.Utils.AppUtils;
import ir.garvalix.bayan.Utils.QuranLookup;
import ir.garvalix.bayan.models.DownloadItem;
import ir.garvalix.bayan.models.DownloadState;

import java.io.File;
import java.util.ArrayList;

public final class DownloadAdapter extends ArrayAdapter<DownloadItem> {
	Context context;
	QariesActivity activity;
	int playMode;
	int rowHeight;
	float textSize;
	/**
	 * When false, notifyDataSetChanged does nothing; it starts true and package code can switch
	 * it.
	 */
	boolean notifyEnabled;

	public DownloadAdapter(Context context, ArrayList<DownloadItem> downloadItems, int rowHeight, float textSize, QariesActivity activity, int playMode) {
		super(context, R.layout.adapter_download, downloadItems);
		notifyEnabled = true;
		this.context = context;
		this.rowHeight = rowHeight;
		this.textSize = textSize;
		this.activity = activity;
		this.playMode = playMode;
	}

	// Deletes, on a background thread, the audio files of the given sura for the current qari.
	public final void startDownload(final int suraId) {
		new Thread(new Runnable() {
			@Override
			public final void run() {
				// Pads the sura number to three digits, e.g. 5 becomes "005" and 42 becomes "042",
				// because files are matched by that name prefix; 114 stays as is.
				String suraNo = suraId + "";
				if (suraNo.length() == 1)
					suraNo = "00" + suraNo;
				else if (suraNo.length() == 2)
					suraNo = "0" + suraNo;
				// The result indexes QuranApp.audioList, whose folder names build the directory
				// scanned below.
				int qareiId = QuranLookup.findSuraIndex(playMode);

				File dir = new File(QuranApp.audioDir + QuranApp.audioList.get(qareiId).folderName + QuranApp.audioList.get(qareiId).subFolderName + "/");
				if (dir.exists() == true) {
					// Only files whose names start with the padded number are deleted; a missing
					// directory leaves nothing to do.
					for (File file : dir.listFiles()) {
						if (file.getName().startsWith(suraNo) == true) {
							file.delete();
						}
					}
				}
			}
		}).start();
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		try {
			final DownloadItem item = getItem(position);
			final DownloadViewHolder tag;

			// Recycled rows reuse the holder stored in their tag; only new rows inflate a layout
			// and build one.
			if (convertView == null) {
				convertView = QuranApp.layoutInflater.inflate(R.layout.adapter_download, parent, false);
				tag = new DownloadViewHolder(this, convertView);
				convertView.setTag(tag);
			} else {
				tag = (DownloadViewHolder) convertView.getTag();
			}

			tag.nameText.setText("" + item.suraNumber + ". " + item.suraName);
			// Icon per state: tick when completed, selected box when queued, empty box otherwise.
			if (item.state == DownloadState.COMPLETED) {
				tag.checkIcon.setImageResource(R.drawable.tik_icon);
			} else if (item.state == DownloadState.QUEUED) {
				tag.checkIcon.setImageResource(R.drawable.checkbox_selected_icon);
			} else {
				tag.checkIcon.setImageResource(R.drawable.checkbox_icon);
			}

			// The bar stays hidden until at least one file has arrived.
			if (item.downloadedCount > 0) {
				// Colour moves from red through yellow to green as downloadedCount nears
				// totalCount: red stays 255 below half and then falls, green rises to 255 by half.
				// For totalCount 10, downloadedCount 2 gives red 255, green 102; 5 gives 255 and
				// 255; 8 gives red 102, green 255.
				tag.progressBar.getProgressDrawable().setColorFilter(Color.argb(80, (item.downloadedCount < (item.totalCount / 2)) ? 255 : (int) Math.floor((255 - (255 * ((item.downloadedCount * 2) - item.totalCount)) / item.totalCount)), (item.downloadedCount > (item.totalCount / 2)) ? 255 : (int) Math.floor((255 * (item.downloadedCount * 2)) / item.totalCount), 0), PorterDuff.Mode.SRC_IN);
				tag.progressBar.setMax(item.totalCount);
				tag.progressBar.setProgress(item.downloadedCount);
				tag.progressBar.setVisibility(View.VISIBLE);
			} else {
				tag.progressBar.setVisibility(View.GONE);
			}

			// The listener is set on every bind, since a recycled row would otherwise act on the
			// item it showed before.
			tag.root.setOnClickListener(new View.OnClickListener() {
				@Override
				public final void onClick(View view) {
					if (item.state == DownloadState.COMPLETED) {
						AlertDialog.Builder builder = new AlertDialog.Builder(tag.adapter.context);
						builder.setMessage("فایل صوتی این سوره به طور کامل دانلود شده است.\nآیا می خواهید آن را حذف کنید؟\nاین عمل غیر قابل بازگشت است.")
							   .setNegativeButton("خیر", new DialogInterface.OnClickListener() {
								   public void onClick(DialogInterface dialog, int id) {
									   dialog.cancel();
								   }
							   })
							  .setPositiveButton("بله", new DialogInterface.OnClickListener() {
								   public void onClick(DialogInterface dialog, int id) {
									   // startDownload here removes the sura's files; the item and
									   // its row are then reset to the not-downloaded state
									   // without a rebind.
									   tag.adapter.startDownload(item.suraNumber);
									   AppUtils.showToast(tag.adapter.context, "فایلها با موفقیت حذف شد.");
									   item.state = DownloadState.NONE;
									   tag.checkIcon.setImageResource(R.drawable.checkbox_icon);
									   item.downloadedCount = 0;
									   item.downloadedSize = 0;
									   // With downloadedCount now 0 and a totalCount of 2 or more,
									   // this evaluates to red 0, green 255 at alpha 120.
									   tag.progressBar.getProgressDrawable().setColorFilter(Color.argb(120, (item.downloadedCount > (item.totalCount / 2)) ? 255 : (int) Math.floor((item.downloadedCount * 2 * 255) / item.totalCount), (item.downloadedCount < (item.totalCount / 2)) ? 255 : (int) Math.floor((255 - (255 * ((item.downloadedCount * 2) - item.totalCount)) / item.totalCount)), 0), PorterDuff.Mode.SRC_IN);
									   tag.progressBar.setProgress(0);
								   }
							   });
						AlertDialog dlg = builder.create();
						dlg.show();
					} else if (item.state == DownloadState.QUEUED) {
						// Unqueuing updates the icon and the item before telling the activity,
						// which also receives the adapter's playMode.
						tag.checkIcon.setImageResource(R.drawable.checkbox_icon);
						item.state = DownloadState.NONE;
						tag.adapter.activity.removeFromQueue(item, tag.adapter.playMode, false);
					} else {
						tag.checkIcon.setImageResource(R.drawable.checkbox_selected_icon);
						item.state = DownloadState.QUEUED;
						tag.adapter.activity.addToQueue(item, false);
					}
				}
			});
		} catch (Exception e) {
			// Any failure while binding is printed, and whatever row view exists is returned as it
			// stands.
			e.printStackTrace();
		}
		return convertView;
	}

	@Override
	public final void notifyDataSetChanged() {
		if (notifyEnabled == true) {
			super.notifyDataSetChanged();
		}
	}
}
