/*
 * Adds a tag when the keyboard's done action fires in the add-tag field, calling AppUtils.addTag
 * with the same arguments as the add-tag button so that both paths end the same way.
 */
package ir.garvalix.bayan.fragments;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import ir.garvalix.bayan.Utils.AppUtils;
import ir.garvalix.bayan.Views.AutoResizeTextView;

final class AddTagEditorActionListener implements TextView.OnEditorActionListener {

    final AddTagClickListener parent;
    final EditText edtAddTag;
    final AutoResizeTextView txtAddTag;

    AddTagEditorActionListener(AddTagClickListener parent, EditText edtAddTag, AutoResizeTextView txtAddTag) {
        this.parent = parent;
        this.edtAddTag = edtAddTag;
        this.txtAddTag = txtAddTag;
    }

    @Override
    public final boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            String newTag = edtAddTag.getText().toString();
            AppUtils.addTag(QuranPageFragment.appContext,
                    newTag, this.parent.tagsAdapter,
                    this.edtAddTag, this.txtAddTag,
                    this.parent.imgAddTag
            );
        }
        // Returning false leaves the action unconsumed, so the platform's default handling still
        // runs for the done action and for every other action id.
        return false;
    }
}
