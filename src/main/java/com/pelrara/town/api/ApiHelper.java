/*
 * Runs each HubDatabaseHelper query on the RxJava io scheduler and hands the result back on the
 * main thread as an EventBus event, so callers learn results only by subscribing to those events.
 * The singleton keeps the first Context it is given and uses it for every query. Write calls chain
 * follow-up reads: a gold grant refreshes the reward list, today's gold, total gold and finished
 * tasks, and signing refreshes finished tasks. No Disposable is kept, so a started query cannot be
 * cancelled.
 */
package com.pelrara.town.api;

import android.content.Context;

import com.pelrara.town.DataBean.GiftEntiy;
import com.pelrara.town.DataBean.GoldObtainLogEntiy;
import com.pelrara.town.DataBean.GoldRewardEntity;
import com.pelrara.town.DataBean.TaskEntity;
import com.pelrara.town.dao.HubDatabaseHelper;
import com.pelrara.town.event.CurrentDayEvent;
import com.pelrara.town.event.FirstOpenAppEvent;
import com.pelrara.town.event.GiftEvent;
import com.pelrara.town.event.GoldRewardListEvent;
import com.pelrara.town.event.ObtailnGoldEvent;
import com.pelrara.town.event.ObtailnGoldTypeNumEvent;
import com.pelrara.town.event.SignContinuDayEvent;
import com.pelrara.town.event.SignEvent;
import com.pelrara.town.event.TaskEvent;
import com.pelrara.town.event.TodayRedRnvelopeMeetingEvent;
import com.pelrara.town.event.TodayTotalGoldNumEvent;
import com.pelrara.town.event.TotalGoldNumEvent;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ApiHelper {
    /**
     * Created lazily by getInstance and shared by every caller.
     */
    private static ApiHelper mHelper;
    /**
     * Static: holds the Context from the first getInstance call. Contexts passed later are
     * ignored.
     */
    private static Context mContext;
    private static Object mLock = new Object();

    /**
     * Only getInstance calls this, and it overwrites the static context.
     */
    private ApiHelper(Context context) {
        mContext = context;
    }

    /**
     * Double-checked creation under mLock. The context argument matters only on the call that
     * creates the instance.
     */
    public static ApiHelper getInstance(Context context) {
        if (mHelper == null) {
            synchronized (mLock) {
                if (mHelper == null) {
                    mHelper = new ApiHelper(context);
                }
            }
        }
        return mHelper;
    }

    public void getGoldRewardList() {
        Observable.create(new ObservableOnSubscribe<List<GoldRewardEntity> >() {
            @Override
            public void subscribe(ObservableEmitter<List<GoldRewardEntity> > emitter) throws Exception {
                // Each query runs inside subscribe on an io thread and emits exactly one value. A
                // thrown exception goes to onError, which does nothing here, so no event is
                // posted. RxJava 2 rejects a null value, so a null list also ends in onError.
                emitter.onNext(HubDatabaseHelper.getInstance(mContext).getGoldRewardList());
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<List<GoldRewardEntity> >() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(List<GoldRewardEntity> obj) {
                EventBus.getDefault().post(new GoldRewardListEvent(obj));
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        });
    }

    public void getCurrentDay() {
        Observable.create(new ObservableOnSubscribe<Integer>() {
            @Override
            public void subscribe(ObservableEmitter<Integer> emitter) throws Exception {
                emitter.onNext(HubDatabaseHelper.getInstance(mContext).getCurrentDay());
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Integer>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(Integer obj) {
                // Posted from onNext, which observeOn places on the main thread.
                EventBus.getDefault().post(new CurrentDayEvent(obj));
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        });
    }

    public void sign(final int goldNum) {
        Observable.create(new ObservableOnSubscribe<Integer>() {
            @Override
            public void subscribe(ObservableEmitter<Integer> emitter) throws Exception {
                // The helper's result goes into two events: SignContinuDayEvent with 1 as its
                // second value, and SignEvent with the signed goldNum.
                emitter.onNext(HubDatabaseHelper.getInstance(mContext).sign(goldNum));
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Integer>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(Integer obj) {
                EventBus.getDefault().post(new SignContinuDayEvent(obj,1));
                EventBus.getDefault().post(new SignEvent(obj,goldNum));
                // Starts a separate async query, so its TaskEvent arrives after both sign events.
                ApiHelper.this.getFinshedTask();
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        });
    }

    public void getSignContinuDay() {
        Observable.create(new ObservableOnSubscribe<Integer>() {
            @Override
            public void subscribe(ObservableEmitter<Integer> emitter) throws Exception {
                Integer signContinueDays = HubDatabaseHelper.getInstance(mContext).getSignContinuDay();
                // Type code 10 is passed as is, and its count becomes the event's second value.
                int num = HubDatabaseHelper.getInstance(mContext).getObtailnGoldTypeNum(10);
                // Posted from inside subscribe on the io thread, not from onNext, so EventBus
                // subscribers in the default posting mode run on the io thread. The Observer's
                // onNext below does nothing.
                EventBus.getDefault().post(new SignContinuDayEvent(signContinueDays, num));
                emitter.onNext(signContinueDays);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Integer>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(Integer obj) {
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        });
    }

    public void getObtailnGoldTypeNum(final int type) {
        Observable.create(new ObservableOnSubscribe<Integer>() {
            @Override
            public void subscribe(ObservableEmitter<Integer> emitter) throws Exception {
                emitter.onNext(HubDatabaseHelper.getInstance(mContext).getObtailnGoldTypeNum(type));
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Integer>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(Integer obj) {
                // The event repeats the requested type, so listeners can match counts when several
                // types are queried at once.
                EventBus.getDefault().post(new ObtailnGoldTypeNumEvent(obj, type));
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        });
    }

    public void obtailnGoldTypeNum(final int type, final int goldNum,
                                   final int isDouble, final int index) {
        Observable.create(new ObservableOnSubscribe<Integer>() {
            @Override
            public void subscribe(ObservableEmitter<Integer> emitter) throws Exception {
                // The write and the read run in one io task, in this order, so the emitted total
                // already includes this grant.
                HubDatabaseHelper.getInstance(mContext).obtailnGoldTypeNum(type, goldNum, isDouble,index);
                emitter.onNext(HubDatabaseHelper.getInstance(mContext).totalGoldNum());
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Integer>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(Integer obj) {
                EventBus.getDefault().post(new ObtailnGoldEvent(obj));
                // These are four independent queries, each on its own io worker, so their events
                // may arrive in any order.
                ApiHelper.this.getGoldRewardList();
                ApiHelper.this.todayGoldNum();
                ApiHelper.this.totalGoldNum();
                ApiHelper.this.getFinshedTask();
            }

            @Override
            public void onError(Throwable e) {
                // Failure is reported through the success event type, with a total of 0.
                EventBus.getDefault().post(new ObtailnGoldEvent(0));
            }

            @Override
            public void onComplete() {

            }
        });
    }

    public void todayGoldNum() {
        Observable.create(new ObservableOnSubscribe<Integer>() {
            @Override
            public void subscribe(ObservableEmitter<Integer> emitter) throws Exception {
                emitter.onNext(HubDatabaseHelper.getInstance(mContext).todayGoldNum());
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Integer>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(Integer obj) {
                EventBus.getDefault().post(new TodayTotalGoldNumEvent(obj));
            }

            @Override
            public void onError(Throwable e) {
                // A failure here posts ObtailnGoldEvent(0), not a TodayTotalGoldNumEvent.
                EventBus.getDefault().post(new ObtailnGoldEvent(0));
            }

            @Override
            public void onComplete() {

            }
        });
    }

    public void totalGoldNum() {
        Observable.create(new ObservableOnSubscribe<Integer>() {
            @Override
            public void subscribe(ObservableEmitter<Integer> emitter) throws Exception {
                // Read-only. Unlike obtailnGoldTypeNum, it writes nothing first.
                emitter.onNext(HubDatabaseHelper.getInstance(mContext).totalGoldNum());
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Integer>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(Integer obj) {
                EventBus.getDefault().post(new TotalGoldNumEvent(obj));
            }

            @Override
            public void onError(Throwable e) {
                EventBus.getDefault().post(new ObtailnGoldEvent(0));
            }

            @Override
            public void onComplete() {

            }
        });
    }

    public void updateGoldReward(final int day) {
        Observable.create(new ObservableOnSubscribe<Integer>() {
            @Override
            public void subscribe(ObservableEmitter<Integer> emitter) throws Exception {
                HubDatabaseHelper.getInstance(mContext).updateGoldReward(day);
                // Emits the total gold once the update has finished.
                emitter.onNext(HubDatabaseHelper.getInstance(mContext).totalGoldNum());
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Integer>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(Integer obj) {
                // Listeners get the new total as a TotalGoldNumEvent, the same event that
                // totalGoldNum posts.
                EventBus.getDefault().post(new TotalGoldNumEvent(obj));
            }

            @Override
            public void onError(Throwable e) {
                EventBus.getDefault().post(new ObtailnGoldEvent(0));
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Reads the first-open flag, the current day and today's gold in one io task, then posts a
     * FirstOpenAppEvent only when the flag is positive.
     */
    public void getTodayFirstOpenApp() {
        Observable.create(new ObservableOnSubscribe<FirstOpenAppEvent>() {
            @Override
            public void subscribe(ObservableEmitter<FirstOpenAppEvent> emitter) throws Exception {
                FirstOpenAppEvent event = null;
                // If isFirst is 0 or less, nothing is emitted. A value of 2 sets the flag to 1, and
                // any other positive value sets it to 0.
                int isFirst = HubDatabaseHelper.getInstance(mContext).getTodayFirstOpenApp();
                if (isFirst > 0) {
                    int day = HubDatabaseHelper.getInstance(mContext).getCurrentDay();
                    int num = HubDatabaseHelper.getInstance(mContext).todayGoldNum();
                    if (isFirst == 2) {
                        // Today's gold is shown in units of 10000 with two decimals: 12345 becomes
                        // 1.2345, printed as 1.23, with the separator following the default
                        // locale.
                        event = new FirstOpenAppEvent(day, String.format("%.2f", (float) num / 10000), 1);
                    } else {
                        event = new FirstOpenAppEvent(day, String.format("%.2f", (float) num / 10000), 0);
                    }
                }
                // With no event nothing is emitted, so onNext never runs and nothing is posted.
                if (event != null) {
                    emitter.onNext(event);
                }
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<FirstOpenAppEvent>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(FirstOpenAppEvent obj) {
                // The event is posted as built, without wrapping.
                EventBus.getDefault().post(obj);
            }

            @Override
            public void onError(Throwable e) {
                EventBus.getDefault().post(new ObtailnGoldEvent(0));
            }

            @Override
            public void onComplete() {

            }
        });
    }

    public void saveodayFirstOpenApp() {
        Observable.create(new ObservableOnSubscribe<Integer>() {
            @Override
            public void subscribe(ObservableEmitter<Integer> emitter) throws Exception {
                HubDatabaseHelper.getInstance(mContext).saveodayFirstOpenApp();
                // The 0 only marks that the save finished, and onNext ignores it.
                emitter.onNext(0);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Integer>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(Integer obj) {

            }

            @Override
            public void onError(Throwable e) {
                EventBus.getDefault().post(new ObtailnGoldEvent(0));
            }

            @Override
            public void onComplete() {

            }
        });
    }

    public void getTodayRedRnvelopeMeeting() {
        Observable.create(new ObservableOnSubscribe<List<GoldObtainLogEntiy>>() {
            @Override
            public void subscribe(ObservableEmitter<List<GoldObtainLogEntiy>> emitter) throws Exception {
                // The list from the helper is passed on unchanged inside a
                // TodayRedRnvelopeMeetingEvent.
                emitter.onNext(HubDatabaseHelper.getInstance(mContext).getTodayRedRnvelopeMeeting());
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<List<GoldObtainLogEntiy>>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(List<GoldObtainLogEntiy> obj) {
                EventBus.getDefault().post(new TodayRedRnvelopeMeetingEvent(obj));
            }

            @Override
            public void onError(Throwable e) {
                EventBus.getDefault().post(new ObtailnGoldEvent(0));
            }

            @Override
            public void onComplete() {

            }
        });
    }


    public void getFinshedTask() {
        Observable.create(new ObservableOnSubscribe<List<TaskEntity>>() {
            @Override
            public void subscribe(ObservableEmitter<List<TaskEntity>> emitter) throws Exception {
                // Also run after sign and after every gold grant, so TaskEvent listeners see those
                // changes.
                emitter.onNext(HubDatabaseHelper.getInstance(mContext).getFinshedTask());
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<List<TaskEntity>>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(List<TaskEntity> obj) {
                EventBus.getDefault().post(new TaskEvent(obj));
            }

            @Override
            public void onError(Throwable e) {
                EventBus.getDefault().post(new ObtailnGoldEvent(0));
            }

            @Override
            public void onComplete() {

            }
        });
    }


    public void getGiftList() {
        Observable.create(new ObservableOnSubscribe<List<GiftEntiy>>() {
            @Override
            public void subscribe(ObservableEmitter<List<GiftEntiy>> emitter) throws Exception {
                emitter.onNext(HubDatabaseHelper.getInstance(mContext).getGift());
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<List<GiftEntiy>>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(List<GiftEntiy> obj) {
                EventBus.getDefault().post(new GiftEvent(obj));
            }

            // Unlike the gold methods, a failure here posts nothing.
            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        });
    }

    public void setGift(final GiftEntiy gift) {
        Observable.create(new ObservableOnSubscribe<List<GiftEntiy>>() {
            @Override
            public void subscribe(ObservableEmitter<List<GiftEntiy>> emitter) throws Exception {
                // setGift returns a gift list, posted as the same GiftEvent that getGiftList uses,
                // so one listener handles both.
                emitter.onNext(HubDatabaseHelper.getInstance(mContext).setGift(gift));
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<List<GiftEntiy>>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(List<GiftEntiy> obj) {
                EventBus.getDefault().post(new GiftEvent(obj));
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        });
    }

}
