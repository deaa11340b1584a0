/*
 * Stand-in for the maker's com.ming.tabview.widget.Tab (not served by any registry): one tab of
 * the bottom row, a solid round icon over its label, both coloured by the selected state, with
 * an optional red message dot.
 */
package com.ming.tabview.widget;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class Tab extends LinearLayout {
    private static final int SELECTED = 0xFFE64A19;
    private static final int UNSELECTED = 0xFF757575;
    private final GradientDrawable icon = new GradientDrawable();
    private final TextView label;

    Tab(Context context, CharSequence title, boolean hasMsg) {
        super(context);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        float density = getResources().getDisplayMetrics().density;
        int size = (int) (24 * density);
        FrameLayout iconBox = new FrameLayout(context);
        icon.setShape(GradientDrawable.OVAL);
        ImageView iconView = new ImageView(context);
        iconView.setImageDrawable(icon);
        iconBox.addView(iconView, new FrameLayout.LayoutParams(size, size));
        if (hasMsg) {
            GradientDrawable dot = new GradientDrawable();
            dot.setShape(GradientDrawable.OVAL);
            dot.setColor(0xFFE53935);
            View dotView = new View(context);
            dotView.setBackground(dot);
            int dotSize = (int) (8 * density);
            iconBox.addView(dotView, new FrameLayout.LayoutParams(dotSize, dotSize, Gravity.TOP | Gravity.END));
        }
        addView(iconBox, new LayoutParams(size, size));
        label = new TextView(context);
        label.setText(title);
        label.setTextSize(12);
        addView(label, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        setSelected(false);
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        int color = selected ? SELECTED : UNSELECTED;
        icon.setColor(color);
        label.setTextColor(color);
    }
}
