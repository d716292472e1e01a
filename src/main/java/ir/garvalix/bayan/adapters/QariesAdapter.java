/*
 * Binds each DownloadProgress to a list row showing a sura's number and name, a status icon and a
 * tinted progress bar, and turns row taps into queue and delete actions. getView reuses the
 * QariesViewHolder stored as each row's tag. A tap toggles an item between QUEUED and
 * NOT_DOWNLOADED through QariesActivity's addToQueue and removeFromQueue. A tap on a DOWNLOADED
 * row opens a dialog first, and deleteSuraFiles then removes that sura's audio on a background
 * thread. Items and row views are changed in place, with no data-set refresh, and notifyEnabled
 * can mute notifyDataSetChanged.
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

import ir.garvalix.bayan.Activities.QariesActivity;
import ir.garvalix.bayan.G;
import ir.garvalix.bayan.R;
import ir.garvalix.bayan.Utils.AppUtils;
import ir.garvalix.bayan.Utils.QuranIndex;
import ir.garvalix.bayan.models.DownloadProgress;
import ir.garvalix.bayan.models.SuraStatus;

import java.io.File;
import java.util.ArrayList;

public final class QariesAdapter extends ArrayAdapter<DownloadProgress> {
    Context context;
    /**
     * Row height in pixels; QariesViewHolder sizes the row container and the progress bar from it.
     */
    int itemHeight;
    float textSize;
    QariesActivity activity;
    /**
     * Selects the qari whose audio folder deleteSuraFiles clears, and is passed on to
     * removeFromQueue.
     */
    int qariId;
    /**
     * While false, notifyDataSetChanged drops refresh requests.
     */
    boolean notifyEnabled = true;

    public QariesAdapter(
            Context context, ArrayList<DownloadProgress> resource, int itemHeight,
            float textSize, QariesActivity activity, int qariId
    ) {
        super(context, R.layout.qari_sura_listitem, resource);

        this.context = context;
        this.itemHeight = itemHeight;
        this.textSize = textSize;
        this.activity = activity;
        this.qariId = qariId;
    }

    /**
     * Work runs on a new thread, so this method returns at once, before any file has been removed.
     */
    public final void deleteSuraFiles(final int fileNumber) {
        new Thread(
                new Runnable() {
                    @Override
                    public void run() {
                        String s = fileNumber+"";
                        // Pads the number to three digits, then deletes every file in the folder
                        // whose name begins with it: 5 becomes "005", 42 becomes "042" and 114
                        // stays "114".
                        if (s.length() == 1) {
                            s = "00"+s;
                        }
                        else if(s.length() == 2) {
                            s = "0"+s;
                        }

                        int index = QuranIndex.findQariIndex(qariId);
                        // The folder (audioDir + qari id + qari name) comes from the adapter's
                        // qariId. fileNumber only chooses the file name prefix.
                        File dir = new File(G.audioDir + G.audios.get(index).id + G.audios.get(index).name+"/");
                        if (dir.exists()) {
                            // Only files whose names start with the padded number are deleted; the
                            // folder and all other files stay.
                            for (File f : dir.listFiles()) {
                                if (f.getName().startsWith(s)) {
                                    f.delete();
                                }
                            }
                        }
                    }
                }
        ).start();
    }

    @Override
    public final View getView(int position, final View convertView, ViewGroup parent) {

        View row = convertView;
        QariesViewHolder holder;
        final DownloadProgress item;
        try {
            item = getItem(position);

            // A row is inflated and given a new holder only when nothing is recycled. A recycled
            // row keeps its old holder, so every view below must be set again on each call.
            if (row == null) {
                row = G.layoutInflater.inflate(R.layout.qari_sura_listitem, parent, false);
                holder = new QariesViewHolder(QariesAdapter.this, row);
                row.setTag(holder);
            } else {
                holder = (QariesViewHolder) row.getTag();
            }

            holder.titleView.setText(item.id + ". " + item.name);
            // DOWNLOADED shows done, QUEUED shows download, and every other status shows
            // download_cell.
            if (item.status == SuraStatus.DOWNLOADED) {
                holder.statusIcon.setImageResource(R.drawable.done);
            } else {
                if (item.status == SuraStatus.QUEUED) {
                    holder.statusIcon.setImageResource(R.drawable.download);
                } else {
                    holder.statusIcon.setImageResource(R.drawable.download_cell);
                }
            }

            // The tint moves from red to green as downloads progress, at alpha 80, and the integer
            // division runs before Math.floor. With 200 ayahs, 50 downloaded gives red 255 and
            // green 127, and 150 downloaded gives red 128 and green 255.
            if (item.downloadedCount > 0) {
                holder.progressBar.getProgressDrawable()
                        .setColorFilter(Color.argb(
                                80, (item.downloadedCount < item.ayahCount / 2) ? 255 : (int) Math
                                        .floor(255 - (item.downloadedCount * 2 - item.ayahCount) * 255 / item.ayahCount),
                                (item.downloadedCount > item.ayahCount / 2) ? 255
                                        : (int) Math.floor(item.downloadedCount * 2 * 255 / item.ayahCount), 0
                        ), PorterDuff.Mode.SRC_IN);

                // The maximum is the sura's ayah count, so the bar shows downloaded ayahs out of
                // all ayahs.
                holder.progressBar.setMax(item.ayahCount);
                holder.progressBar.setProgress(item.downloadedCount);
                holder.progressBar.setVisibility(View.VISIBLE);
            } else {
                // With nothing downloaded, the bar is taken out of the layout, not just made
                // invisible.
                holder.progressBar.setVisibility(View.GONE);
            }

            // The listener is replaced on every bind, so it acts on this position's item and not
            // on the one a recycled row showed before.
            holder.container.setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View arg0) {
                            // A downloaded sura shows a dialog first: the negative button does
                            // nothing and the positive button deletes the files.
                            if (item.status == SuraStatus.DOWNLOADED) {
                                AlertDialog.Builder builder = new AlertDialog.Builder(holder.adapter.context);
                                builder.setMessage("\u0641\u0627\u06cc\u0644 \u0635\u0648\u062a\u06cc \u0627\u06cc\u0646 \u0633\u0648\u0631\u0647 \u0628\u0647 \u0637\u0648\u0631 \u06a9\u0627\u0645\u0644 \u062f\u0627\u0646\u0644\u0648\u062f \u0634\u062f\u0647 \u0627\u0633\u062a.\n\u0622\u06cc\u0627 \u0645\u06cc \u062e\u0648\u0627\u0647\u06cc\u062f \u0622\u0646 \u0631\u0627 \u062d\u0630\u0641 \u06a9\u0646\u06cc\u062f\u061f\n" + "\u0627\u06cc\u0646 \u0639\u0645\u0644 \u063a\u06cc\u0631 \u0642\u0627\u0628\u0644 \u0628\u0627\u0632\u06af\u0634\u062a \u0627\u0633\u062a.");
                                builder.setNegativeButton("\u062e\u06cc\u0631", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        //do nothing
                                    }
                                });

                                builder.setPositiveButton("\u0628\u0644\u0647",new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {
                                        // Deletion starts in the background, so the toast appears
                                        // before the files are actually gone.
                                        holder.adapter.deleteSuraFiles(item.id);
                                        AppUtils.showShortToast(holder.adapter.context,"\u0641\u0627\u06cc\u0644\u0647\u0627 \u0628\u0627 \u0645\u0648\u0641\u0642\u06cc\u062a \u062d\u0630\u0641 \u0634\u062f.");
                                        // The item is reset to NOT_DOWNLOADED with zero
                                        // downloaded files. This happens right away, while the
                                        // background delete may still be running.
                                        item.status = SuraStatus.NOT_DOWNLOADED;
                                        holder.statusIcon.setImageResource(R.drawable.download_cell);
                                        item.downloadedCount = 0;
                                        // With downloadedCount now 0 and at least 2 ayahs, this
                                        // tint is red 0 and green 255 at alpha 120; the bar's
                                        // visibility is left as it was.
                                        holder.progressBar.getProgressDrawable()
                                                .setColorFilter(Color.argb(
                                                        120, (item.downloadedCount > item.ayahCount / 2) ? 255 : (int) Math
                                                                .floor(item.downloadedCount * 2 * 255 / item.ayahCount),
                                                        (item.downloadedCount < item.ayahCount / 2) ? 255 : (int) Math
                                                                .floor(255 - (item.downloadedCount * 2 - item.ayahCount) * 255 / item.ayahCount) , 0
                                                ), PorterDuff.Mode.SRC_IN);
                                        holder.progressBar.setProgress( 0);
                                    }
                                });

                                builder.show();
                            } else {
                                // A queued sura is taken back out of the queue, and a
                                // not-downloaded sura is queued. In both cases the icon and
                                // item.status change before the activity is called.
                                if (item.status == SuraStatus.QUEUED) {
                                    holder.statusIcon.setImageResource(R.drawable.download_cell);
                                    item.status = SuraStatus.NOT_DOWNLOADED;

                                    holder.adapter.activity.removeFromQueue(item, holder.adapter.qariId, false);

                                } else {
                                    holder.statusIcon.setImageResource(R.drawable.download);
                                    item.status = SuraStatus.QUEUED;

                                    holder.adapter.activity.addToQueue(item, false);
                                }
                            }
                        }
                    }
            );
        } catch (Exception e) {
            // Any failure while binding is only logged. The row is returned as far as it was
            // bound, or null if inflation itself failed.
            e.printStackTrace();
        }

        return row;
    }

    @Override
    public final void notifyDataSetChanged() {
        // Requests made while notifyEnabled is false are dropped, not deferred, and turning the
        // flag back on does not replay them.
        if (notifyEnabled) {
            super.notifyDataSetChanged();
        }
    }
}
