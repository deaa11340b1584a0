/*
 * Shows a rules popup for one game, which the user closes with the close icon, the back key or a
 * touch outside. The game type given to the constructor picks the rule image once the layout is
 * created.
 */
package com.pelrara.town.dialog;

import android.content.Context;
import android.widget.ImageView;

import com.pelrara.town.R;
import com.pelrara.town.helper.DensityUtils;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.CenterPopupView;

public class RulesDialog extends CenterPopupView {

    private ImageView iv_close;
    private ImageView iv_text;
    private int gameType;

    /**
     * gameType is kept for initView, which runs later from onCreate.
     */
    public RulesDialog(Context context, int gameType) {
        super(context);
        this.gameType = gameType;
        new XPopup.Builder(getContext())
                .dismissOnBackPressed(true)
                .dismissOnTouchOutside(true)
                .asCustom(this);
    }

    @Override
    protected int getMaxWidth() {
        return DensityUtils.deviceWidthPX();
    }

    @Override
    protected int getMaxHeight() {
        return super.getMaxHeight();
    }

    public void showDialog() {
        show();
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.dialog_rules;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        initView();
    }

    private void initView() {
        iv_close = findViewById(R.id.iv_close);
        iv_close.setOnClickListener(v -> {
            dismiss();
        });
        iv_text = findViewById(R.id.iv_text);
        // Only types 2, 3, 4 and 6 have a rule image here; any other value leaves whatever image
        // the layout sets.
        switch (gameType) {
            case 2:
                iv_text.setImageResource(R.mipmap.bg_rule_lucky_wheel);
                break;
            case 3:
                iv_text.setImageResource(R.mipmap.bg_rule_egg_frenzy);
                break;
            case 4:
                iv_text.setImageResource(R.mipmap.bg_rule_money_tree);
                break;
            case 6:
                iv_text.setImageResource(R.mipmap.bg_rule_red_rain);
                break;
        }
    }
}
