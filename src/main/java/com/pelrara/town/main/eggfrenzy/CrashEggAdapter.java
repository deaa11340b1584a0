/*
 * Shows a grid of egg items that the user taps to crack, one at a time. onBindViewHolder resets
 * each egg to the whole-egg image and installs a click handler that first checks the remaining
 * count in LotteryDataCache. If tries remain, it starts the hammer animation through
 * refreshAnimAndView. The flag animIsExe is shared by all items and blocks taps on any egg while
 * an animation runs. The animation's end callback clears the flag, hides the hammer, shows the
 * broken egg and reports the bean to the registered listener; this adapter never changes the count
 * itself.
 */
package com.pelrara.town.main.eggfrenzy;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import com.pelrara.town.R;
import com.pelrara.town.helper.CrashEggAnimUtils;
import com.pelrara.town.helper.LotteryDataCache;

import java.util.List;

public class CrashEggAdapter extends RecyclerView.Adapter<CrashEggAdapter.CrashEggViewHolder> {


    private Context context;
    private List<CrashEggBean> eggBeanList;
    private ItemOnClickListener itemOnClickListener;
    /**
     * One flag for the whole adapter, not one per item: set in refreshAnimAndView and cleared in
     * the animation callback.
     */
    private boolean animIsExe = false;

    public CrashEggAdapter(Context context, List<CrashEggBean> eggBeanList) {
        this.eggBeanList = eggBeanList;
        this.context = context;
    }


    @Override
    public CrashEggViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_gold_egg, null);
        return new CrashEggViewHolder(view);
    }

    @Override
    public void onBindViewHolder(CrashEggViewHolder crashEggViewHolder, int i) {
        // Every bind restores the whole egg, so any notifyDataSetChanged turns cracked eggs back
        // into whole ones.
        crashEggViewHolder.img_egg.setImageResource(R.mipmap.gold_egg);
        CrashEggBean crashEggBean = eggBeanList.get(i);
        crashEggViewHolder.itemView.setOnClickListener(v -> {
            // This check runs before the animation guard, so with a count of 0 the toast appears
            // even while another egg is animating.
            int gameOverCount = LotteryDataCache.getGameOverCount(3);
            if (gameOverCount <= 0){
                Toast.makeText(context,"今日次数已用完", Toast.LENGTH_LONG).show();
                return;
            }

            if (animIsExe) return;
            refreshAnimAndView(crashEggViewHolder.img_hammer, crashEggBean, () -> {
                animIsExe = false;
                crashEggViewHolder.img_hammer.clearAnimation();
                crashEggViewHolder.img_hammer.setVisibility(View.GONE);
                //砸蛋成功
                crashEggViewHolder.img_egg.setImageResource(R.mipmap.badegg);

                // With no listener set, the egg still shows as broken but nothing is reported.
                if (itemOnClickListener != null){
                    itemOnClickListener.onCrashSuccess(crashEggBean);
                }
            });
        });

    }

    private void refreshAnimAndView(View img_hammer, CrashEggBean crashEggBean, CrashEggAnimUtils.AnimListener animListener) {
        // A missing hammer view returns before animIsExe is set, so the tap has no visible effect
        // and the callback never runs.
        if (img_hammer == null){
            return;
        }
        animIsExe = true;
        img_hammer.setVisibility(View.VISIBLE);
        img_hammer.clearAnimation();
        CrashEggAnimUtils.exeRotateAnim(img_hammer, animListener);
    }


    @Override
    public int getItemCount() {
        return eggBeanList.size();
    }

    public class CrashEggViewHolder extends RecyclerView.ViewHolder {
        ImageView img_egg;
        ImageView img_hammer;

        public CrashEggViewHolder(View itemView) {
            super(itemView);
            img_egg = itemView.findViewById(R.id.img_egg);
            img_hammer = itemView.findViewById(R.id.img_hammer);
        }
    }


    public void setItemOnClickListener(ItemOnClickListener itemOnClickListener) {
        this.itemOnClickListener = itemOnClickListener;
    }

    public interface ItemOnClickListener {
        void onCrashSuccess(CrashEggBean crashEggBean);
    }

}
