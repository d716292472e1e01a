package ir.garvalix.bayan.reader;

import ir.garvalix.bayan.Utils.AppSettings;
import ir.garvalix.bayan.Utils.QuranIndex;
import ir.garvalix.bayan.models.Audio;

/**
 * Which audio a page plays, and from which quality folder of a reciter it is fetched.
 */
public final class ReciterUtils {

    /**
     * 1 recitation, 2 translation voice, 3 tafsir: the first play mode that is on, in the order
     * playSura checks them; 1 when none is.
     */
    public static int getAudioSource() {
        if (AppSettings.isAudioMode()) {
            return 1;
        } else if (AppSettings.isAyaLoopMode()) {
            return 2;
        } else if (AppSettings.isRangeMode()) {
            return 3;
        }
        return 1;
    }

    /**
     * URL part of the reciter's chosen quality. A stored default of 1 means the reciter's best
     * available bitrate.
     */
    public static String getAudioType(Audio audio) {
        int quality = AppSettings.getDefaultQuality(audio.id);
        if (quality == 1) {
            quality = QuranIndex.getDefaultBitrate(audio);
        }
        return QuranIndex.getPathForBitrate(audio, quality);
    }
}
