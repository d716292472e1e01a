package ir.garvalix.bayan.adapters;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import ir.garvalix.bayan.R;

/**
 * Holder for the sura page frame; every section height is derived from SuraImageAdapter.frameHeight,
 * so that value must be set before any holder is built.
 */
final class LayoutHolder
{
    ImageView topImage;
    ImageView middleImage;
    ImageView bottomImage;
    ViewGroup container;

    public LayoutHolder(View baseView)
    {
        topImage = (ImageView) baseView.findViewById(R.id.sura_layout_topimg);
        middleImage = (ImageView) baseView.findViewById(R.id.sura_layout_content_middleimg);
        bottomImage = (ImageView) baseView.findViewById(R.id.sura_layout_content_bottomimg);
        container = (ViewGroup) baseView.findViewById(R.id.sura_layout_content);

        // The five inner fractions add up to 1.0: with frameHeight
        // 1000 they give 30, 120, 700, 120 and 30, and the bottom image gets 1000 / 5 = 200.
        baseView.findViewById(R.id.sura_layout_top).setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, SuraImageAdapter.frameHeight));
        // The int cast truncates, so the parts can add up to a few pixels less than frameHeight.
        baseView.findViewById(R.id.sura_layout_content_top).setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) (SuraImageAdapter.frameHeight * 0.03f)));
        baseView.findViewById(R.id.sura_layout_content_header).setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) (SuraImageAdapter.frameHeight * 0.12f)));
        container.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) (SuraImageAdapter.frameHeight * 0.7f)));
        baseView.findViewById(R.id.sura_layout_content_footer).setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) (SuraImageAdapter.frameHeight * 0.12f)));
        baseView.findViewById(R.id.sura_layout_content_bottom).setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) (SuraImageAdapter.frameHeight * 0.03f)));
        baseView.findViewById(R.id.sura_layout_bottomimg).setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, SuraImageAdapter.frameHeight / 5));

        // The same tint goes on all three frame images.
        topImage.setColorFilter(Color.parseColor("#15444a"));
        middleImage.setColorFilter(Color.parseColor("#15444a"));
        bottomImage.setColorFilter(Color.parseColor("#15444a"));
    }
}
