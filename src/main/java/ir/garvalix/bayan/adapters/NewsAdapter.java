package ir.garvalix.bayan.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import ir.garvalix.bayan.G;
import ir.garvalix.bayan.R;
import ir.garvalix.bayan.Utils.AppUtils;
import ir.garvalix.bayan.models.NewsItem;

import java.util.ArrayList;

/**
 * Adapts <code>NewsItem</code>s for use in a ListView.
 * <p>
 * Each item is rendered with a header and body text, and an image.
 */
public final class NewsAdapter extends ArrayAdapter<NewsItem>
{
	// Normal item properties
	Context context;
	int height = 0;
	float textSize;
	
	int spacing;
	
	/**
	 * Constructor for adapter.
	 * @param c context for accessing resources
	 * @param items list of news items
	 * @param smaxh height of news item
	 * @param textSize text size of news item
	 * @param spacing item spacing
	 */
	public NewsAdapter(final Context c, final ArrayList<NewsItem> items, final int smaxh, final float textSize, final int spacing)
	{
		super(c, R.layout.adapter_news, items);
		this.context = c;
		this.height = smaxh;
		this.textSize = textSize;
		this.spacing = spacing;
	}
	
	@Override
	public final View getView(final int pos, View v, final ViewGroup p)
	{
		// Errors while binding are only logged. The view is still returned, possibly only partly
		// populated.
		try
		{
			NewsItem item = getItem(pos);
			
			// Create views if they aren't created already
			NewsHolder holder = null;
			// Recycled views carry the NewsHolder that was stored in their tag when they were
			// inflated.
			if(v != null)
				holder = (NewsHolder)v.getTag();
			else
			{
				v = G.layoutInflater.inflate(R.layout.adapter_news, p, false);
				holder = new NewsHolder(this, v);
				v.setTag(holder);
			}
			
			// Populate views (set text and image)
			final Context c = context;
			
			holder.titleText.setText(item.title);
			holder.descText.setText(item.description);
			// The path is plain concatenation: id 12 gives newsDir + "12/large_icon.png". So
			// newsDir needs its trailing separator.
			holder.image.setImageBitmap(AppUtils.loadBitmap(c, G.newsDir + item.id + "/large_icon.png"));
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		
		return v;
	}
}
