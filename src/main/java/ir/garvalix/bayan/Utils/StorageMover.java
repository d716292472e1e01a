/*
 * Lets the user choose a storage volume for the audio folder and runs a MoveFilesTask for it.
 * showStorageDialog records the current folder, preselects its volume and hands the choice to
 * StorageChoiceListener. onPermissionResult starts the move once storage access is granted.
 * MoveFilesTask reads currentDir, newDir and newDirFreeSpace, and compares the free space with the
 * folder size in megabytes.
 */
package ir.garvalix.bayan.Utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v7.app.AlertDialog;

import java.util.List;

public final class StorageMover {
  String currentDir;
  String newDir;
  int newDirFreeSpace;
  Context context;
  MoveCallback callback;

  public StorageMover(Context context, MoveCallback callback) {
    this.context = context;
    this.callback = callback;
  }

  void startMove() {
    // The string argument is not read by doInBackground.
    new MoveFilesTask(this).execute("");
  }

  public final void onPermissionResult(int requestCode, int[] grantResults) {

    switch (requestCode) {
      case 1:
        // Request code 1 is the storage permission request.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
          startMove();
        } else {
          AppUtils.showCustomToast(
              context,
              "بدون دادن مجوز امکان انتقال فایل ها وجود ندارد!",
              1500,
              2);
        }
      default:
        break;
    }
  }

  public final void showStorageDialog() {
    List<StorageInfo> storages = StorageDirs.getStorages(context);
    AlertDialog.Builder dialog = new AlertDialog.Builder(context);
    CharSequence[] options = new CharSequence[storages.size()];
    int i = 0;
    // Stays -1, so no item is checked, when no volume matches.
    int position = -1;
    // Stripping the folder names and slashes leaves the volume path:
    // /storage/sdcard1/Quran_Bayn/audio/ becomes storagesdcard1, which matches the mount
    // /storage/sdcard1 once its slashes are removed too.
    String mountPoint = AppSettings.getAudioDirs()
                                        .replace("audio", "")
                                        .replace("Quran_Bayn", "")
                                        .replace("/", "");

    for (StorageInfo storage: storages) {
      String mount = storage.path;
      options[i] = storage.name + "\n" + mount;
      // preselect the storage that currently holds the audio folder
      if (mountPoint.equals(mount.replace("/", ""))) {
        position = i;
      }
      i++;
    }
    currentDir = AppSettings.getAudioDirs();
    StorageChoiceListener selectListener =
          new StorageChoiceListener(this,storages);
      dialog.setSingleChoiceItems(options, position, selectListener);
      dialog.setNegativeButton("لغو", null);
    dialog.setTitle("لطفا مسیر مورد نظر خود را انتخاب نمایید:");
    dialog.create().show();
  }
}
