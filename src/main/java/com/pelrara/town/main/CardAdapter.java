/*
 * List adapter that turns Card items into rows and recycles views through a ButterKnife-bound
 * ViewHolder kept in each row's tag. Each row shows the card's background image from the app
 * assets, a claimed or unclaimed state and a reward label.
 */
package com.pelrara.town.main;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.base.SingleTypeAdapter;
import com.bumptech.glide.Glide;
import com.pelrara.town.DataBean.Card;
import com.pelrara.town.R;
import com.pelrara.town.helper.AnimationUtils;

public class CardAdapter extends SingleTypeAdapter<Card> {


    public CardAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Inflate and bind only when no recycled row is supplied; otherwise reuse the holder saved
        // in the tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_lv_card, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        Card item = getItem(position);

        // Loads list01.png from the asset folder named by the card's resource value.
        Glide.with(getContext()).asBitmap().load("file:///android_asset/"+item.getCardResource() + "/list01.png").into(holder.ivBackgroup);

        // Both branches set the shadow, alpha, icon and animation, so a recycled row never keeps
        // the previous item's state. A non-zero status shows the shadow, dims the background to
        // 0.3 and stops the animation; status 0 hides the shadow and starts the breath animation.
        if (item.getStatus() != 0) {
            holder.ivShadow.setVisibility(View.VISIBLE);
            holder.ivBackgroup.setAlpha(0.3f);
            holder.ivStatus.setImageResource(R.mipmap.ic_have_get);
            holder.ivStatus.clearAnimation();
        } else {
            holder.ivShadow.setVisibility(View.GONE);
            holder.ivStatus.setImageResource(R.mipmap.ic_go);
            holder.ivStatus.startAnimation(AnimationUtils.breath(getContext()));
            holder.ivBackgroup.setAlpha(1f);
        }

        String reward;

        // Reward type 0 puts a currency sign before the number; any other type puts a text suffix
        // after it.
        if (item.getRewardType() == 0) {
            reward = "￥" + item.getRewardNumber();
        } else {
            reward = item.getRewardNumber() + "金币";
        }

        holder.tvReward.setText("赢取" + reward);

        return convertView;
    }


    static class ViewHolder {
        @BindView(R.id.iv_backgroup)
        ImageView ivBackgroup;
        @BindView(R.id.iv_shadow)
        ImageView ivShadow;
        @BindView(R.id.tv_reward)
        TextView tvReward;
        @BindView(R.id.iv_status)
        ImageView ivStatus;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
