// Stand-in for SwipeBackActivity (me.imid.swipebacklayout.lib.app, ikew0ng/SwipeBackLayout), which no registry
// serves: an activity whose content sits in a SwipeBackLayout.
package me.imid.swipebacklayout.lib.app;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import me.imid.swipebacklayout.lib.SwipeBackLayout;

public class SwipeBackActivity extends AppCompatActivity {
    private SwipeBackLayout swipeBackLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().getDecorView().setBackgroundDrawable(null);
        swipeBackLayout = new SwipeBackLayout(this);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        swipeBackLayout.attachToActivity(this);
    }

    public SwipeBackLayout getSwipeBackLayout() {
        return swipeBackLayout;
    }

    /** Lets the activity below show through, then slides this one's content out. */
    public void scrollToFinishActivity() {
        // As the library's Utils.convertActivityToTranslucent: where it can't be done, the slide
        // still runs, over the window background.
        try {
            if (Build.VERSION.SDK_INT >= 30) {
                setTranslucent(true);
            }
        } catch (Throwable ignored) {
        }
        getSwipeBackLayout().scrollToFinishActivity();
    }
}
