package ir.garvalix.bayan.Activities;

import android.content.DialogInterface;
import android.content.Intent;

/**
 * OK before the system picker: opens it; the chosen file comes back to
 * QariesActivity.onActivityResult under request code 200.
 */
final class ConfirmPickZipListener implements DialogInterface.OnClickListener {
    final QariesZipImporter importer;
    final Intent intent;

    ConfirmPickZipListener(QariesZipImporter qariesZipImporter, Intent intent) {
        importer = qariesZipImporter;
        this.intent = intent;
    }

    public final void onClick(DialogInterface dialoginterface, int i) {
        importer.activity.startActivityForResult(Intent.createChooser(intent, "انتخاب فایل زیپ"), 200);
    }
}
