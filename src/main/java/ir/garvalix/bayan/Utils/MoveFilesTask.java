/*
 * Moves the audio folder from owner.currentDir to owner.newDir in the background, behind a dialog
 * that cannot be cancelled. doInBackground yields "space", "true" or "false". onPostExecute turns
 * that into a toast and the saved audio folder, reloads G.audioDir and calls the owner's callback.
 * Meanwhile a ProgressWatcher thread reads progressDialog and newDir.
 */
package ir.garvalix.bayan.Utils;

import android.app.ProgressDialog;
import android.os.AsyncTask;

import ir.garvalix.bayan.G;

import java.io.File;

final class MoveFilesTask extends AsyncTask {
  ProgressDialog progressDialog;
  final StorageMover owner;

  MoveFilesTask(StorageMover owner) {
    this.owner = owner;
  }

  @Override
  protected final  Object doInBackground(Object[] params) {

    int currentDirSize = StorageInfo.getDirSizeMb(this.owner.currentDir);

    // The target's free space is compared with the folder's size before copying anything.
    if (owner.newDirFreeSpace < currentDirSize) {
      return "space";
    }
    else {
      // Started before copying; it stops itself once onPostExecute dismisses the dialog.
      Thread watcher = new Thread(new ProgressWatcher(this, currentDirSize));
      watcher.start();
      boolean status = AppUtils.moveOrCopyFile(new File(owner.currentDir), new File(owner.newDir), true);
      return String.valueOf(status);
    }
  }

  @Override
  protected final void onPostExecute(Object result0) {
    String result = (String) result0;
    progressDialog.dismiss();
    if (result.equals("true")) {
      AppUtils.showShortToast(owner.context,"انتقال فایل ها با موفقیت انجام شد.");
      AppSettings.setAudioDirs(this.owner.newDir);
    }
    else if (result.equals("false")) {
        AppUtils.showShortToast(this.owner.context, "انتقال فایل ها ناموفق بود.");
        AppSettings.setAudioDirs(this.owner.currentDir);
    }
    else if (result.equals("space")) {
      AppUtils.showShortToast(owner.context,"فضای کافی برای انتقال وجود ندارد!");
      AppSettings.setAudioDirs(this.owner.currentDir);
    }

    // Reread from settings so G.audioDir matches whichever folder was saved above.
    G.audioDir = AppSettings.getAudioDirs();

    if (owner.callback != null)
      owner.callback.onMoved();
  }

  @Override
  protected final void onPreExecute() {
    // Created on the UI thread before doInBackground runs, so the watcher finds it already set.
    progressDialog =
            new ProgressDialog(owner.context);
      progressDialog.setMessage("در حال انتقال فایل ها");
      progressDialog.setCancelable(false);
      progressDialog.show();
  }

  @Override
  protected final void onProgressUpdate(Object[] params) {

  }
}
