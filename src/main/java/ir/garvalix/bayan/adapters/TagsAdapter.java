/*
 * Lists the tag categories and tags for one tag group as checkable rows, and shows a header
 * instead of an item when isGroup is set. getView reuses rows through TagsHolder and sets each
 * checkbox according to whether the item's id appears in the tags snapshot. Tapping a row forwards
 * to the check button, which toggles the saved assignment in AppPrefs. Long-pressing forwards to
 * the add button, which opens a dialog that creates a category under the item's id and assigns it
 * to this group at once.
 */
package ir.garvalix.bayan.adapters;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;

import ir.garvalix.bayan.G;
import ir.garvalix.bayan.R;
import ir.garvalix.bayan.Utils.AppPrefs;
import ir.garvalix.bayan.Utils.QuranLookup;
import ir.garvalix.bayan.models.TagItem;

import java.util.ArrayList;

public final class TagsAdapter extends ArrayAdapter<TagItem> {

    Context context;
    /**
     * This field is static, so the header height from the most recent constructor applies to the
     * headers of every adapter.
     */
    static int width = 0;
    int tagGroup;
    /**
     * A snapshot from AppPrefs taken at construction. Toggling a checkbox writes to AppPrefs.
     * This list is reloaded after a checkbox is toggled or a new category is added.
     */
    ArrayList<TagItem> tags = new ArrayList<TagItem>();

    public TagsAdapter(Context context, ArrayList<TagItem> list, int width, int tagGroup) {
        super(context, R.layout.adapter_tags_dialog, list);
        this.context = context;
        this.width = width;
        this.tagGroup = tagGroup;
        tags = AppPrefs.getTagsForAya(tagGroup);
    }

    public View getView(int position, View convertView, ViewGroup parent) {

        try {
            final Context context = this.context;
            final TagItem item = getItem(position);
            TagsHolder holder;

            if (convertView == null) {
                convertView = G.layoutInflater.inflate(R.layout.adapter_tags_dialog, parent, false);
                holder = new TagsHolder(this, convertView);
                convertView.setTag(holder);
            } else {
                holder = (TagsHolder) convertView.getTag();
            }

            if (item.isGroup) {
                holder.itemRoot.setVisibility(View.GONE);
                holder.headerRoot.setVisibility(View.VISIBLE);
                // Headers get a fixed height equal to width, while item rows keep the height from
                // the layout.
                holder.headerRoot.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, TagsAdapter.width));
                holder.headerText.setText(item.title);
            } else {
                holder.itemRoot.setVisibility(View.VISIBLE);
                holder.headerRoot.setVisibility(View.GONE);
                holder.titleText.setText(item.title);
            }

            // The check state is rebuilt from the snapshot on every bind, so a recycled row does
            // not show the previous item's state.
            if (QuranLookup.indexOfItemById(holder.adapter.tags, item.id) != -1) {
                // The icon's tag holds the current check state as a Boolean, and the check
                // listener reads and flips it.
                holder.checkIcon.setTag(true);
                holder.checkIcon.setImageResource(R.drawable.checkbox_selected_icon);
            } else {
                holder.checkIcon.setTag(false);
                holder.checkIcon.setImageResource(R.drawable.checkbox_icon);
            }

            // Listeners are replaced on every bind so that each one captures the item now shown in
            // this recycled row.
            holder.itemRoot.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    holder.checkButton.performClick();
                }
            });

            holder.itemRoot.setOnLongClickListener(new OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    holder.addButton.performClick();
                    return true;
                }
            });

            holder.checkButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The bind above sets the tag on both branches, so it holds a Boolean by the
                    // time a click arrives.
                    boolean status = !(Boolean) holder.checkIcon.getTag();

                    if (status) {
                        holder.checkIcon.setTag(true);
                        holder.checkIcon.setImageResource(R.drawable.checkbox_selected_icon);
                        AppPrefs.addTagToAya(tagGroup, item.id);
                    } else {
                        holder.checkIcon.setTag(false);
                        holder.checkIcon.setImageResource(R.drawable.checkbox_icon);
                        AppPrefs.removeTagFromAya(tagGroup, item.id);
                    }
                    // Clearing and refilling keeps the same list object in the field. No redraw is
                    // requested because the icon was already updated above.
                    tags.clear();
                    tags.addAll(AppPrefs.getTagsForAya(tagGroup));
                }
            });

            holder.addButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    final AppDialog dlg = AppDialog.create(context);
                    dlg.setIcon(R.drawable.close_icon);
                    dlg.setTitle("دسته بندی جدید");
                    dlg.setText("نام دسته بندی را وارد کنید", Gravity.CENTER);
                    dlg.setEditText("");
                    dlg.setDialogButton("افزودن", new View.OnClickListener() {
                        @SuppressWarnings("deprecation")
                        @Override
                        public void onClick(View view) {
                            // A blank or whitespace-only name shows a toast and leaves the dialog
                            // open.
                            if (dlg.getEditText().trim().length() == 0) {
                                ((AppActivity)context).showToast("نامی وارد نکرده اید!");
                            } else {
                                // The new id comes from AppPrefs, keyed by the tapped item's id.
                                // The category is saved under that item, assigned to this group,
                                // and the list redraws from the refreshed snapshot.
                                int categoryId = AppPrefs.getNextCategoryId(item.id);
                                AppPrefs.addTag(item.id, new TagItem(categoryId, dlg.getEditText().trim(), false));
                                AppPrefs.addTagToAya(tagGroup, categoryId);
                                tags.clear();
                                tags.addAll(AppPrefs.getTagsForAya(tagGroup));
                                notifyDataSetChanged();
                                dlg.dismiss();
                            }
                        }
                    });
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }

        return convertView;
    }
}
