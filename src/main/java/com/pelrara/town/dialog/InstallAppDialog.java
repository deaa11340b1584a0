/*
 * Shows a centered popup that advertises an app with a banner image, a title, a description and a
 * pulsing download button. The constructor stores the texts and registers the popup with XPopup so
 * that back press and outside touches close it; showDialog then displays it, and onCreate binds
 * the views from dialog_install_app. A click on download looks for an APK named from the URL in
 * the app's external downloads folder. If the file exists the installer is launched with it,
 * otherwise a download of the URL starts, and the popup closes either way.
 */
package com.pelrara.town.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.support.v4.content.FileProvider;
import android.widget.ImageView;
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

public class InstallAppDialog extends CenterPopupView {

    ImageView iv_banner;
    RelativeLayout rl_parent;
    TextView tv_title;
    TextView tv_describe;
    TextView tv_download;
    private int banner;
    private String url;
    private String title;
    private String describe;
    private String packName;
    private String appName;



    public InstallAppDialog(Context context,String url,String title,String describe,int banner,String appName) {
        super(context);
        this.url = url;
        this.title = title;
        this.describe = describe;
        this.banner = banner;
        this.appName = appName;
        this.packName = packName;
        // asCustom attaches this view to a popup built with these options, and a later show
        // displays it.
        new XPopup.Builder(getContext())
                .dismissOnBackPressed(true)
                .dismissOnTouchOutside(true)
                .asCustom(this);


    }


    /**
     * Lets the popup grow to the full device width in pixels.
     */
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
    protected void onCreate() {
        super.onCreate();
        //title
        tv_title = findViewById(R.id.tv_title);
        tv_describe = findViewById(R.id.tv_describe);
        rl_parent = findViewById(R.id.rl_parent);
        // A tap anywhere on the root layout closes the popup.
        rl_parent.setOnClickListener(v -> dismiss());
        iv_banner = findViewById(R.id.iv_banner);
        tv_title.setText(title);
        tv_describe.setText(describe);
        // banner is a resource id, loaded into the image through Glide.
        Glide.with(getContext()).load(banner).into(iv_banner);
        tv_download = findViewById(R.id.tv_download);
        tv_download.startAnimation(AnimationUtils.breath(getContext()));
        tv_download.setOnClickListener(v -> {
            // The name is Md5.md5Decode of the URL plus .apk, so the same URL always maps to the
            // same file.
            String fileName = Md5.md5Decode(url) + ".apk";
            File file = new File(Sdk.app().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), fileName);
            if (file.exists()) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {//判读版本是否在7.0以上
                    // The installer reads the file through a content URI, so it needs read
                    // permission on that URI.
                    intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    //参数1 上下文, 参数2 在AndroidManifest中的android:authorities值, 参数3  共享的文件
                    Uri apkUri = FileProvider.getUriForFile(getContext(), getContext().getPackageName() + ".fileprovider", file);
                    intent.setDataAndType(apkUri, "application/vnd.android.package-archive");
                } else {
                    // Before Android 7.0 a plain file URI can be handed to another app. From 7.0
                    // that throws, which is why the branch above uses FileProvider.
                    intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
                }
                getContext().startActivity(intent);
                dismiss();

            } else {
                // This cast requires the context passed to the constructor to be an Activity.
                ToastUtils.showShort((Activity)getContext(),"正在下载中..");
                DownloadManager.downloadApk(getContext(), url, appName +".apk", true);
                dismiss();

            }
        });

    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.dialog_install_app;
    }
}
