/*
 * Dialog click handler that sets the captured path as the activity's zipPath and then starts a
 * SoundsExtractTask for that activity with one empty-string argument.
 */
package ir.garvalix.bayan.Activities;

import android.content.DialogInterface;

final class QariesZipImporter$3 implements android.content.DialogInterface.OnClickListener
{

	final QariesZipImporter importer;
	final String path;

	QariesZipImporter$3(QariesZipImporter qariesZipImporter, String s)
	{
		importer = qariesZipImporter;
		path = s;
	}

	@Override
	public final void onClick(DialogInterface dialoginterface, int i)
	{
		importer.activity.zipPath = path;
		(new SoundsExtractTask(importer.activity)).execute(new String[] {
			""
		});
	}
}
