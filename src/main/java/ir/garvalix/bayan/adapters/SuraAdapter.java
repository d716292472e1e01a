/*
 * Binds AyaItem rows of two kinds: marked ayas show their translation, and other ayas show their
 * tag names as green chips built from the item's tags string. Tapping a row opens QuranActivity at
 * that aya. Long-pressing a marked row deletes its mark. Tapping the chip area opens a dialog for
 * picking or creating tags. When that dialog closes, the item's tags string is rebuilt from the
 * stored tags and the list is refreshed, which redraws the chips. Sizes come from the static
 * baseSize and textSize, which SuraViewHolder reads too.
 */
package ir.garvalix.bayan.adapters;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.text.Html;
import android.view.Gravity;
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
import ir.garvalix.bayan.Utils.AppSettings;
import ir.garvalix.bayan.Utils.AppUtils;
import ir.garvalix.bayan.Utils.IntroFlags;
import ir.garvalix.bayan.Utils.QuranIndex;
import ir.garvalix.bayan.Views.AutoResizeTextView;
import ir.garvalix.bayan.models.AyaItem;
import ir.garvalix.bayan.models.Tag;

import java.util.ArrayList;

public final class SuraAdapter extends ArrayAdapter<AyaItem> {
    Context context;
    int itemPadding;
    /**
     * Static, so the most recently constructed adapter sets the text size for every holder created
     * afterwards, in any adapter.
     */
    static float textSize;
    /**
     * Row height in pixels, set by the constructor and used for the row, chip height and paddings;
     * it is also static and shared.
     */
    static int baseSize = 0;
    /**
     * All tags, loaded when the tag dialog opens and again after a new tag is added; onDismiss
     * looks up tag names in this list by id.
     */
    ArrayList<Tag> tags = new ArrayList<Tag>();

    public SuraAdapter(Context context,ArrayList<AyaItem> items, int itemHeight,float textSize,int itemPadding){
        super(context, R.layout.aya_listitem,items);
        this.context = context;
        // itemHeight is stored in the shared static baseSize, not in an instance field.
        baseSize = itemHeight;
        SuraAdapter.textSize = textSize;
        this.itemPadding = itemPadding;
    }

    @Override
    public final View getView(final int position, final View convertView, final ViewGroup parent) {

        View row = convertView;
        SuraViewHolder holder;
        final AyaItem item;
        try {
            item = getItem(position);

            if (row == null) {
                row = G.layoutInflater.inflate(R.layout.aya_listitem, parent, false);
                holder = new SuraViewHolder(SuraAdapter.this, row);
                row.setTag(holder);
            } else {
                holder = (SuraViewHolder) row.getTag();
            }
            final Context context = this.context;

            // The title is parsed as HTML, so markup in item.title is rendered instead of shown as
            // text.
            holder.titleView.setText(Html.fromHtml(item.title));
            if (!item.isMark) {
                // Tag names are joined with "NEXT": "AlphaNEXTBeta" gives two chips, and an empty
                // string gives one empty name that the check below skips. A name that itself
                // contains NEXT is split into pieces.
                String[] names = item.tags.split("NEXT");

                // Cleared first because a recycled row still holds the chips of the item it showed
                // before.
                holder.tagContainer.removeAllViews();
                holder.tagContainer.setPadding(0, baseSize / 15, 0, baseSize / 15);
                for (String name : names) {
                    if (name != null && !name.equals("")) {
                        LinearLayout layout = new LinearLayout(context);
                        layout.setBackgroundResource(R.drawable.green_rounded_bg);
                        // Each chip is half a row high, with margins and padding of baseSize / 15.
                        // baseSize 150 gives a 75 px chip with 10 px spacing.
                        LinearLayout.LayoutParams lparams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (baseSize * 0.5));
                        lparams.setMargins(baseSize / 15, 0, baseSize / 15, 0);
                        layout.setPadding(baseSize / 15, 0, baseSize / 15, 0);
                        layout.setLayoutParams(lparams);
                        AutoResizeTextView textView = new AutoResizeTextView(context);
                        textView.setText(name);
                        textView.setFontFromAsset(context, "BYekan.ttf");
                        textView.setTextSize(100.0f);
                        textView.setMaxLines(1);
                        textView.setTextColor(Color.parseColor("#f0e7a6"));
                        textView.setLayoutParams(new LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
                        textView.setGravity(Gravity.CENTER);
                        layout.addView(textView);
                        holder.tagContainer.addView(layout);
                    }
                }
                // Tag rows hide the subtitle and show the info bar, and mark rows do the reverse.
                holder.subtitleView.setVisibility(View.GONE);
                holder.infoBar.setVisibility(View.VISIBLE);

            }
            else{
                holder.subtitleView.setText(item.translation);
                holder.subtitleView.setVisibility(View.VISIBLE);
                holder.infoBar.setVisibility(View.GONE);
            }

            holder.root.setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Opens the reader at the item's page, sura, aya and juz, with hint
                            // set to true.
                            Intent i = new Intent(context, QuranActivity.class);
                            i.putExtra("page", item.page);
                            i.putExtra("sura", item.sura);
                            i.putExtra("aya", item.aya);
                            i.putExtra("juz",item.juz);
                            i.putExtra("hint", true);
                            context.startActivity(i);
                        }
                    }
            );

            holder.root.setOnLongClickListener(
                    new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View view) {
                            // Only mark rows react: the mark is deleted from settings and the item
                            // is removed from this adapter. The press is consumed on every row,
                            // mark or not.
                            if (item.isMark) {
                                AppSettings.deleteMarksForAya(item.id);
                                remove(item);
                                holder.adapter.notifyDataSetChanged();
                                AppUtils.showShortToast(context, "\u0646\u0634\u0627\u0646\u0647 \u0622\u06cc\u0647 \u062d\u0630\u0641 \u0634\u062f.");
                            }

                            return true;
                        }
                    }
            );

            holder.tagContainer.setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Dialog sizes come from unit = screen height / 18. On an 1800 px
                            // screen, unit is 100, so the values passed below are 25, 20, 70, 600,
                            // and 400 by 100.
                            final int screenHeight = AppSettings.getScreenHeight();
                            final int unit = screenHeight / 18;
                            // Edit box padding comes from stored preferences, and a missing key
                            // gives 0. The width value is halved and used on both sides.
                            final int paddingX = G.prefs.getInt("menuButtonWidthPadd", 0) / 2;
                            final int paddingY = G.prefs.getInt("menuButtonHeightPadd", 0);

                            final Dialog dialog = new Dialog(context, R.style.CustomDialog);
                            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                            dialog.setContentView(R.layout.dialog_add_tag);
                            final ViewGroup root = (ViewGroup) dialog.findViewById(R.id.dat_root);
                            AppUtils.findViewsByTag(root,"splitH", unit/4, -1, null);
                            AppUtils.findViewsByTag(root,"split", -1, unit/5, null);
                            AppUtils.findViewsByTag(root,"bar", -1, (int) (unit * 0.7), null);
                            AppUtils.findViewsByTag(root,"lsv", unit * 6, -2, null);
                            AppUtils.findViewsByTag(root,"add_tag", unit * 4, unit, null);

                            // Tags are reloaded into the adapter field each time the dialog opens,
                            // so onDismiss matches ids against this fresh list.
                            tags = AppSettings.getAllTags();
                            ListView listView = (ListView) dialog.findViewById(R.id.dat_list);
                            // Under 10 tags the list wraps its content. From 10 tags on, it
                            // is fixed at 40% of screen height, for example 720 px on an 1800 px
                            // screen.
                            int listHeight = tags.size() < 10 ? LinearLayout.LayoutParams.WRAP_CONTENT : (int) (AppSettings.getScreenHeight() * 0.4);
                            listView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, listHeight));
                            // The tag list is given screen height / 20 and this aya's id.
                            TagAdapter tagAdapter = new TagAdapter(context, tags, AppSettings.getScreenHeight() / 20, item.id);
                            listView.setAdapter(tagAdapter);
                            final ViewGroup add_tag = (ViewGroup) dialog.findViewById(R.id.dat_add_tag);
                            final AutoResizeTextView new_tag_title = (AutoResizeTextView) dialog.findViewById(R.id.dat_long_click_hint);
                            // The hint is shown only while IntroFlags.checkTagsLongClickIntro()
                            // returns false.
                            if (!IntroFlags.checkTagsLongClickIntro())
                                new_tag_title.setVisibility(View.VISIBLE);
                            else
                                new_tag_title.setVisibility(View.GONE);

                            final ImageView new_tag_btn = (ImageView) dialog.findViewById(R.id.dat_new_tag_btn);
                            add_tag.setOnClickListener(
                                    new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            final AutoResizeTextView new_tag = (AutoResizeTextView) dialog.findViewById(R.id.dat_new_tag_title);
                                            final EditText edit_new_tag = (EditText) dialog.findViewById(R.id.dat_new_tag_edit);
                                            // Tapping the add area swaps the title for the edit
                                            // box, and adding a tag swaps them back.
                                            new_tag.setVisibility(View.GONE);
                                            edit_new_tag.setVisibility(View.VISIBLE);
                                            edit_new_tag.setPadding(paddingX, paddingY, paddingX, 0);
                                            edit_new_tag.setTypeface(G.loadFont(context,"IRSANS.TTF"));

                                            // Listeners are set again on each tap of the add area,
                                            // replacing those set on any earlier tap.
                                            new_tag_btn.setOnClickListener(
                                                    new View.OnClickListener() {
                                                        @Override
                                                        public void onClick(View view) {
                                                            String name = edit_new_tag.getText().toString();
                                                            // Only an exactly empty name is rejected; a name
                                                            // made only of spaces passes.
                                                            if (name.equals("")) {
                                                                AppUtils.showShortToast(context, "لطفا نام را کامل وارد کنید.");
                                                                return;
                                                            }

                                                            // After adding, the tags are reloaded, a new
                                                            // TagAdapter replaces the old one, and the height
                                                            // rule is applied again for the new count, so the
                                                            // tenth tag switches the list from wrap-content to
                                                            // 40% of screen height.
                                                            AppUtils.addTag(context, name, tagAdapter, edit_new_tag, new_tag, new_tag_btn);

                                                            edit_new_tag.setVisibility(View.GONE);
                                                            new_tag.setVisibility(View.VISIBLE);
                                                            tags = AppSettings.getAllTags();
                                                            ListView listView = (ListView) dialog.findViewById(R.id.dat_list);
                                                            int listHeight = tags.size() < 10 ? LinearLayout.LayoutParams.WRAP_CONTENT : (int) (AppSettings.getScreenHeight() * 0.4);
                                                            listView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, listHeight));
                                                            TagAdapter tagAdapter = new TagAdapter(context, tags, AppSettings.getScreenHeight() / 20, item.id);
                                                            listView.setAdapter(tagAdapter);
                                                        }
                                                    }
                                            );
                                            edit_new_tag.setOnEditorActionListener(
                                                    new TextView.OnEditorActionListener() {
                                                        @Override
                                                        public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                                                            // Only the IME Go action adds a tag and returns
                                                            // true; other actions return false and keep their
                                                            // default handling. An empty name still returns
                                                            // true, so that action is consumed.
                                                            if (i == EditorInfo.IME_ACTION_GO) {
                                                                String name = edit_new_tag.getText().toString();
                                                                if (name.equals("")) {
                                                                    AppUtils.showShortToast(context, "لطفا نام را کامل وارد کنید.");
                                                                    return true;
                                                                }

                                                                AppUtils.addTag(context, name, tagAdapter, edit_new_tag, new_tag, new_tag_btn);

                                                                edit_new_tag.setVisibility(View.GONE);
                                                                new_tag.setVisibility(View.VISIBLE);
                                                                tags = AppSettings.getAllTags();
                                                                ListView listView = (ListView) dialog.findViewById(R.id.dat_list);
                                                                int listHeight = tags.size() < 10 ? LinearLayout.LayoutParams.WRAP_CONTENT : (int) (AppSettings.getScreenHeight() * 0.4);
                                                                listView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, listHeight));
                                                                TagAdapter tagAdapter = new TagAdapter(context, tags, AppSettings.getScreenHeight() / 20, item.id);
                                                                listView.setAdapter(tagAdapter);

                                                                return true;
                                                            }
                                                            return false;
                                                        }
                                                    }
                                            );

                                            // Focus is requested before asking for the soft
                                            // keyboard, so the keyboard opens on the edit box.
                                            edit_new_tag.requestFocus();
                                            G.inputMethodManager.showSoftInput(edit_new_tag, InputMethodManager.SHOW_IMPLICIT);
                                        }
                                    }
                            );
                            dialog.show();
                            // The listener is attached right after show(), and on dismiss it
                            // rebuilds the row's tag text.
                            dialog.setOnDismissListener(
                                    new DialogInterface.OnDismissListener() {
                                        @Override
                                        public void onDismiss(DialogInterface dialogInterface) {
                                            // Rebuild the row's tag names from the tags now stored for this aya
                                            if (!item.isMark) {
                                                item.tags = "";
                                                // Tag ids with no match in the tags list are
                                                // skipped. For example, tags Alpha and Beta give
                                                // "AlphaNEXTBetaNEXT", and cutting the last four
                                                // characters (the trailing NEXT) leaves
                                                // "AlphaNEXTBeta".
                                                for (Tag tag : AppSettings.getTagsForAya(item.id)) {
                                                    int index = QuranIndex.findItemIndex(holder.adapter.tags, tag.id);
                                                    if (index != -1) {
                                                        item.tags += holder.adapter.tags.get(index).name + "NEXT";
                                                    }
                                                }
                                                if (!item.tags.equals(""))
                                                    item.tags = item.tags.substring(0, item.tags.length() - 4);
                                            }
                                            // The refresh makes getView rebuild the chips from the
                                            // new string; it also runs for mark rows.
                                            holder.adapter.notifyDataSetChanged();
                                        }
                                    }
                            );
                        }
                    }
            );
        } catch (Exception e) {
            // Any failure while binding is only logged, and the row is returned as far as it was
            // bound.
            e.printStackTrace();
        }

        return row;
    }
}
