package ir.garvalix.bayan.Utils;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.support.v4.app.ActivityCompat;

import java.io.File;
import java.util.List;

/**
 * Storage list click in StorageMover.showStorageDialog: sets the target folder and starts the
 * move, after the write permission for external storages.
 */
final class StorageChoiceListener implements DialogInterface.OnClickListener {
  final StorageMover owner;
  final List<StorageInfo> storages;

  StorageChoiceListener(StorageMover owner, List<StorageInfo> storages) {
    this.owner = owner;
    this.storages = storages;
  }

  @Override
  public final void onClick(DialogInterface dialog, int item) {
    owner.newDir = storages.get(item).path;

    // Paths containing "data" get "/audio/" directly, others get the Quran_Bayn folder. The
    // trailing slash matters for the equality check with currentDir.
    if (owner.newDir.contains("data"))
      owner.newDir += "/audio/";
    else
      owner.newDir += "/Quran_Bayn/audio/";

    // Picking the folder already in use closes the dialog without moving.
    if (owner.newDir.equals(owner.currentDir)) {
      dialog.dismiss();
      return;
    }

    new File(owner.newDir).mkdirs();
    owner.newDirFreeSpace = storages.get(item).freeMb;

    // External storage needs write permission first; the move then starts from
    // onPermissionResult (request code 1).
    if (storages.get(item).external)
      ActivityCompat.requestPermissions((Activity) owner.context, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
    else
      owner.startMove();

    dialog.dismiss();
  }
}
