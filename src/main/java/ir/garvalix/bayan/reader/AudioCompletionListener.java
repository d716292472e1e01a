package ir.garvalix.bayan.reader;

import android.media.MediaPlayer;

import ir.garvalix.bayan.Activities.QuranActivity;
import ir.garvalix.bayan.Utils.AppSettings;
import ir.garvalix.bayan.models.AyaItem;

/**
 * Decides what follows a finished aya: replay, a repeat, a switch of audioSource, or the next aya.
 */
final class AudioCompletionListener implements MediaPlayer.OnCompletionListener {
	
	final boolean afterBismilla;
	final String audioPath;
	final QuranPageFragment fragment;
	
	
	AudioCompletionListener(QuranPageFragment fragment, boolean afterBismilla, String audioPath) {
		this.fragment = fragment;
		this.afterBismilla = afterBismilla;
		this.audioPath = audioPath;
	}
	
	@Override
	public void onCompletion(MediaPlayer mp) {

		// After the bismilla, the aya's own audioPath plays, with true, and the other branches are
		// skipped.
		if (afterBismilla) {
			fragment.playFile(audioPath, true);

		}

		// repeat the current aya until the repeat count is reached
		else if (QuranActivity.ayaRepeatCount != 1
				&& fragment.ayaPlayCount < QuranActivity.ayaRepeatCount) {

			// From ayaRepeatCount 6 up, ayaPlayCount is never raised, so the aya repeats for as
			// long as ayaRepeatCount stays there. ayaRepeatCount 1 means no repeat.
			if (QuranActivity.ayaRepeatCount >= 6) {
				fragment.playFile(audioPath, false);
			} else {
				fragment.ayaPlayCount++;

				fragment.playFile(audioPath, false);
			}

		} else {
			// audioSource 1 moves to 2 in aya-loop mode or to 3 in range mode; otherwise playback
			// moves on within the period.
			if (fragment.audioSource == 1) {
				if (AppSettings.isAyaLoopMode()) {
					fragment.audioSource = 2;
				}

				else if (AppSettings.isRangeMode()) {
					fragment.audioSource = 3;
				} else {
					fragment.playNextInPeriod(false);
					return;
				}
			} else if (fragment.audioSource == 2) {
				if (AppSettings.isRangeMode()) {
					fragment.audioSource = 3;
				} else {
					if (AppSettings.isAudioMode()) {
						fragment.audioSource = 1;
					}
					fragment.playNextInPeriod(false);
					return;
				}
			} else if (fragment.audioSource == 3) {
				// audioSource 3 returns to audio or loop mode, and the multi hint collapses onto
				// the next aya before moving on.
				if (AppSettings.isAudioMode()) {
					fragment.audioSource = 1;
				} else if (AppSettings.isAyaLoopMode()) {
					fragment.audioSource = 2;
				}
				fragment.isMultiHint = false;
				fragment.multiHintFrom = fragment.multiHintTo = fragment.ayaPos + 1;

				fragment.playNextInPeriod(false);
				return;
			}

			// Reached only after audioSource changed; the same aya plays again under the new
			// source.
			AyaItem item = fragment.arabicAyas.get(fragment.suraPos).get(
					fragment.ayaPos);
			fragment.playAya(item, fragment.ayaPos, fragment.suraPos,
					false, false, false);
		}
	
	}
}
