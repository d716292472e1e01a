/*
 * When the tafsir player is prepared, sizes QuranActivity's progress bar to G.helper's duration
 * and starts the fragment's tafsirProgressTask one second later.
 */
package ir.garvalix.bayan.reader;

import android.media.MediaPlayer;

import ir.garvalix.bayan.Activities.QuranActivity;
import ir.garvalix.bayan.G;

final class TafsirPreparedListener implements MediaPlayer.OnPreparedListener {
	
	final QuranPageFragment fragment;
	
	TafsirPreparedListener(QuranPageFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onPrepared(MediaPlayer mp) {
		QuranActivity.initProgressBar(G.helper.getDuration());
		G.handler.postDelayed(fragment.tafsirProgressTask, 1000);
	}
}
