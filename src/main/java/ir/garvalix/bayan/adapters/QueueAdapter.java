package ir.garvalix.bayan.adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import ir.garvalix.bayan.Activities.QariesActivity;
import ir.garvalix.bayan.G;
import ir.garvalix.bayan.R;
import ir.garvalix.bayan.Utils.QuranLookup;
import ir.garvalix.bayan.models.AudioItem;
import ir.garvalix.bayan.models.DownloadItem;
import ir.garvalix.bayan.models.QueueItem;

import java.util.ArrayList;

/**
 * Adapts <code>QueueItem</code>s for use in a ListView.
 * <p>
 * Each item is rendered as a queue header, containing a title for the queue item, as well as a button for deleting the queue item.
 * <p>
 * Tapping the delete button on an queue item will delete it from the queue.
 */
public final class QueueAdapter extends ArrayAdapter<QueueItem>
{
	// Normal item properties
	static int rowHeight = 0;
	static QariesActivity activity;
	
	Context context;
	
	/**
	 * Constructor for adapter.
	 * @param context context for accessing resources
	 * @param lst list of queue items
	 * @param sitemh height of queue item
	 * @param act instance of QariesActivity
	 */
	public QueueAdapter(final Context context, final ArrayList<QueueItem> lst, final int sitemh, final QariesActivity act)
	{
		super(context, R.layout.adapter_queue, lst);
		this.context = context;
		// Both fields are static, so the newest adapter's row height and activity apply to all
		// rows.
		rowHeight = sitemh;
		activity = act;
	}
	
	@Override
	public final View getView(final int pos, View v, final ViewGroup p)
	{
		try
		{
			final QueueItem item = getItem(pos);
			
			// Create views if they aren't created already
			QueueHolder holder = null;
			if(v != null)
				holder = (QueueHolder)v.getTag();
			else
			{
				v = G.layoutInflater.inflate(R.layout.adapter_queue, p, false);
				holder = new QueueHolder(v);
				v.setTag(holder);
			}
			
			// Populate views
			if(pos%2 == 0)
				holder.palletRoot.setBackgroundColor(Color.parseColor("#33954e05"));
			else
				holder.palletRoot.setBackgroundColor(Color.parseColor("#00954e05"));
			
			// Look up title for surah item
			final int index = QuranLookup.findSuraIndex(item.qariId);
			AudioItem mainItem = G.audioList.get(index);
			// suraNumber is 1-based: sura 1 reads suraList index 0.
			final String title = "سوره "+G.suraList.get(item.suraNumber-1).name+" - استاد "+mainItem.name;
			holder.titleText.setText(title);
			
			// Delete button click handler
			holder.deleteImage.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public final void onClick(final View v)
				{
					// Remove item from the stored queue and displayed list
					G.userDatabase.execSQL("DELETE FROM d_queue WHERE qura_sura=?", new Object[] { item.quraSura });
					remove(item);
					
					// Remove item from queue engine
					final DownloadItem surah = new DownloadItem();
					surah.name = G.suraList.get(item.suraNumber-1).name;
					// index is 0-based, one less than suraNumber.
					surah.index = item.suraNumber-1;
					activity.removeFromQueue(surah, item.qariId, false);
					if(QariesActivity.queue.size() == 0)
						activity.updateTabs();
				}
			});
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		
		return v;
	}
}
