// Stand-in for React Native's decor-view attach listener of ReactInstanceManager (the engine is not rebuilt), under its shrunk name.
package k4;

import android.view.View;

/** Once the decor view is attached, tells the dev support that the host is resumed. */
public class m_2 implements View.OnAttachStateChangeListener {
    final n_2 manager;
    final View decorView;

    public m_2(n_2 manager, View decorView) {
        this.manager = manager;
        this.decorView = decorView;
    }

    @Override
    public void onViewAttachedToWindow(View v) {
        decorView.removeOnAttachStateChangeListener(this);
        manager.j.s();
    }

    @Override
    public void onViewDetachedFromWindow(View v) {
    }
}
