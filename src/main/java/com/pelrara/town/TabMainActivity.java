/*
 * Hosts the four main tabs and drives the app's startup work. onCreate registers for EventBus and
 * package broadcasts and asks for missing permissions; 5 s later it starts the step and reminder
 * services and fetches update and clipboard data. Once the step service is bound, a
 * self-rescheduling Handler message reads the step count every 3 s and posts it as a WalkEvent.
 * The install-promotion logic loads a diversion list from the server, or falls back to two fixed
 * packages when the request fails. It moves each package through a numeric state code, shows offer
 * or reward dialogs, and posts sticky events for the fragments. EventBus subscribers react to
 * daily-open, milestone, tab-switch and doubling events on the main thread.
 */
package com.pelrara.town;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.BroadcastReceiver;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.RemoteException;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.widget.Toast;

import com.githang.statusbar.StatusBarCompat;
import com.pelrara.town.api.ApiHelper;
import com.pelrara.town.config.AdCache;
import com.pelrara.town.dialog.ContinueDialog;
import com.pelrara.town.dialog.ExitDialog;
import com.pelrara.town.dialog.FirstDialog;
import com.pelrara.town.dialog.GetDoubleDialog;
import com.pelrara.town.dialog.InstallGetGoldDialog;
import com.pelrara.town.dialog.InstallRewardAppDialog;
import com.pelrara.town.dialog.UpdateDialog;
import com.pelrara.town.dialog.WarmDialog;
import com.pelrara.town.event.CheckInstallEvent;
import com.pelrara.town.event.DaoLiuEvent;
import com.pelrara.town.event.FirstOpenAppEvent;
import com.pelrara.town.event.HomeInstallEvent;
import com.pelrara.town.event.ToTabEvent;
import com.pelrara.town.event.UpToStandardEvent;
import com.pelrara.town.event.UserMoneyEvent;
import com.pelrara.town.event.WalkEvent;
import com.pelrara.town.event.WalkInstallEvent;
import com.pelrara.town.helper.NumberHelper;
import com.pelrara.town.main.ClockFragment;
import com.pelrara.town.main.HomeFragment;
import com.pelrara.town.main.LuckFragment;
import com.pelrara.town.main.WalkFragment;
import com.pelrara.town.service.IconService;
import com.pelrara.town.utils.AppUtil;
import com.lxj.xpopup.interfaces.SimpleCallback;
import com.ming.tabview.adapter.MainViewAdapter;
import com.ming.tabview.listener.OnTabSelectedListener;
import com.ming.tabview.widget.Tab;
import com.ming.tabview.widget.TabContainerView;
import com.sdk.Sdk;
import com.sdk.network.ApiService;
import com.sdk.network.NetWorkManager;
import com.sdk.network.bean.AdstrategyVo;
import com.sdk.network.bean.DiversionVo;
import com.sdk.network.bean.HttpPager;
import com.sdk.network.bean.Paster;
import com.sdk.network.bean.ResponseData;
import com.sdk.network.bean.Update;
import com.sdk.network.callback.HttpCallBack;
import com.tendcloud.tenddata.TCAgent;
import com.today.step.lib.ISportStepInterface;
import com.today.step.lib.TodayStepService;
import com.umeng.analytics.AnalyticsConfig;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;
import com.utils.AppUtils;
import com.utils.EventUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TabMainActivity extends AppCompatActivity {

    /**
     * Message code shared by the polling callback, the first send in onServiceConnected and the
     * removal in onDestroy.
     */
    private static final int REFRESH_STEP_WHAT = 0;
    //设置每隔3s刷新一次
    private long TIME_INTERVAL_REFRESH = 3000;
    /**
     * Created in onCreate before checkDaoLiuList and getAdStrategy run, so every network method
     * here depends on onCreate having run first.
     */
    public  ApiService mApiService;
    /**
     * Last step count read from the service; when a remote read fails the loop keeps and reposts
     * this value.
     */
    private int mStepSum;
    /**
     * True from onResume until onStop, so a paused but still started activity shows the doubling
     * dialog directly.
     */
    private boolean isVisible;
    /**
     * Set with event by doubleTip while the activity is hidden, and consumed once by onResume.
     */
    private boolean showStandDialog;
    private UpToStandardEvent event;
    /**
     * Chooses the source that checkInstall(CheckInstallEvent) reuses. It starts true and turns
     * false only when the diversion request fails or returns a non-zero code, so it then uses the
     * two fixed packages.
     */
    public boolean isDivison=true;
    /**
     * Keeps the first-open dialog to one showing per activity instance, even if FirstOpenAppEvent
     * arrives again.
     */
    private boolean isShowFirstDialog=false;
    /**
     * Built in onCreate on the main thread before openService can run, because onServiceConnected
     * sends its first message through it.
     */
    private Handler mDelayHandler;
    /**
     * Null until onServiceConnected assigns the proxy.
     */
    private ISportStepInterface iSportStepInterface;
    /**
     * Assigned only inside openService, so it stays null if the activity is destroyed before the 5
     * s delay fires; onDestroy checks for that.
     */
    private ServiceConnection stepConnection;
    private BroadcastReceiver packageReceiver;

    /**
     * Callback for mDelayHandler. Each REFRESH_STEP_WHAT message reads the step count, posts it
     * and schedules the next message, which forms a loop that only removeMessages in onDestroy
     * stops.
     */
    class TodayStepCounterCall implements Handler.Callback{

        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case REFRESH_STEP_WHAT: {

                    //每隔3秒获取传感器的步数，并重新执行该操作
                    if (null != iSportStepInterface) {
                        // The null check above keeps the loop alive even before the binder
                        // arrives. If the remote call throws, the last count is stored and posted
                        // again.
                        int step = mStepSum;

                            try {
                                // A cross-process call through the AIDL proxy, which is why
                                // RemoteException must be caught.
                                step = iSportStepInterface.getCurrentTimeSportStep();
                            } catch (RemoteException e) {
                                e.printStackTrace();
                            }
                            mStepSum = step;
                        // Posted on every tick, even when the count has not changed, so
                        // subscribers get an update every 3 s.
                        EventBus.getDefault().post(new WalkEvent(mStepSum));
                    }

                    //延迟的时候再次触发
                    mDelayHandler.sendEmptyMessageDelayed(REFRESH_STEP_WHAT, TIME_INTERVAL_REFRESH);
                }
                break;
            }
            // Returning false lets the Handler fall through to its own handleMessage, which does
            // nothing here.
            return false;
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_container);

        StatusBarCompat.setStatusBarColor(this,getResources().getColor(R.color.black));
        // Paired with unregister in onDestroy. All @Subscribe methods below use ThreadMode.MAIN,
        // so they can touch views and show dialogs directly.
        EventBus.getDefault().register(this);
        // The receiver is unregistered in onDestroy without a null check, so it must be registered
        // here in every onCreate.
        registerReceive();
        mApiService = NetWorkManager.getInstance().create(ApiService.class);



        // The callback runs on the looper of the thread that builds the Handler, here the main
        // thread, so step events are posted from the UI thread.
        mDelayHandler = new Handler(new TodayStepCounterCall());
        PushAgent.getInstance(TabMainActivity.this).onAppStart();
        //android 6.0 权限请求
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
          checkAndRequestPermission();
        }
        tabContainerView = findViewById(R.id.tab_container);

        // Fragment order sets the tab indexes: 0 home, 1 walk, 2 luck, 3 clock. toTab relies on
        // index 2.
        MainViewAdapter adapter = new MainViewAdapter(getSupportFragmentManager(), new Fragment[] {
                new HomeFragment(),
                new WalkFragment(),
                new LuckFragment(),
                new ClockFragment()});

        adapter.setHasMsgIndex(5);
        tabContainerView.setAdapter(adapter);
        tabContainerView.setOnTabSelectedListener(new OnTabSelectedListener() {
            @Override
            public void onTabSelected(Tab tab) {
            }
        });
        ApiHelper.getInstance(TabMainActivity.this).  getTodayFirstOpenApp();
        // After 5000 ms these four calls run in this order on the main thread; the service start,
        // update check and clipboard fetch do not block the first frame.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                openService();
                checkUpdateInfo();
                getPaster();
                openMoneyService();
            }
        },5000);

        // Unlike the delayed block, the diversion list and ad strategy requests start at once.
        checkDaoLiuList();
        getAdStrategy();

        AdCache.getInstance().setDialogCache(NumberHelper.getBannerAdType(),this);
        AdCache.getInstance().setInterstitialCache(this);
        AdCache.getInstance().setTabVideo(0,this);

    }

    /**
     * 打开提醒服务
     */
    public  void openMoneyService(){

        // The continue day count and the total are handed to the service as the "DAY" and "NUMBER"
        // extras at start time only; later changes need another call.
        Intent intent = new Intent(this, IconService.class);
        intent.putExtra("DAY", TownApplication.getInstance().getContinueDay());
        intent.putExtra("NUMBER", TownApplication.getInstance().getTotalIcon());
        // From API 26 a service started while the app may be in the background must be a
        // foreground service; otherwise startService is enough.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            startForegroundService(intent);
        } else {
            startService(intent);
        }

    }
    /**
     * 开启计步服务
     */
    public void openService() {
        //开启计步Service，同时绑定Activity进行aidl通信
        Intent intent = new Intent(this, TodayStepService.class);
        // Same API 26 rule as openMoneyService: the service is started so it outlives the binding,
        // then bound for AIDL calls.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            startForegroundService(intent);
        } else {
            startService(intent);
        }
        // BIND_AUTO_CREATE creates the service if needed. The connection is stored in
        // stepConnection so onDestroy can unbind the same object.
        bindService(intent, stepConnection = new ServiceConnection() {
            /**
             * 在建立起于Service的连接时会调用该方法，目前Android是通过IBind机制实现与服务的连接。
             * @param name 实际所连接到的Service组件名称
             * @param service 服务的通信信道的IBind，可以通过Service访问对应服务
             */
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {

                // asInterface wraps the binder in a proxy, or returns the local object when the
                // service runs in the same process.
                iSportStepInterface = ISportStepInterface.Stub.asInterface(service);

                try {
                    // Reads once right away, so the walk display gets a count without waiting for
                    // the first 3 s tick.
                    mStepSum = iSportStepInterface.getCurrentTimeSportStep();
                    EventBus.getDefault().post(new WalkEvent(mStepSum));
                } catch (RemoteException e) {
                    e.printStackTrace();
                }

                // Each message schedules the next one, so this single send starts the 3 s loop,
                // which onDestroy ends.
                if (null != mDelayHandler) {
                    mDelayHandler.sendEmptyMessageDelayed(REFRESH_STEP_WHAT, TIME_INTERVAL_REFRESH);
                }

            }

            /**
             * 当与Service之间的连接丢失的时候会调用该方法，
             * 这种情况经常发生在Service所在的进程崩溃或者被Kill的时候调用，
             * 此方法不会移除与Service的连接，当服务重新启动的时候仍然会调用 onServiceConnected()。
             * @param name  丢失连接的组件名称
             */
            @Override
            public void onServiceDisconnected(ComponentName name) {
            }
        }, Context.BIND_AUTO_CREATE);
    }

    /**
     * Returns false at the first PERMISSION_DENIED. An empty results array, as when the request is
     * cancelled, returns true, so no settings redirect follows.
     */
    private boolean hasAllPermissionsGranted(@NonNull int[] grantResults) {
        for (int grantResult : grantResults) {
            if (grantResult == PackageManager.PERMISSION_DENIED) {
                return false;
            }
        }
        return true;
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Page tracking starts here and ends in onPause, so each visible span is reported once to
        // both analytics SDKs.
        TCAgent.onPageStart(TabMainActivity.this, getClass().getSimpleName());
        MobclickAgent.onResume(TabMainActivity.this);
        isVisible=true;

        // A dialog deferred by doubleTip while the activity was stopped is shown on the next
        // resume from the stored event. The flag is cleared so it shows once.
        if (showStandDialog){

            // event is never null here, because doubleTip sets it in the same branch that sets
            // showStandDialog.
            new GetDoubleDialog(this,event.getMultiple(),event.getTodayIcon()).showDialog();
            showStandDialog=false;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
        TCAgent.onPageEnd(this, getClass().getSimpleName());
    }

    @Override
    protected void onStop() {
        super.onStop();
        isVisible=false;
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        // Matches the registration in onCreate; the package receiver lives exactly as long as this
        // activity.
        unregisterReceiver(packageReceiver);
        // The step polling ends with the binding to the step service.
        mDelayHandler.removeMessages(REFRESH_STEP_WHAT);
        if (stepConnection != null) {
            // Unbinding after the polling is removed means no tick can use iSportStepInterface
            // after the connection is gone.
            unbindService(stepConnection);
        }
        super.onDestroy();
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            // 1024 is the request code used by checkAndRequestPermission; other codes are ignored.
            case 1024: {
                if (!hasAllPermissionsGranted(grantResults)) {
                    Toast.makeText(this, "应用缺少必要的权限！请点击\"权限\"，打开所需要的权限。", Toast.LENGTH_LONG).show();
                    // If any permission is denied, a toast is shown and the user is taken to this
                    // app's system details page.
                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    intent.setData(Uri.parse("package:" + getPackageName()));
                    startActivity(intent);
                }
                break;
            }
        }
    }

    @TargetApi(Build.VERSION_CODES.M)
    private void checkAndRequestPermission() {
        // Collects only the permissions not yet granted. A missing WRITE_CALENDAR adds both
        // calendar permissions. Example: if location and calendar write are missing, three names
        // are requested: ACCESS_FINE_LOCATION, WRITE_CALENDAR, READ_CALENDAR.
        List<String> lackedPermission = new ArrayList<>();
        if (!(checkSelfPermission(Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED)) {
            lackedPermission.add(Manifest.permission.READ_PHONE_STATE);
        }

        if (!(checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED)) {
            lackedPermission.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }

        if (!(checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED)) {
            lackedPermission.add(Manifest.permission.ACCESS_FINE_LOCATION);
        }

        if (!(checkSelfPermission(Manifest.permission.WRITE_CALENDAR) == PackageManager.PERMISSION_GRANTED)) {
            lackedPermission.add(Manifest.permission.WRITE_CALENDAR);
            lackedPermission.add(Manifest.permission.READ_CALENDAR);
        }

        // When nothing is missing no request is made, so onRequestPermissionsResult is not called.
        if (lackedPermission.size() != 0) {
            // 请求所缺少的权限，结果在onRequestPermissionsResult中处理
            String[] requestPermissions = new String[lackedPermission.size()];
            lackedPermission.toArray(requestPermissions);
            requestPermissions(requestPermissions, 1024);
        }
    }


    /**
     * super is not called, so Back never finishes the activity by itself; only the exit dialog is
     * shown.
     */
    public void onBackPressed() {
        new ExitDialog(TabMainActivity.this).showDialog();
    }

    /**
     * 每日领金币
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showDaily(FirstOpenAppEvent event){
        // The first branch runs when the first-open flag read through scManager is false and this
        // instance has not shown FirstDialog yet. Otherwise a break (getIsBreak 1) shows
        // WarmDialog and any other value shows ContinueDialog for the day count. Only the second
        // branch calls saveodayFirstOpenApp.
        if (!scManager.getInstance(TabMainActivity.this).getFirstOpen()&&!isShowFirstDialog){
            isShowFirstDialog=true;
            new FirstDialog(TabMainActivity.this,TabMainActivity.this).showDialog();
            EventUtils.logEvent(this,"continue_day_one");
        }else{
            if (event.getIsBreak()==1){
                new WarmDialog(TabMainActivity.this).showDialog();
            }else{
                new ContinueDialog(TabMainActivity.this,event.getDay()).showDialog();
            }
            ApiHelper.getInstance(TabMainActivity.this).saveodayFirstOpenApp();
            // Days 1 to 7 each log their own event name; any other day logs nothing.
            switch (event.getDay()){
                case 1:
                    EventUtils.logEvent(this,"continue_day_one");
                    break;
                case 2:
                    EventUtils.logEvent(this,"continue_day_two");

                    break;
                case 3:
                    EventUtils.logEvent(this,"continue_day_three");
                    break;
                case 4:
                    EventUtils.logEvent(this,"continue_day_four");
                    break;
                case 5:
                    EventUtils.logEvent(this,"continue_day_five");
                    break;
                case 6:
                    EventUtils.logEvent(this,"continue_day_six");
                    break;
                case 7:
                    EventUtils.logEvent(this,"continue_day_seven");
                    break;
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void arriveMoney(UserMoneyEvent event){
        // Only exact amounts 5, 10, 20, 25, 28, 30 and 40 are logged. For example, 15 or 29 logs
        // nothing.
        if (event.getMoney()==5){
            EventUtils.logEvent(this,"money_five");

        }else if (event.getMoney()==10){
            EventUtils.logEvent(this,"money_ten");

        }else if (event.getMoney()==20){
            EventUtils.logEvent(this,"money_twenty");

        }else if (event.getMoney()==25){
            EventUtils.logEvent(this,"money_twenty_five");

        }else if (event.getMoney()==28){
            EventUtils.logEvent(this,"money_twenty_eight");

        }else if (event.getMoney()==30){
            EventUtils.logEvent(this,"money_thirty");

        }else if (event.getMoney()==40){
            EventUtils.logEvent(this,"money_forty");

        }
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void toTab(ToTabEvent event){
        // The event's content is ignored; it always selects index 2, the LuckFragment tab in the
        // adapter order.
        tabContainerView.setCurrentItem(2);

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void doubleTip(UpToStandardEvent event){
        // While hidden, only the latest event is kept. Two events arriving during one stop
        // overwrite each other, so onResume shows one dialog, for the later event.
        if (!isVisible){
            showStandDialog=true;
            this.event=event;
        }else{

            new GetDoubleDialog(this,event.getMultiple(),event.getTodayIcon()).showDialog();

        }
    }
    public void checkUpdateInfo(){
        // Sends the channel and package name. The dialog appears only for code 0 with a server
        // version above the local version code. Example: server 12 and local 11 shows it; 11
        // against 11 does nothing.
        NetWorkManager.getInstance().execute(mApiService.update(AnalyticsConfig.getChannel(this),getPackageName()), new HttpCallBack<ResponseData<Update>>() {
            @Override
            public void onSucceed(ResponseData<Update> data) {
             if (data.getCode()==0){
                 if (data.data.getVersion()> AppUtils.getVersionCode(TabMainActivity.this)){
                     new UpdateDialog(TabMainActivity.this,data.data).showDialog();
                 }
             }
            }
        });
    }


    /**
     * Assigned in onCreate; toTab uses it, so it must not run before setContentView has set the
     * field.
     */
    TabContainerView tabContainerView;

    public void getPaster(){
        // With code 0 and non-null data, the server's content replaces whatever is on the system
        // clipboard.
        NetWorkManager.getInstance().execute(mApiService.paster(getPackageName(),""), new HttpCallBack<ResponseData<Paster>>() {
            @Override
            public void onSucceed(ResponseData<Paster> data) {
                if (data.getCode()==0){
                    if (data.getData()!=null) {
                        ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                        cmb.setText(data.getData().getContent()); //将内容放入粘贴管理器,在别的地方长按选择"粘贴"即可
                    }

                }
            }
        });
    }


    /**
     * Form 0 routes the first fixed package to HomeInstallEvent; form 1 routes the second to
     * WalkInstallEvent.
     */
    public  void checkInstallApp() {
        checkInstallApp("com.ming.walk.four",0);
        checkInstallApp("com.yu.mobilesafe",1);
    }

    public void setInstallApp() {
        setInstallApp("com.ming.walk.four");
        setInstallApp("com.yu.mobilesafe");
    }
    public void checkInstallApp(String packName,int form){
        // Posts only when the package is absent and its stored install flag is false. Sticky
        // posting lets a fragment that registers later still receive the last state.
        if (!AppUtil.isAvilible(TabMainActivity.this,packName)){
            boolean isInstall=scManager.getInstance(TabMainActivity.this).getInstallApp(packName);
            if (!isInstall){
                if (form==0){
                    EventBus.getDefault().postSticky(new HomeInstallEvent(packName,false));
                }else{
                    EventBus.getDefault().postSticky(new WalkInstallEvent(packName,false));
                }
            }
        }
    }
    /**
     * True while a gold dialog from setInstallApp is open. Example: if both fixed packages
     * qualify, the first call shows its dialog and sets this, and the second call returns early.
     */
    boolean isShowGet=false;
    public void setInstallApp(String packName){

        if ( isShowGet){
            return;
        }
        // A reward is offered only for a package that is present, marked installed, and not yet
        // marked as rewarded.
        if (AppUtil.isAvilible(TabMainActivity.this,packName)){
            boolean isInstall=scManager.getInstance(TabMainActivity.this).getInstallApp(packName);
            if (isInstall){
                boolean isGet=scManager.getInstance(TabMainActivity.this).getRewardInstallApp(packName);
                if (!isGet){
                    new InstallGetGoldDialog(TabMainActivity.this,1000,21 ,packName,new SimpleCallback(){
                        @Override
                        public void onDismiss() {
                            isShowGet=false;
                            super.onDismiss();
                        }
                    }).showDialog();
                    // Set after showDialog and cleared in onDismiss, so another dialog can appear
                    // once this one closes.
                    isShowGet=true;
                    // The first fixed package updates the home tab; any other package updates the
                    // walk tab.
                    if ("com.ming.walk.four".equalsIgnoreCase(packName)){
                        EventBus.getDefault().postSticky(new HomeInstallEvent(packName,true));
                    }else{
                        EventBus.getDefault().postSticky(new WalkInstallEvent(packName,true));
                    }
                }
            }
        }
    }
    private void registerReceive() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_PACKAGE_ADDED);
        filter.addAction(Intent.ACTION_PACKAGE_REPLACED);
        filter.addAction(Intent.ACTION_PACKAGE_REMOVED);
        // Package broadcasts carry a package: URI, so without this scheme the filter matches none
        // of them.
        filter.addDataScheme("package");
        packageReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (Intent.ACTION_INSTALL_PACKAGE.equals(intent.getAction()) || Intent.ACTION_PACKAGE_ADDED.equals(intent.getAction())) {
                    // For a package: URI the scheme-specific part is the bare package name.
                    String packName = intent.getData().getSchemeSpecificPart();
                    scManager.getInstance(Sdk.app()).setInstallApp(packName);
                    // Moves the package to state 3. checkInstall treats that state as installed
                    // and due a reward, and shows InstallGetGoldDialog next time.
                    scManager.getInstance(Sdk.app()).setHaveShowInstall(packName,3);
                } else if (Intent.ACTION_PACKAGE_REMOVED.equals(intent.getAction())) {
                }
            }
        };
        registerReceiver(packageReceiver, filter);
    }
    /**
     * Shared by both checkInstall overloads; the delayed runnable reads the field when it runs,
     * not when it was scheduled.
     */
    InstallRewardAppDialog installDialog;
    /**
     * Step one turns an untested state 0 into 1 (present) or 2 (absent). State 2 schedules an
     * offer dialog once the install-dialog check passes for isLast; state 3 shows the gold dialog,
     * whose dismissal sets 4. The sticky event then says false for state 2 and true otherwise.
     * Returns whether a dialog was set up, which callers use to stop their loops.
     */
    public  boolean checkInstall(String packName,boolean isLast) {
        if (scManager.getInstance(Sdk.app()).getHaveShowInstall(packName)==0) {
                if (AppUtil.isAvilible(Sdk.app(), packName)) {
                    scManager.getInstance(Sdk.app()).setHaveShowInstall(packName,1);
                }else{
                    scManager.getInstance(Sdk.app()).setHaveShowInstall(packName,2);

                }
            }
            boolean isShow=false;

            if (!scManager.getInstance(Sdk.app()).isHaveShowInstallDialog(isLast)
                    && scManager.getInstance(Sdk.app()).getHaveShowInstall(packName)==2) {
                    scManager.getInstance(Sdk.app()).setHaveShowInstallDialog();
                    // The default texts apply to the first fixed package; the branch below swaps
                    // in text, image and link for the second package.
                    String name="水乐乐，健康生活，喝水走路赚现金！";
                    int background=R.mipmap.ic_health_banner;
                    String appName="水乐乐";
                    String url="https://ad.toutiao.com/advertiser_package/dl/HEALTH_APP_PACKAGE_ID";
                    if ("com.yu.mobilesafe".equalsIgnoreCase(packName)) {
                         name="手机卡？下载58清理工具就对了！";
                         background=R.mipmap.ic_clean_banner;
                        appName="58清理工具";
                        url="https://ad.toutiao.com/advertiser_package/dl/CLEAN_APP_PACKAGE_ID";

                    }
                    installDialog  = new InstallRewardAppDialog(TabMainActivity.this,
                            url,
                            name,
                            name,
                            background,
                            appName
                            );
                    // The install offer appears 10 s later on the main thread, while the hub
                    // still exists, showing whatever installDialog holds at that moment.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (installDialog != null && !isDestroyed()) {
                                installDialog.showDialog();
                            }
                        }
                    },10000);
                    // Returning true makes the caller's loop stop, so at most one offer is
                    // scheduled per pass.
                    isShow = true;
            }else if (scManager.getInstance(Sdk.app()).getHaveShowInstall(packName)==3){
                    new InstallGetGoldDialog(TabMainActivity.this,1000,21 ,packName,new SimpleCallback(){
                        @Override
                        public void onDismiss() {
                            isShowGet=false;
                            scManager.getInstance(Sdk.app()).setHaveShowInstall(packName,4);
                            super.onDismiss();
                        }
                    }).showDialog();
                    isShow = true;
            }
        // Reads the state after the steps above, so a state first resolved in this call is already
        // reflected. Example: state 0 and absent becomes 2, which posts false.
        if (scManager.getInstance(Sdk.app()).getHaveShowInstall(packName)==2){
            if ("com.ming.walk.four".equalsIgnoreCase(packName)){
                EventBus.getDefault().postSticky(new HomeInstallEvent(packName,false));
            }else{
                EventBus.getDefault().postSticky(new WalkInstallEvent(packName,false));
            }
        }else{
            if ("com.ming.walk.four".equalsIgnoreCase(packName)){
                EventBus.getDefault().postSticky(new HomeInstallEvent(packName,true));
            }else{
                EventBus.getDefault().postSticky(new WalkInstallEvent(packName,true));
            }
        }
        return isShow;
    }

    /**
     * Same state steps as the String overload, keyed by the diversion's package name, with dialog
     * texts, image, link and reward number taken from the server entry.
     */
    public  boolean checkInstall(DiversionVo vo,boolean isLast) {
        if (scManager.getInstance(Sdk.app()).getHaveShowInstall(vo.getDivAppPackageName())==0) {
            if (AppUtil.isAvilible(Sdk.app(), vo.getDivAppPackageName())) {
                scManager.getInstance(Sdk.app()).setHaveShowInstall(vo.getDivAppPackageName(),1);
            }else{
                scManager.getInstance(Sdk.app()).setHaveShowInstall(vo.getDivAppPackageName(),2);
            }
        }
        boolean isShow=false;
        if (!scManager.getInstance(Sdk.app()).isHaveShowInstallDialog(isLast)
                && scManager.getInstance(Sdk.app()).getHaveShowInstall(vo.getDivAppPackageName())==2) {
                scManager.getInstance(Sdk.app()).setHaveShowInstallDialog();
        installDialog  = new InstallRewardAppDialog(TabMainActivity.this,
                vo.getUrl(),
                vo.getDivAppName(),
                vo.getAppWriting(),
                vo.getAppImg(),
                vo.getDivAppName(),
                vo.getAppDownwriting(),
                vo.getRewardNum()
                );
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
              if (installDialog!=null && !isDestroyed()){
                  installDialog.showDialog();
              }
            }
        },10000);
                isShow = true;
        }else if (scManager.getInstance(Sdk.app()).getHaveShowInstall(vo.getDivAppPackageName())==3){
                // Setting 4 before showing means a repeat call before the dialog closes does not
                // open a second gold dialog; onDismiss sets the same value again.
                scManager.getInstance(Sdk.app()).setHaveShowInstall(vo.getDivAppPackageName(),4);
                new InstallGetGoldDialog(TabMainActivity.this,1000,21, vo.getDivAppPackageName(),new SimpleCallback(){
                    @Override
                    public void onDismiss() {
                        isShowGet=false;
                        scManager.getInstance(Sdk.app()).setHaveShowInstall(vo.getDivAppPackageName(),4);
                        super.onDismiss();
                    }
                }).showDialog();
                isShow = true;
        }
        if (scManager.getInstance(Sdk.app()).getHaveShowInstall(vo.getDivAppPackageName())==2){
            if ("com.ming.walk.four".equalsIgnoreCase(vo.getDivAppPackageName())){
                EventBus.getDefault().postSticky(new HomeInstallEvent(vo.getDivAppPackageName(),false));
            }else{
                EventBus.getDefault().postSticky(new WalkInstallEvent(vo.getDivAppPackageName(),false));
            }
        }else{
            if ("com.ming.walk.four".equalsIgnoreCase(vo.getDivAppPackageName())){
                EventBus.getDefault().postSticky(new HomeInstallEvent(vo.getDivAppPackageName(),true));
            }else{
                EventBus.getDefault().postSticky(new WalkInstallEvent(vo.getDivAppPackageName(),true));
            }
        }
        return isShow;
    }
    /**
     * On code 0 the app-wide diversion list is replaced, then two passes run over it. The first
     * stops at the first absent package, the second at the first entry that sets up a dialog, and
     * only the final index gets isLast true. An empty list runs neither loop, so no DaoLiuEvent is
     * posted.
     */
    public void checkDaoLiuList(){
        NetWorkManager.getInstance().execute(mApiService.getDaoLiuList(), new HttpCallBack<ResponseData<List<DiversionVo>>>() {
            @Override
            public void onSucceed(ResponseData<List<DiversionVo>> data) {
                if (data.getCode()==0) {
                    TownApplication.getInstance().getDiversions().clear();
                    TownApplication.getInstance().getDiversions().addAll(data.getData());
                    for (int i=0;i<TownApplication.getInstance().getDiversions().size();i++){
                        // Example: entries A installed, B absent, C. A stays in state 1, B posts
                        // DaoLiuEvent(B) and the loop breaks before C.
                        if (showDaoliu(TownApplication.getInstance().getDiversions().get(i),i==TownApplication.getInstance().getDiversions().size()-1)){
                            break;
                        }
                    }
                    for (int i=0;i<data.getData().size();i++){
                        if(checkInstall(data.getData().get(i),i==data.getData().size()-1)){
                            break;
                        }
                    }
                }else{
                    // A non-zero code also switches isDivison off, so later CheckInstallEvents use
                    // the same two-package fallback.
                    isDivison=false;
                    List<String> pgNames= Arrays.asList("com.ming.walk.four",
                            "com.yu.mobilesafe");
                    for (int i=0;i<pgNames.size();i++){
                        if( checkInstall(pgNames.get(i),i==pgNames.size()-1)){
                            break;
                        }
                    }
                }
            }

            @Override
            public void onFailed(Throwable throwable) {
                    // A network failure takes the same fallback as a non-zero code.
                    isDivison=false;
                    List<String> pgNames= Arrays.asList("com.ming.walk.four",
                            "com.yu.mobilesafe");
                    for (int i=0;i<pgNames.size();i++){
                        if( checkInstall(pgNames.get(i),i==pgNames.size()-1)){
                            break;
                        }
                    }
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void checkInstall(CheckInstallEvent event) {
        // Repeats whichever path the last fetch chose, using the cached diversions without
        // refetching. Before the first response isDivison is still true and the cached list may be
        // empty, in which case nothing happens.
        if (!isDivison){
            List<String> pgNames= Arrays.asList("com.ming.walk.four",
                    "com.yu.mobilesafe");
            for (int i=0;i<pgNames.size();i++){
                if( checkInstall(pgNames.get(i),i==pgNames.size()-1)){
                    break;
                }
            }
        }else{
            for (int i=0;i<TownApplication.getInstance().getDiversions().size();i++){
                if (showDaoliu(TownApplication.getInstance().getDiversions().get(i),i==TownApplication.getInstance().getDiversions().size()-1)){
                    break;
                }
            }
            for (int i=0;i<TownApplication.getInstance().getDiversions().size();i++){
                if(checkInstall(TownApplication.getInstance().getDiversions().get(i),i==TownApplication.getInstance().getDiversions().size()-1)){
                    break;
                }
            }
        }

    }

    public void getAdStrategy(){
        NetWorkManager.getInstance().execute(mApiService.getAdstrategy("",AnalyticsConfig.getChannel(Sdk.app())), new HttpCallBack<ResponseData<HttpPager<AdstrategyVo>>>() {
            @Override
            public void onSucceed(ResponseData<HttpPager<AdstrategyVo>> data) {
                if (data.getCode()==0) {
                    // The first entry's strategy replaces NumberHelper.videoType only when it is
                    // non-empty; otherwise the current list stays, as it also does on failure.
                    if (!(data.getData().getList()==null)&&data.getData().getList().size()>0) {
                    if (data.getData().getList().get(0).converStrategy().size()>0){
                        NumberHelper.videoType.clear();
                        NumberHelper.videoType.addAll(data.getData().getList().get(0).converStrategy());
                    }
                    }

                }
            }
            @Override
            public void onFailed(Throwable throwable) {
               }
        });
    }

    /**
     * Resolves state 0 like checkInstall, then posts a sticky DaoLiuEvent for an absent package.
     * When the last entry is reached with nothing posted by it, DaoLiuEvent(null) is posted.
     * Example: two installed entries give no post for the first and null for the second.
     */
    public  boolean showDaoliu(DiversionVo vo,boolean isLast) {
        if (scManager.getInstance(Sdk.app()).getHaveShowInstall(vo.getDivAppPackageName())==0) {
            if (AppUtil.isAvilible(Sdk.app(), vo.getDivAppPackageName())) {
                scManager.getInstance(Sdk.app()).setHaveShowInstall(vo.getDivAppPackageName(),1);
            }else{
                scManager.getInstance(Sdk.app()).setHaveShowInstall(vo.getDivAppPackageName(),2);
            }
        }
         boolean isShow=false;
        if (scManager.getInstance(Sdk.app()).getHaveShowInstall(vo.getDivAppPackageName())==2){
            EventBus.getDefault().postSticky(new DaoLiuEvent(vo));
            isShow=true;
        }
        if (isLast&&!isShow){
            EventBus.getDefault().postSticky(new DaoLiuEvent(null));
        }
        return   isShow;
    }
}
