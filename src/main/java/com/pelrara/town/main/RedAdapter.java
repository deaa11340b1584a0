package com.pelrara.town.main;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.base.SingleTypeAdapter;
import com.pelrara.town.DataBean.GiftEntiy;
import com.pelrara.town.R;
import com.pelrara.town.helper.NumberHelper;

/**
 * The timed red envelopes of ClockFragment. A cell counts down until its envelope, restarted at
 * startTime, may be claimed again after NumberHelper.getGiftTime(position), then reads "可领取".
 * ClockFragment redraws the grid every second.
 */
public class RedAdapter extends SingleTypeAdapter<GiftEntiy> {

    public RedAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_red_envelope, parent, false);
        }
        TextView tvTime = convertView.findViewById(R.id.tv_red_time);
        long left = NumberHelper.getGiftTime(position) - (System.currentTimeMillis() - getItem(position).getStartTime());
        if (left > 0) {
            long seconds = (left + 999) / 1000;
            tvTime.setText(String.format("%02d:%02d", seconds / 60, seconds % 60));
            convertView.setBackgroundResource(R.drawable.shape_bg_no_start);
        } else {
            tvTime.setText("可领取");
            convertView.setBackgroundResource(R.drawable.shape_bg_recevier_glod);
        }
        return convertView;
    }
}
