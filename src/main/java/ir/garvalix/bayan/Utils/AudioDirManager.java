/*
 * Lets the user pick a storage volume for the audio folder and starts moving the files there.
 * showDirectoryChooser lists the volumes from StorageScanner and preselects the one that holds the
 * current folder. A tap builds the target path and stores it with the volume's free space in
 * fields. It then either asks for write permission on external volumes or starts FileCopyTask
 * directly, and handlePermissionResult resumes the copy once request code 1 is granted.
 * FileCopyTask reads currentDir, newDir, newDirFreeSpace, context and callback from this object,
 * so they must be set before startCopy runs.
 */
package ir.garvalix.bayan.Utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;

import java.io.File;
import java.util.List;

public final class AudioDirManager{
    String currentDir;
    /**
     * Free space in MB of the chosen volume, which FileCopyTask compares against the size of
     * currentDir.
     */
    int newDirFreeSpace;
    TransferCallback callback;
    String newDir;
    Context context;
    
    public AudioDirManager(Context con, TransferCallback cb){
    	context = con;
        callback = cb;
    }

    final void startCopy(){
        new FileCopyTask(this).execute("");
    }

    /**
     * Request code 1 matches the permission request made in showDirectoryChooser. An empty or
     * denied result shows a toast and copies nothing.
     */
    public final void handlePermissionResult(int requestCode, int[] grantResults){
        switch (requestCode){
            case 1:
                if (grantResults.length > 0&& grantResults[0] == PackageManager.PERMISSION_GRANTED)
                    startCopy();
                else
                	AppUtils.showToast(context,"بدون دادن مجوز امکان انتقال فایل ها وجود ندارد!",1500,2);
                break;
        }
    }

    public final void showDirectoryChooser(){
        final List<StorageInfo> list = StorageScanner.scanStorages(context);
        android.support.v7.a.l builder=new android.support.v7.a.l(context);
        CharSequence[] items=new CharSequence[list.size()];
        int index=0,selectedIndex=-1;

        // Storage root of the current audio folder, used to preselect it in the list
        final String oldItem=AppPrefs.getAudioDirs().replace("audio","").replace("Quran_Bayn","").replace("/","");

        for(StorageInfo si:list){
            String mountPoint=si.path;

            items[index]=si.name+"\n"+si.path;

            // Both sides are compared with every slash removed. For example,
            // "/storage/sdcard1/Quran_Bayn/audio/" reduces to "storagesdcard1", which matches the
            // mount point "/storage/sdcard1". With no match, selectedIndex stays -1.
            if(oldItem.equals(mountPoint.replace("/","")))
                selectedIndex=index;

            index++;
        }

        currentDir=AppPrefs.getAudioDirs();

        DialogInterface.OnClickListener clickListener = new DialogInterface.OnClickListener(){
            @Override
            public final void onClick(final DialogInterface dialog, final int item) {
                newDir = list.get(item).path;

                // Paths containing "data" get audio directly under them, while others get a
                // Quran_Bayn/audio folder, e.g. "/storage/sdcard1" becomes
                // "/storage/sdcard1/Quran_Bayn/audio/".
                if(newDir.contains("data"))
                    newDir+="/audio/";
                else
                    newDir += "/Quran_Bayn/audio/";

                // Choosing the folder already in use closes the dialog without copying. This is an
                // exact string match, so the trailing slash must agree.
                if(newDir.equals(currentDir)){
                    dialog.dismiss();
                    return;
                }

                new File(newDir).mkdirs();
                newDirFreeSpace = list.get(item).freeMb;

                // External volumes need WRITE_EXTERNAL_STORAGE first, and the copy then starts
                // from handlePermissionResult. Here context must be an Activity or the cast fails.
                if(list.get(item).external)
                	ActivityCompat.requestPermissions((Activity)context ,new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE} , 1);
                else
                    startCopy();

                dialog.dismiss();
            }
        };

        builder.a.s=items;
        builder.a.u=clickListener;
        builder.a.F=selectedIndex;
        builder.a.E=true;
        builder.a.k="لغو";
        builder.a.l=null;
        builder.a("لطفا مسیر مورد نظر خود را انتخاب نمایید:");
        builder.a().show();
    }
}
