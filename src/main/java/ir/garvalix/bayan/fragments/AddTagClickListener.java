/*
 * Switches the tags dialog from its add-tag label to an editable field and wires up both ways of
 * confirming a new tag. On a tap it hides the label, then shows the edit field and styles it with
 * padding from the TagsClickListener that built it. It attaches AddTagButtonClickListener to the
 * image and AddTagEditorActionListener to the field, and hands each of them this listener so they
 * reach the adapter and image. Finally it focuses the field and opens the keyboard.
 */
package ir.garvalix.bayan.fragments;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import ir.garvalix.bayan.G;
import ir.garvalix.bayan.R;
import ir.garvalix.bayan.Utils.AppUtils;
import ir.garvalix.bayan.Views.AutoResizeTextView;
import ir.garvalix.bayan.adapters.TagsAdapter;

final class AddTagClickListener implements View.OnClickListener {

    final TagsClickListener parent;
    final Dialog dialog;
    final ImageView imgAddTag;
    final TagsAdapter tagsAdapter;

    AddTagClickListener(TagsClickListener parent, Dialog dialog, ImageView imgAddTag, TagsAdapter tagsAdapter) {
        this.parent = parent;
        this.dialog = dialog;
        this.imgAddTag = imgAddTag;
        this.tagsAdapter = tagsAdapter;
    }

    @Override
    public final void onClick(View v) {
        final AutoResizeTextView txtAddTag =
                (AutoResizeTextView) this.dialog.findViewById(R.id.txt_add_tag);
        final EditText edtAddTag = (EditText) this.dialog.findViewById(R.id.edt_add_tag);
        txtAddTag.setVisibility(View.GONE);
        edtAddTag.setVisibility(View.VISIBLE);
        // The side and top padding come from the long-click dialog's stored button padding, and
        // the bottom padding is fixed at zero.
        edtAddTag.setPadding(this.parent.paddingWidth, this.parent.paddingHeight,
                this.parent.paddingWidth, 0);
        edtAddTag.setTypeface(G.loadFont(QuranPageFragment.appContext, "IRSANS.TTF"));
        this.imgAddTag.setOnClickListener(new AddTagButtonClickListener(AddTagClickListener.this, edtAddTag, txtAddTag));
        edtAddTag.setOnEditorActionListener(new AddTagEditorActionListener(AddTagClickListener.this, edtAddTag, txtAddTag));
        edtAddTag.requestFocus();
        AppUtils.showKeyboard(edtAddTag);
    }
}
