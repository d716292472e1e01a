/*
 * Opens the tags dialog for the long-pressed aya, sized from the unit passed in by
 * LongClickDialogRunner. It reloads all tags into the fragment's suraInfos and shows them through
 * a TagsAdapter given the aya's id. An intro line is shown or hidden according to
 * IntroFlags.consumeTagsLongClickIntro. The add-tag row is wired to AddTagClickListener, which
 * uses this listener's padding and the same adapter.
 */
package ir.garvalix.bayan.fragments;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import ir.garvalix.bayan.R;
import ir.garvalix.bayan.Utils.AppPrefs;
import ir.garvalix.bayan.Utils.AppUtils;
import ir.garvalix.bayan.Utils.IntroFlags;
import ir.garvalix.bayan.Views.AutoResizeTextView;
import ir.garvalix.bayan.adapters.TagsAdapter;

final class TagsClickListener implements View.OnClickListener {

    final LongClickDialogRunner parent;

    /**
     * The base size from the long-click dialog, one eighteenth of the secondary window size.
     */
    final int unit;
    /**
     * The padding of the long-click dialog's buttons, which AddTagClickListener reuses for the
     * add-tag edit field.
     */
    final int paddingWidth;
    final int paddingHeight;

    TagsClickListener(LongClickDialogRunner parent,
                                        final int unit,
                                        final int paddingWidth,
                                        final int paddingHeight) {
        this.parent = parent;
        this.unit = unit;
        this.paddingWidth = paddingWidth;
        this.paddingHeight = paddingHeight;
    }

    @Override
    public final void onClick(View view) {
        Dialog dialog = new Dialog(QuranPageFragment.appContext, R.style.MyDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_tags);
        ViewGroup rootDialogLongClick = (ViewGroup) dialog.findViewById(R.id.root_long_click_dialog);
        // With a unit of 60, horizontal splits are 15, splits 12 and bars 42, the list is 360 wide
        // and the add-tag row is 240 by 60. The values -1 and -2 are the same as MATCH_PARENT and
        // WRAP_CONTENT.
        AppUtils.setLayout(rootDialogLongClick, "splitH", (this.unit / 4),
                -1, null);
        AppUtils.setLayout(rootDialogLongClick, "split", -1,
                (this.unit / 5), null);
        AppUtils.setLayout(rootDialogLongClick, "bar", -1,
                (int) (this.unit * 0.7), null);
        AppUtils.setLayout(rootDialogLongClick, "lsv", (this.unit * 6), -2,
                null);
        AppUtils.setLayout(rootDialogLongClick, "add_tag", (this.unit * 4),
                this.unit, null);
        // The tags are read again each time the dialog opens, so tags added since the last opening
        // appear.
        this.parent.fragment.suraInfos = AppPrefs
                .getAllTags();
        ListView lvsTagsDialogLongClick = (ListView) dialog
                .findViewById(R.id.lsv_dialog_long_click_tags);
        int size;
        // With ten or more tags the list is capped at 40 percent of the secondary window size, for
        // example 432 out of 1080; with fewer, it wraps its content.
        if (this.parent.fragment.suraInfos
                .size() >= 10) {
            size = (int) (AppPrefs
                    .getSecondaryWindowSize() * 0.4);
        } else {
            size = LayoutParams.WRAP_CONTENT;
        }
        lvsTagsDialogLongClick
                .setLayoutParams(new LinearLayout.LayoutParams(
                        LayoutParams.MATCH_PARENT, size));
        TagsAdapter tagsAdapter = new TagsAdapter(
                QuranPageFragment.appContext,
                this.parent.fragment.suraInfos,
                AppPrefs.getSecondaryWindowSize() / 20,
                this.parent.fragment.currentAya.id);
        lvsTagsDialogLongClick.setAdapter(tagsAdapter);
        AutoResizeTextView introTags = (AutoResizeTextView) dialog
                .findViewById(R.id.introTags);
        if (!IntroFlags.consumeTagsLongClickIntro())
            introTags.setVisibility(View.VISIBLE);
        else
            introTags.setVisibility(View.GONE);
        ViewGroup rootAddTag = (ViewGroup) dialog
                .findViewById(R.id.root_add_tag);
        ImageView imgAddTag = (ImageView) dialog
                .findViewById(R.id.img_add_tag);
        // The adapter created here is passed down, so the add-tag path works with the same adapter
        // this list shows.
        rootAddTag.setOnClickListener(new AddTagClickListener(TagsClickListener.this, dialog, imgAddTag, tagsAdapter));
        dialog.show();
    }
}
