/*
 * Binds one row of MarkAdapter's list and supplies the row's three click handlers. The constructor
 * finds the row views and sizes them from MarkAdapter's static scale and itemPadding. A tap on the
 * aya opens QuranActivity at that aya. A long press on a marked aya deletes its mark from AppPrefs
 * and from the list. The add-tag handler opens a dialog listing every stored tag, passes typed
 * text to AppUtils.addTag, and on dismiss rebuilds the aya's tag string. Each handler reaches the
 * list adapter through the holder and calls notifyDataSetChanged after changing data.
 */
package ir.garvalix.bayan.adapters;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import ir.garvalix.bayan.Activities.QuranActivity;
import ir.garvalix.bayan.G;
import ir.garvalix.bayan.R;
import ir.garvalix.bayan.Utils.AppPrefs;
import ir.garvalix.bayan.Utils.AppUtils;
import ir.garvalix.bayan.Utils.IntroFlags;
import ir.garvalix.bayan.Utils.QuranLookup;
import ir.garvalix.bayan.Views.AutoResizeTextView;
import ir.garvalix.bayan.models.Aya;
import ir.garvalix.bayan.models.SuraInfo2;

/**
 * View holder for MarkAdapter
 */
@SuppressWarnings("deprecation")
final class MarksHolder
{
	// Reference to parent adapter
	final MarkAdapter adapter;
	
	// Holder views
	ViewGroup rootMarks, rootTags, scrollTags;
	AutoResizeTextView ayaText, transText;
	
	/**
	 * Constructor for holder.
	 * <p>
	 * Applies all styles.
	 * @param adapter parent adapter
	 * @param v view for this adapter
	 */
	public MarksHolder(final MarkAdapter adapter, final View v)
	{
		this.adapter = adapter;
		
		// Find views
		rootMarks  = (ViewGroup)v.findViewById(R.id.rootMarksAdapter);
		ayaText    = (AutoResizeTextView)v.findViewById(R.id.txtAyaAdapterMarks);
		transText  = (AutoResizeTextView)v.findViewById(R.id.txtTransAdapterMarks);
		rootTags   = (ViewGroup)v.findViewById(R.id.rootTagsScroll);
		scrollTags = (ViewGroup)v.findViewById(R.id.scrollTagsScroll);
		
		// Apply styles
		ayaText.setMinTextSize(MarkAdapter.scale);
		ayaText.setTextSize(MarkAdapter.scale);
		// The aya text's minimum size equals its size, while the translation may shrink to 70% of
		// scale; with scale 20 the translation can drop to 14.
		transText.setMinTextSize(MarkAdapter.scale * 0.7f);
		transText.setTextSize(MarkAdapter.scale);
		
		// Gives every row full width and a fixed height of MarkAdapter.itemPadding.
		rootMarks.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, MarkAdapter.itemPadding));
	}
	
	/**
	 * Class to handle click listener for aya text (navigating to aya immediately)
	 */
	static final class AyaClickListener implements View.OnClickListener
	{
		// Reference to parent holder
		final MarksHolder holder;
		
		// Context and aya
		final Context context;
		final Aya aya;
		
		AyaClickListener(final MarksHolder holder, final Context context, final Aya aya)
		{
			this.holder  = holder;
			this.context = context;
			this.aya     = aya;
		}
		@Override
		public final void onClick(final View v)
		{
			G.onUserInteraction();
			// The aya's page, sura, number and juz, plus hint set to true, travel as extras to
			// QuranActivity.
			Intent intent = new Intent(context, QuranActivity.class);
			intent.putExtra("page", aya.page);
			intent.putExtra("sura", aya.sura);
			intent.putExtra("aya", aya.ayaNumber);
			intent.putExtra("juz", aya.juz);
			intent.putExtra("hint", true);
			context.startActivity(intent);
		}
	}
	
	/**
	 * Class to handle long click listener for aya text (deleting marks)
	 */
	static final class AyaLongClickListener implements View.OnLongClickListener
	{
		// Reference to parent holder
		final MarksHolder holder;
		
		// Aya of this item
		final Aya aya;
		
		// Reference to parent adapter
		final ArrayAdapter adapter;
		final Context context;
		
		AyaLongClickListener(final MarksHolder holder, final Aya aya, final ArrayAdapter adapter, final Context context)
		{
			this.holder  = holder;
			this.aya     = aya;
			this.adapter = adapter;
			this.context = context;
		}
		@Override
		public final boolean onLongClick(final View v)
		{
			// Only marked ayas are deleted; for any other aya the long press does nothing but is
			// still consumed.
			if(aya.isMark)
			{
				// Delete bookmark
				AppPrefs.deleteMarksForAya(aya.id);
				// The item is removed from the adapter given to this listener, while the refresh
				// is sent to the holder's adapter.
				adapter.remove(aya);
				holder.adapter.notifyDataSetChanged();
				AppUtils.showToast(context, "نشانه آیه حذف شد.");
			}
			// Returning true consumes the long press, so no click is delivered after it.
			return true;
		}
	}
	
	/**
	 * Class to handle click listener for add tag button (adding tags to marks)
	 */
	static final class AddTagClickListener implements View.OnClickListener
	{
		// Reference to parent holder
		final MarksHolder holder;
		
		// Context and aya
		final Context context;
		final Aya aya;
		
		AddTagClickListener(final MarksHolder holder, final Context context, final Aya aya)
		{
			this.holder  = holder;
			this.context = context;
			this.aya     = aya;
		}
		@Override
		public final void onClick(final View v)
		{
			// Dialog box dimensions
			final int w = AppPrefs.getSecondaryWindowSize()/18, widthPadding = G.prefs.getInt("menuButtonWidthPadd", 0)/2, heightPadding = G.prefs.getInt("menuButtonHeightPadd", 0);
			
			final Dialog dialog = new Dialog(context, R.style.MyDialog);
			// The title feature has to be requested before setContentView, which is why this call
			// comes first.
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			
			dialog.setContentView(R.layout.dialog_tags);
			
			// Find root layout and size its children
			final ViewGroup rootLayout = (ViewGroup)dialog.findViewById(R.id.root_long_click_dialog);
			// Child sizes are fractions or multiples of w; with a secondary window size of 900, w
			// is 50, so splitH gets 12, split 10, bar 35, lsv 300 and add_tag 200 by 50.
			AppUtils.resizeChild(rootLayout, "splitH", w/4, -1, null);
			AppUtils.resizeChild(rootLayout, "split", -1, w/5, null);
			AppUtils.resizeChild(rootLayout, "bar", -1, (int)(w*0.7), null);
			AppUtils.resizeChild(rootLayout, "lsv", w*6, LinearLayout.LayoutParams.WRAP_CONTENT, null);
			AppUtils.resizeChild(rootLayout, "add_tag", w*4, w, null);
			// Reloads every stored tag into the adapter's shared marks list; the list height, the
			// TagsAdapter and the dismiss handler below all read this list, so this must run
			// first.
			holder.adapter.marks = AppPrefs.getAllTags();
			
			// Configure list of tags
			final ListView listTags = (ListView)dialog.findViewById(R.id.lsv_dialog_long_click_tags);
			// Up to nine tags wrap their content; ten or more cap the list at 40% of the secondary
			// window size, e.g. 360 for 900.
			LinearLayout.LayoutParams params = (new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT, holder.adapter.marks.size() < 10 ? LinearLayout.LayoutParams.WRAP_CONTENT : (int)(AppPrefs.getSecondaryWindowSize()*0.4)));
			listTags.setLayoutParams(params);
			// TagsAdapter receives this aya's id along with the tag list and a size of one
			// twentieth of the secondary window size.
			final TagsAdapter adapter = new TagsAdapter(context, holder.adapter.marks, AppPrefs.getSecondaryWindowSize()/20, aya.id);
			listTags.setAdapter(adapter);
			
			final ViewGroup newTagContainer = (ViewGroup)dialog.findViewById(R.id.root_add_tag);
			
			final AutoResizeTextView intro = (AutoResizeTextView)dialog.findViewById(R.id.introTags);
			if(!IntroFlags.consumeTagsLongClickIntro())
				intro.setVisibility(View.VISIBLE);
			else
				intro.setVisibility(View.GONE);
			
			final ImageView image = (ImageView)dialog.findViewById(R.id.img_add_tag);
			
			// Tapping the add-tag row swaps the label for an edit field and only then wires the
			// confirm icon and the keyboard Done action, so until the first tap this code gives
			// the icon no click handler; each later tap replaces both listeners.
			newTagContainer.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public final void onClick(final View v)
				{
					final AutoResizeTextView text = (AutoResizeTextView)dialog.findViewById(R.id.txt_add_tag);
					final EditText field = (EditText)dialog.findViewById(R.id.edt_add_tag);
					text.setVisibility(View.GONE);
					field.setVisibility(View.VISIBLE);
					field.setPadding(widthPadding, heightPadding, widthPadding, 0);
					field.setTypeface(G.loadFont(context, "IRSANS.TTF"));
					
					image.setOnClickListener(new View.OnClickListener()
					{
						@Override
						public final void onClick(final View v)
						{
							AppUtils.addTag(context, field.getText().toString(), adapter, field, text, image);
						}
					});
					
					field.setOnEditorActionListener(new TextView.OnEditorActionListener()
					{
						@Override
						public final boolean onEditorAction(final TextView v, final int id, final KeyEvent event)
						{
							// Only the Done action adds the tag; the method returns false in every
							// case, leaving the event unconsumed.
							if(id == EditorInfo.IME_ACTION_DONE)
								AppUtils.addTag(context, field.getText().toString(), adapter, field, text, image);
							return false;
						}
					});
					
					// The field is focused before asking for the soft keyboard, which needs a
					// focused view to attach to.
					field.requestFocus();
					G.inputMethodManager.showSoftInput(field, InputMethodManager.SHOW_IMPLICIT);
				}
			});
			
			dialog.show();
			
			// Rebuild the aya's tag string when the dialog closes
			dialog.setOnDismissListener(new DialogInterface.OnDismissListener()
			{
				@Override
				public final void onDismiss(final DialogInterface arg0)
				{
					// Marked ayas keep their tags string untouched; for others it is rebuilt from
					// the tag ids AppPrefs stores for the aya, using names from the reloaded marks
					// list.
					if(!aya.isMark)
					{
						aya.tags = "";
						
						for(SuraInfo2 mark: AppPrefs.getTagsForAya(aya.id))
						{
							// Ids with no matching tag in the list are skipped, and each found
							// name is followed by the NEXT separator; names A and B build
							// ANEXTBNEXT, which the four-character trim after the loop turns into
							// ANEXTB.
							int index = QuranLookup.indexOfItemById(holder.adapter.marks, mark.id);
							if(index != -1)
								aya.tags += holder.adapter.marks.get(index).name + "NEXT";
						}
						
						// Drop the trailing separator
						if(!aya.tags.equals(""))
							aya.tags = aya.tags.substring(0, aya.tags.length()-4);
					}
					
					// Runs for marked and unmarked ayas alike, so the list is redrawn after every
					// dismissal.
					holder.adapter.notifyDataSetChanged();
				}
			});
		}
	}
}
