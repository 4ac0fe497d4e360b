// Stand-in for hold1's KeyboardHeightProvider (com.hold1:keyboardheightprovider, not served here), written from its callers.
package com.hold1.keyboardheightprovider;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

import java.util.ArrayList;
import java.util.List;

/**
 * Reports the soft keyboard's height: the part of the activity's window that the visible display
 * frame no longer covers. Listens while resumed.
 */
public class KeyboardHeightProvider implements ViewTreeObserver.OnGlobalLayoutListener {
    public interface KeyboardListener {
        void onHeightChanged(int height);
    }

    private final Activity activity;
    private final List<KeyboardListener> listeners = new ArrayList<>();
    private int lastHeight = -1;

    public KeyboardHeightProvider(Activity activity) {
        this.activity = activity;
    }

    public void addKeyboardListener(KeyboardListener listener) {
        listeners.add(listener);
    }

    public void onResume() {
        activity.getWindow().getDecorView().getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    public void onPause() {
        activity.getWindow().getDecorView().getViewTreeObserver().removeOnGlobalLayoutListener(this);
    }

    @Override
    public void onGlobalLayout() {
        View decor = activity.getWindow().getDecorView();
        Rect visible = new Rect();
        decor.getWindowVisibleDisplayFrame(visible);
        int height = Math.max(0, decor.getRootView().getHeight() - visible.bottom);
        if (height != lastHeight) {
            lastHeight = height;
            for (KeyboardListener listener : listeners) {
                listener.onHeightChanged(height);
            }
        }
    }
}
