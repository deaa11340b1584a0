/*
 * Stand-in for XPopup 1.x's com.lxj.xpopup.core.CenterPopupView (not served by any registry):
 * a full-screen dimmed layer added to the Activity's decor view, holding the subclass's layout
 * centred. The layout is inflated and onCreate runs once, at the first show(). While shown the
 * popup holds focus and consumes Back; Back and outside touches dismiss it only when allowed.
 */
package com.lxj.xpopup.core;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.lxj.xpopup.interfaces.SimpleCallback;

public abstract class CenterPopupView extends FrameLayout {

    /** Settings handed over by XPopup.Builder.asCustom. */
    public static class PopupInfo {
        public SimpleCallback callback;
        public boolean dismissOnBackPressed = true;
        public boolean dismissOnTouchOutside = true;
    }

    public PopupInfo popupInfo = new PopupInfo();
    private final FrameLayout content;
    private boolean created;
    private boolean shown;

    public CenterPopupView(Context context) {
        super(context);
        setBackgroundColor(0x7F000000);
        setFocusable(true);
        setFocusableInTouchMode(true);
        setOnClickListener(v -> {
            if (popupInfo.dismissOnTouchOutside) {
                dismiss();
            }
        });
        content = new FrameLayout(context) {
            @Override
            protected void onMeasure(int widthSpec, int heightSpec) {
                super.onMeasure(cap(widthSpec, CenterPopupView.this.getMaxWidth()),
                        cap(heightSpec, CenterPopupView.this.getMaxHeight()));
            }
        };
        // Touches on the content stop there instead of reaching the dim layer.
        content.setClickable(true);
        addView(content, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    private static int cap(int spec, int max) {
        if (max > 0 && (MeasureSpec.getMode(spec) == MeasureSpec.UNSPECIFIED || MeasureSpec.getSize(spec) > max)) {
            return MeasureSpec.makeMeasureSpec(max, MeasureSpec.AT_MOST);
        }
        return spec;
    }

    protected abstract int getImplLayoutId();

    /** Runs once, at the first show(), after the layout is inflated. */
    protected void onCreate() {
    }

    /** Runs after the popup is removed, before the callback's onDismiss. */
    protected void onDismiss() {
    }

    /** Largest content width in px; 0 means no limit. */
    protected int getMaxWidth() {
        return 0;
    }

    /** Largest content height in px; 0 means no limit. */
    protected int getMaxHeight() {
        return 0;
    }

    public boolean isShow() {
        return shown;
    }

    public CenterPopupView show() {
        if (shown) {
            return this;
        }
        shown = true;
        ViewGroup decor = (ViewGroup) ((Activity) getContext()).getWindow().getDecorView();
        decor.addView(this, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        if (!created) {
            created = true;
            LayoutInflater.from(getContext()).inflate(getImplLayoutId(), content, true);
            onCreate();
        }
        // Laid out at once on a laid-out window: the decor hands keys only to a focused child
        // with bounds, so Back reaches the popup before the next frame too.
        if (decor.isLaidOut()) {
            measure(MeasureSpec.makeMeasureSpec(decor.getWidth(), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(decor.getHeight(), MeasureSpec.EXACTLY));
            layout(0, 0, decor.getWidth(), decor.getHeight());
        }
        requestFocus();
        post(() -> {
            if (shown && popupInfo.callback != null) {
                popupInfo.callback.onShow();
            }
        });
        return this;
    }

    public void dismiss() {
        if (!shown) {
            return;
        }
        shown = false;
        ViewGroup parent = (ViewGroup) getParent();
        parent.removeView(this);
        // A popup still showing underneath takes the focus back, so it keeps consuming Back.
        for (int i = parent.getChildCount() - 1; i >= 0; i--) {
            View child = parent.getChildAt(i);
            if (child instanceof CenterPopupView) {
                child.requestFocus();
                break;
            }
        }
        onDismiss();
        if (popupInfo.callback != null) {
            popupInfo.callback.onDismiss();
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (event.getAction() == KeyEvent.ACTION_UP && popupInfo.dismissOnBackPressed) {
                dismiss();
            }
            return true;
        }
        return super.dispatchKeyEvent(event);
    }
}
