/*
 * Adds a tag when the add-tag image is tapped: it reads the edit field's text and passes it to
 * AppUtils.addTag, together with the tags adapter and image taken from the AddTagClickListener
 * that created it and the edit field and label it was given.
 */
package ir.garvalix.bayan.fragments;

import android.view.View;
import android.widget.EditText;

import ir.garvalix.bayan.Utils.AppUtils;
import ir.garvalix.bayan.Views.AutoResizeTextView;

final class AddTagButtonClickListener implements View.OnClickListener {

    final AddTagClickListener parent;
    final EditText edtAddTag;
    final AutoResizeTextView txtAddTag;

    AddTagButtonClickListener(AddTagClickListener parent, EditText edtAddTag, AutoResizeTextView txtAddTag) {
        this.parent = parent;
        this.edtAddTag = edtAddTag;
        this.txtAddTag = txtAddTag;
    }

    @Override
    public final void onClick(View v) {
        // The text is read at tap time, so it holds whatever the user has typed so far.
        String newTag = this.edtAddTag.getText().toString();
        AppUtils.addTag(QuranPageFragment.appContext, newTag,
                this.parent.tagsAdapter, this.edtAddTag, this.txtAddTag,
                this.parent.imgAddTag
        );
    }
}
