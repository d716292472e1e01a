package ir.garvalix.bayan.Activities;

import android.view.View;
import android.widget.ImageView;

import ir.garvalix.bayan.R;
import ir.garvalix.bayan.Utils.AppUtils;

final class QuranActivity$18$22 implements View.OnClickListener {
    final ImageView repeatIcon;
    final QuranActivity$18 outer;

    QuranActivity$18$22(QuranActivity$18 outer, ImageView imageView) {
        this.outer = outer;
        this.repeatIcon = imageView;
    }

    @Override
    public final void onClick(View view) {
        // Same cycle as the global repeat button, 1→…→6→1, but it is stored in
        // readingPosition.repeatCount instead of AppSettings.
        int i = QuranActivity.readingPosition.repeatCount;
        int i2 = i == 6 ? 0 : i == 5 ? 6 : i;
        int i3 = i == 5 ? R.drawable.reply_idn : R.drawable.reply1;
        if (i2 < 0 || i2 >= 5) {
            i = i2;
        } else {
            i = i2 + 1;
            i3 = AppUtils.getDrawableId(this.outer.activity, "reply" + i);
        }
        QuranActivity.readingPosition.repeatCount = i;
        this.repeatIcon.setImageResource(i3);
    }
}
