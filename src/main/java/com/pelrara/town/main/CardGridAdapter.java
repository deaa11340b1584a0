package com.pelrara.town.main;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.base.SingleTypeAdapter;
import com.bumptech.glide.Glide;
import com.pelrara.town.DataBean.Card;
import com.pelrara.town.R;

/**
 * The nine cells under a scratch card's layer. Each cell holds a digit "0".."8"; "8" is the
 * winning symbol and shows the reward coin icon/coin<rewardIcon>.png with the card's reward, the
 * other digits show the other coins.
 */
public class CardGridAdapter extends SingleTypeAdapter<String> {

    private int rewardIcon = 1;
    private Card mCard;

    public CardGridAdapter(Context context) {
        super(context);
    }

    public void setRewardIcon(int rewardIcon) {
        this.rewardIcon = rewardIcon;
        notifyDataSetChanged();
    }

    public void setCard(Card card) {
        mCard = card;
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_card_grid, parent, false);
        }
        String item = getItem(position);
        boolean win = "8".equals(item);
        // Digits 0..7 map onto the eight coins other than the reward coin (1..9).
        int coin = win ? rewardIcon : (rewardIcon + Integer.parseInt(item)) % 9 + 1;
        Glide.with(getContext()).asBitmap().load("file:///android_asset/icon/coin" + coin + ".png")
                .into((ImageView) convertView.findViewById(R.id.iv_coin));
        ((TextView) convertView.findViewById(R.id.tv_coin))
                .setText(win && mCard != null ? String.valueOf(mCard.getRewardNumber()) : "");
        return convertView;
    }
}
