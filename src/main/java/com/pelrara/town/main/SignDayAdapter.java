/*
 * Draws each day's cell by comparing its position with two values the caller sets: signDay, the
 * count of signed days, and signToday, read as signed today when positive. The setters do not
 * refresh the grid, so the caller must redraw after setting them.
 */
package com.pelrara.town.main;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.base.SingleTypeAdapter;
import com.pelrara.town.R;

/**
 * The seven-day sign-in grid of ClockFragment. Each cell shows its day and coins. The first
 * signDay cells are signed; the cell at signDay is today's while today is not signed yet.
 */
public class SignDayAdapter extends SingleTypeAdapter<Integer> {
    private int signDay;
    private int signToday;

    public SignDayAdapter(Context context) {
        super(context);
    }

    public int getSignDay() {
        return signDay;
    }

    /**
     * The Integer is unboxed into an int field, so a null argument throws NullPointerException.
     */
    public void setSignDay(Integer signDay) {
        this.signDay = signDay;
    }

    public int getSignToday() {
        return signToday;
    }

    public void setSignToday(Integer signToday) {
        this.signToday = signToday;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_sign_day, parent, false);
        }
        TextView tvGold = convertView.findViewById(R.id.tv_sign_gold);
        TextView tvDay = convertView.findViewById(R.id.tv_sign_day_num);
        tvGold.setText("+" + getItem(position));
        int textColor = Color.WHITE;
        if (position < signDay) {
            tvDay.setText("已签到");
            convertView.setBackgroundResource(R.drawable.shape_bg_get);
        } else if (position == signDay && signToday <= 0) {
            tvDay.setText("今天");
            convertView.setBackgroundResource(R.drawable.shape_bg_current);
        } else {
            tvDay.setText("第" + (position + 1) + "天");
            convertView.setBackgroundResource(R.drawable.shape_bg_no_start);
            // Only days not yet reached use dark brown text; signed and today cells keep white.
            textColor = 0xFF6C4C1B;
        }
        tvGold.setTextColor(textColor);
        tvDay.setTextColor(textColor);
        return convertView;
    }
}
