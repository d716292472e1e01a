package ir.garvalix.bayan.Utils;

import android.content.Context;
import android.os.Environment;
import android.support.v4.content.ContextCompat;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The storages the audio folder can be moved to, for StorageMover.showStorageDialog.
 */
public final class StorageDirs {

  /**
   * Internal storage (the app's files folder; its path contains "data"), the primary external
   * storage, and the roots of removable cards that hold an app folder. External ones need the
   * write permission.
   */
  public static List<StorageInfo> getStorages(Context context) {
    List<StorageInfo> storages = new ArrayList<StorageInfo>();
    storages.add(new StorageInfo("حافظه داخلی", context.getFilesDir().getAbsolutePath(), false));

    String primary = null;
    if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
      primary = Environment.getExternalStorageDirectory().getAbsolutePath();
      storages.add(new StorageInfo("حافظه خارجی", primary, true));
    }

    // getExternalFilesDirs gives <root>/Android/data/<package>/files for every mounted storage;
    // entry 0 is the primary one, and an unmounted card gives null.
    File[] dirs = ContextCompat.getExternalFilesDirs(context, null);
    for (int i = 1; i < dirs.length; i++) {
      if (dirs[i] == null) continue;
      String path = dirs[i].getAbsolutePath();
      int end = path.indexOf("/Android/data");
      if (end <= 0) continue;
      String root = path.substring(0, end);
      if (root.equals(primary)) continue;
      storages.add(new StorageInfo("کارت حافظه", root, true));
    }
    return storages;
  }
}
