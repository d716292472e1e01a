/*
 * Service connection that, once bound, casts the binder to PlaybackBinder and stores its service
 * in the static QuranActivity.audioService used by the playback controls. Disconnection leaves
 * that field as it was.
 */
package ir.garvalix.bayan.Activities;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import ir.garvalix.bayan.Services.PlaybackBinder;

final class QuranActivity$11
  implements ServiceConnection
{
  final QuranActivity activity;
  
  QuranActivity$11(QuranActivity activity)
  {
    this.activity = activity;
  }
  
  public final void onServiceConnected(ComponentName name, IBinder binder)
  {
    QuranActivity.audioService = ((PlaybackBinder)binder).service;
  }
  
  public final void onServiceDisconnected(ComponentName name)
  {
  }
}
