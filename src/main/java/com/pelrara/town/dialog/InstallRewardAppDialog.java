/*
 * Shows a promotional popup for an app, with a banner image, a description and a pulsing download
 * button. The button either starts the APK download or, when the expected file already exists,
 * opens the system installer for it. Each constructor stores the display data and binds the popup
 * to XPopup with back press and outside taps able to dismiss it. onCreate fills the views from
 * those fields. The first constructor takes the banner as a drawable resource id, and the second
 * takes an image source string plus button text and a count.
 */
package com.pelrara.town.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.pelrara.town.R;
import com.pelrara.town.helper.AnimationUtils;
import com.pelrara.town.helper.DensityUtils;
import com.pelrara.town.utils.ToastUtils;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.CenterPopupView;
import com.sdk.Sdk;
import com.sdk.download.DownloadManager;
import com.sdk.download.Md5;

import java.io.File;

public class InstallRewardAppDialog extends CenterPopupView {

    ImageView iv_close;
    RelativeLayout rl_parent;
    LinearLayout ln_download;
    TextView tv_title;
    ImageView iv_banner;
    TextView tv_download;
    TextView tv_number;
    private String describe;
    private String title;
    private String appName;
    private String url;
    private int banner;
    private String downloadText;
    /**
     * Boxed so that null means no count was given. The first constructor leaves it null, so
     * tv_number keeps its layout text.
     */
    private Integer number;
    private String packName;
    private String imageSource;

    public InstallRewardAppDialog(Context context, String url, String title, String describe, int banner, String appName) {
        super(context);
        this.url = url;
        this.title = title;
        this.describe = describe;
        this.banner = banner;
        this.appName = appName;
        this.packName = packName;
        new XPopup.Builder(getContext())
                .dismissOnBackPressed(true)
                .dismissOnTouchOutside(true)
                .asCustom(this)
        ;
    }

    /**
     * number is an int here, so once boxed the count is always shown.
     */
    public InstallRewardAppDialog(Context context, String url, String title, String describe, String imageSource, String appName, String downloadText, int number) {
        super(context);
        this.url = url;
        this.title = title;
        this.describe = describe;
        this.imageSource = imageSource;
        this.appName = appName;
        this.packName = packName;
        this.downloadText = downloadText;
        this.number = number;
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

    @Override
    protected int getImplLayoutId() {
        return R.layout.dialog_reward_install_app;
    }

    public void showDialog() {
        show();
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        tv_title = findViewById(R.id.tv_title);
        rl_parent = findViewById(R.id.rl_parent);
        // Tapping the outer container dismisses the popup, as does the close icon below.
        rl_parent.setOnClickListener(v -> dismiss());
        iv_banner = findViewById(R.id.iv_banner);
        ln_download = findViewById(R.id.ln_download);
        iv_close = findViewById(R.id.iv_close);
        tv_download = findViewById(R.id.tv_download);
        tv_number = findViewById(R.id.tv_number);

        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // tv_title receives the describe text.
        tv_title.setText(describe);
        // An image source string takes precedence. Without one, the drawable id from the first
        // constructor is loaded instead.
        if (imageSource != null) {
            Glide.with(getContext()).load(imageSource).into(iv_banner);
        } else {
            Glide.with(getContext()).load(banner).into(iv_banner);
        }

        // A null or empty downloadText leaves the layout's default button label.
        if (!TextUtils.isEmpty(downloadText)) {
            tv_download.setText(downloadText);
        }
        if (number != null) {
            tv_number.setText(number + "");
        }
        ln_download.startAnimation(AnimationUtils.breath(getContext()));
        ln_download.setOnClickListener(v -> {
            // The expected APK lives in the app's external Downloads directory under Md5.md5Decode
            // of the URL plus ".apk", so the same URL always maps to the same file name.
            File apkFile = new File(Sdk.app().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), Md5.md5Decode(url) + ".apk");
            if (!apkFile.exists()) {
                // The cast requires the popup's context to be an Activity, or this throws
                // ClassCastException.
                ToastUtils.showShort(((Activity) getContext()), "正在下载中..");
                DownloadManager.downloadApk(getContext(), url, appName + ".apk", true);
                dismiss();
            } else {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    Uri contentUri = FileProvider.getUriForFile(getContext(), getContext().getPackageName() + ".fileprovider", apkFile);
                    intent.setDataAndType(contentUri, "application/vnd.android.package-archive");
                } else {
                    // Before Android N, a plain file URI is accepted by the installer.
                    intent.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
                }
                getContext().startActivity(intent);
                dismiss();
            }
        });

    }


}
