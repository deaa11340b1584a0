/*
 * A popup on CenterPopupView offering an update. The constructor binds it to a builder that
 * dismisses on the back key only. onCreate shows the version and notes and wires the close icon.
 * The update button starts DefaultDownLoadService with the URL, a file name and the auto-install
 * flag, toasts that the download has begun, and dismisses.
 */
package com.pelrara.town.dialog;

import android.app.Activity;
import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;

import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.CenterPopupView;
import com.pelrara.town.R;
import com.pelrara.town.helper.DensityUtils;
import com.pelrara.town.service.DefaultDownLoadService;
import com.pelrara.town.utils.ToastUtils;
import com.sdk.network.bean.Update;

/**
 * Offers a newer version with its notes; "立即更新" downloads and installs the APK through
 * DefaultDownLoadService.
 */
public class UpdateDialog extends CenterPopupView {
    private final Activity activity;
    private final Update update;

    public UpdateDialog(Activity activity, Update update) {
        super(activity);
        this.activity = activity;
        this.update = update;
        // Touches outside the popup are ignored, so only the back key or the close icon can close
        // it without starting a download.
        new XPopup.Builder(activity)
                .dismissOnBackPressed(true)
                .dismissOnTouchOutside(false)
                .asCustom(this);
    }

    public void showDialog() {
        show();
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        TextView tvVersion = findViewById(R.id.tv_version);
        TextView tvContent = findViewById(R.id.tv_content);
        TextView tvUpdate = findViewById(R.id.tv_update);
        ImageView ivClose = findViewById(R.id.iv_close);
        // The title reads "new version found V" followed by the version string as given.
        tvVersion.setText("发现新版本 V" + update.getVersion());
        tvContent.setText(update.getContent());
        ivClose.setOnClickListener(v -> dismiss());
        tvUpdate.setOnClickListener(v -> {
            Intent intent = new Intent(activity, DefaultDownLoadService.class);
            intent.putExtra(DefaultDownLoadService.URL, update.getUrl());
            // The file name is the package name, an underscore, the version and ".apk". For
            // example, version 1.2.0 gives com.pelrara.town_1.2.0.apk.
            intent.putExtra(DefaultDownLoadService.FILE_NAME, activity.getPackageName() + "_" + update.getVersion() + ".apk");
            intent.putExtra(DefaultDownLoadService.AUTO_INSTALL, true);
            // The download runs in the service, so it continues after the dialog is dismissed; the
            // toast only says that it has started.
            activity.startService(intent);
            ToastUtils.showShort(activity, "正在下载中..");
            dismiss();
        });
    }

    @Override
    protected int getMaxWidth() {
        return DensityUtils.deviceWidthPX();
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.dialog_update;
    }
}
