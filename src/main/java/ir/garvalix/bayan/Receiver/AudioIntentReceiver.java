/*
 * Turns two kinds of system broadcast into AudioService actions: the headphones-unplugged
 * (becoming noisy) event and hardware media-key presses. It acts only while G.helper is non-null
 * and either playing or returning a data source from getDataSource(true). Otherwise every
 * broadcast is dropped. Key events are filtered to the press-down half, so each physical press
 * sends one action. Any exception is printed and swallowed, such as a null action or a missing
 * extras bundle.
 */
package ir.garvalix.bayan.Receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.view.KeyEvent;

import ir.garvalix.bayan.G;
import ir.garvalix.bayan.Services.AudioService;

public class AudioIntentReceiver extends BroadcastReceiver {
    /**
     * The action strings sent here must match the ones AudioService.onStartCommand compares
     * against. Renaming one on either side silently turns that button into a no-op.
     */
    private static void sendAction(Context context, String action) {
        Intent i = new Intent(context, AudioService.class);
        i.setAction(action);
        context.startService(i);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            if (G.helper != null && (G.helper.isPlaying() || G.helper.getDataSource(true) != null)) {
                // The system sends this when output is about to move to the speaker, for example
                // when headphones are pulled out. Pausing keeps recitation from suddenly playing
                // aloud.
                if (intent.getAction().equals(AudioManager.ACTION_AUDIO_BECOMING_NOISY)) {
                    sendAction(context, "ir.bayan.quran.action.pause");
                } else if (intent.getAction().equals(Intent.ACTION_MEDIA_BUTTON)) {
                    // A null extras bundle throws NullPointerException here, which the outer catch
                    // absorbs.
                    KeyEvent keyEvent = (android.view.KeyEvent) intent.getExtras().get(Intent.EXTRA_KEY_EVENT);
                    if (keyEvent == null) {
                        return;
                    }

                    // Every press delivers ACTION_DOWN and then ACTION_UP. Handling both would
                    // send two toggles, and the second would undo the first.
                    if (keyEvent.getAction() != KeyEvent.ACTION_DOWN)
                        return;

                    // The headset hook and play/pause both map to toggle. Stop maps to
                    // stopforeground, which tears the service down. Key codes not listed match no
                    // case and send nothing.
                    switch (keyEvent.getKeyCode()) {
                        case KeyEvent.KEYCODE_HEADSETHOOK:
                            sendAction(context, "ir.bayan.quran.action.toggle");
                            break;
                        case KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE:
                            sendAction(context, "ir.bayan.quran.action.toggle");
                            break;
                        case KeyEvent.KEYCODE_MEDIA_PLAY:
                            sendAction(context, "ir.bayan.quran.action.play");
                            break;
                        case KeyEvent.KEYCODE_MEDIA_PAUSE:
                            sendAction(context, "ir.bayan.quran.action.pause");
                            break;
                        case KeyEvent.KEYCODE_MEDIA_STOP:
                            sendAction(context, "ir.bayan.quran.action.stopforeground");
                            break;
                        case KeyEvent.KEYCODE_MEDIA_NEXT:
                            sendAction(context, "ir.bayan.quran.action.next");
                            break;
                        case KeyEvent.KEYCODE_MEDIA_PREVIOUS:
                            sendAction(context, "ir.bayan.quran.action.prev");
                            break;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
