package ir.garvalix.bayan.reader;

import android.media.MediaPlayer;

import ir.garvalix.bayan.Activities.QuranActivity;
import ir.garvalix.bayan.QuranApp;

/**
 * Once the player is prepared, the progress bar gets the duration and the scroll task starts one
 * second later.
 */
final class QuranPageFragment$8 implements MediaPlayer.OnPreparedListener {
	
	final QuranPageFragment fragment;
	
	QuranPageFragment$8(QuranPageFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onPrepared(MediaPlayer mp) {
		QuranActivity.initProgressBar(QuranApp.helper.getDuration());
		QuranApp.handler.postDelayed(fragment.scrollTask, 1000);
	}
}
