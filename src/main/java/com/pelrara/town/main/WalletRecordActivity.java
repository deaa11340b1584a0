/*
 * Reads the cashout history once in onCreate from the "hub.db" database, closes the helper, then
 * hands the rows to an inline list adapter. The screen does not reload the list while it stays
 * open.
 */
package com.pelrara.town.main;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.base.SingleTypeAdapter;
import com.locus.town.greendao.DaoMaster;
import com.locus.town.greendao.GoldObtainLogEntiyDao;
import com.pelrara.town.BaseActivity;
import com.pelrara.town.DataBean.GoldObtainLogEntiy;
import com.pelrara.town.R;
import com.pelrara.town.helper.NumberHelper;

import java.util.List;

/**
 * The cashouts made, newest first: each WeChat cashout leaves a type-22 gold log of the coins it
 * took, shown here as the money paid and the date.
 */
public class WalletRecordActivity extends BaseActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallet_record);
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());

        DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(this, "hub.db");
        List<GoldObtainLogEntiy> records = new DaoMaster(helper.getReadableDb()).newSession()
                .getGoldObtainLogEntiyDao().queryBuilder()
                .where(GoldObtainLogEntiyDao.Properties.ObtailnType.eq(22))
                .orderDesc(GoldObtainLogEntiyDao.Properties.Id).list();
        // list() loads every matching row into memory, so the adapter keeps working after the
        // helper is closed.
        helper.close();

        SingleTypeAdapter<GoldObtainLogEntiy> adapter = new SingleTypeAdapter<GoldObtainLogEntiy>(this) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                if (convertView == null) {
                    convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_wallet_record, parent, false);
                }
                // A cashout log stores its coins as a negative number, so the sign is flipped
                // before conversion; a goldNum of -10000 is passed to getMoney as 10000.
                GoldObtainLogEntiy record = getItem(position);
                ((TextView) convertView.findViewById(R.id.tv_record_money))
                        .setText("微信提现 " + NumberHelper.getMoney(-record.getGoldNum()) + "元");
                ((TextView) convertView.findViewById(R.id.tv_record_time)).setText(record.getTime());
                return convertView;
            }
        };
        adapter.setData(records);
        ListView listView = findViewById(R.id.lv_record);
        // With no records, the ListView hides itself and shows tv_record_empty in its place.
        listView.setEmptyView(findViewById(R.id.tv_record_empty));
        listView.setAdapter(adapter);
    }
}
