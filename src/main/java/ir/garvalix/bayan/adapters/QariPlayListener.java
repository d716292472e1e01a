/*
 * Plays a sample for the clicked reciter from the asset "audio/<id>.mp3", e.g. id 5 gives
 * "audio/5.mp3". It stops and resets G.helper, hands it the asset's descriptor range, closes the
 * descriptor, then prepares and starts. Any failure, such as a missing asset, is printed and
 * nothing plays.
 */
package ir.garvalix.bayan.adapters;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.view.View;

import ir.garvalix.bayan.G;
import ir.garvalix.bayan.models.Audio;

final class QariPlayListener implements View.OnClickListener {
	final QariViewHolder holder;
	final Context context;
	final Audio qari;

	QariPlayListener(final QariViewHolder holder, final Context context,
			final Audio qari) {
		this.holder = holder;
		this.context = context;
		this.qari = qari;
	}

	@Override
	public final void onClick(View v) {
		try {
			AssetFileDescriptor assetFileDescriptor = context.getAssets().openFd("audio/" + qari.id + ".mp3");
			try {
			G.helper.stop();
			G.helper.reset();
			
			G.helper.setDataSource(assetFileDescriptor.getFileDescriptor(),
					assetFileDescriptor.getStartOffset(), assetFileDescriptor.getLength());
			} finally {
				assetFileDescriptor.close();
			}
			G.helper.prepare();
			G.helper.start();
		} catch (final Exception e) {
            e.printStackTrace();
		}
	}
}
