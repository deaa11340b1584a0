/*
 * Keeps the app's local progress in one greenDAO SQLite database and exposes it as records mostly
 * keyed by date: gold earned per source, a seven-day gold target ladder, sign-in streaks, steps,
 * reward and video counters, scratch cards, countdown timers and gifts. Most queries filter on
 * today's string from DateUtils.getCurrentDate("yyyy-MM-dd"), so a result depends on the device
 * date when the call runs. Many getters seed their table on first use, so callers read through
 * them before any update method that expects an existing row. obtailnGoldTypeNum ties the pieces
 * together: one gold award updates today's ladder row, the daily bonus row and the cash
 * milestones, and posts EventBus events when a target or milestone is first reached.
 */
package com.pelrara.town.dao;

import android.content.Context;
import android.content.res.AssetManager;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.locus.town.greendao.CardDao;
import com.locus.town.greendao.ChangeStepDao;
import com.locus.town.greendao.DaoMaster;
import com.locus.town.greendao.DaoSession;
import com.locus.town.greendao.FirstOpenAppLogEntityDao;
import com.locus.town.greendao.GiftDao;
import com.locus.town.greendao.GiftEntiyDao;
import com.locus.town.greendao.GoldObtainLogEntiyDao;
import com.locus.town.greendao.GoldRewardEntityDao;
import com.locus.town.greendao.HubNotesDao;
import com.locus.town.greendao.RedEnvelopesDao;
import com.locus.town.greendao.RewardResultDao;
import com.locus.town.greendao.SignContinuDayEntityDao;
import com.locus.town.greendao.SignLogEntityDao;
import com.locus.town.greendao.UserMoneyEntiyDao;
import com.locus.town.greendao.WalletMoneyPersonDao;
import com.locus.town.greendao.WaterIconDao;
import com.pelrara.town.DataBean.Card;
import com.pelrara.town.DataBean.ChangeStep;
import com.pelrara.town.DataBean.FirstOpenAppLogEntity;
import com.pelrara.town.DataBean.Gift;
import com.pelrara.town.DataBean.GiftEntiy;
import com.pelrara.town.DataBean.GoldObtainLogEntiy;
import com.pelrara.town.DataBean.GoldRewardEntity;
import com.pelrara.town.DataBean.RedEnvelopes;
import com.pelrara.town.DataBean.RewardResult;
import com.pelrara.town.DataBean.SignContinuDayEntity;
import com.pelrara.town.DataBean.SignLogEntity;
import com.pelrara.town.DataBean.TaskEntity;
import com.pelrara.town.DataBean.UserMoneyEntiy;
import com.pelrara.town.DataBean.WalletMoneyPerson;
import com.pelrara.town.DataBean.WaterIcon;
import com.pelrara.town.event.UpToStandardEvent;
import com.pelrara.town.event.UseCardEvent;
import com.pelrara.town.event.UserMoneyEvent;
import com.pelrara.town.helper.NumberHelper;
import com.sdk.Sdk;
import com.today.step.lib.DateUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.greendao.query.QueryBuilder;

/**
 * Single instance built by getInstance; every DAO it uses comes from the one DaoSession opened in
 * the constructor, so all methods share that session's entity cache.
 */
public class HubDatabaseHelper {
    private static HubDatabaseHelper mHelper;
    private static Object mLock = new Object();
    /**
     * Holds the Context given on the first getInstance call; later calls return the existing
     * instance and never replace it.
     */
    private static Context mContext;
    /**
     * Set once by initDataDao from the constructor; every DAO getter reads it, so no query can run
     * before it exists.
     */
    private DaoSession daoSession;


    /**
     * Filled when the instance is built, before the constructor body runs, from asset paths under
     * card via Sdk.app() rather than mContext; getCards picks one at random for each new card, so
     * it must not be empty when cards are seeded.
     */
    private List<String> sources = getPathList("card");
    /**
     * Reward amounts a new card can carry; 2000 and 5000 each appear twice, so getCards' uniform
     * pick makes them twice as likely as the other values.
     */
    private List<Integer> iconNumber = Arrays.asList(2000, 666, 500, 200, 800, 3000, 5000, 2000, 5000, 10000);
    private List<Integer> moneyNumber = Arrays.asList(10, 5, 8, 20, 100);

    private HubDatabaseHelper(Context context) {
        mContext = context;
        init();
    }

    /**
     * Builds the instance lazily under mLock; the inner null check stops two threads that both saw
     * null from each opening a session. The context argument only matters on the first call.
     */
    public static HubDatabaseHelper getInstance(Context context) {
        if (mHelper == null) {
            synchronized (mLock) {
                if (mHelper == null) {
                    mHelper = new HubDatabaseHelper(context);
                }
            }
        }
        return mHelper;
    }

    public void init() {
        initDataDao();
    }



    /**
     * The private DAO getters below all fetch from this session, so they share its database
     * connection and its cache of loaded entities.
     */
    private DaoSession getDaoSession() {
        return daoSession;
    }

    private HubNotesDao getHubDao() {
        return getDaoSession().getHubNotesDao();
    }

    private ChangeStepDao getChangeStepDao() {
        return getDaoSession().getChangeStepDao();
    }

    private RewardResultDao getRewardResultDao() {
        return getDaoSession().getRewardResultDao();
    }


    private CardDao getCardDao() {
        return getDaoSession().getCardDao();
    }


    private RedEnvelopesDao getRedEnvelopesDao() {
        return getDaoSession().getRedEnvelopesDao();
    }

    private WaterIconDao getWaterIconDao() {
        return getDaoSession().getWaterIconDao();
    }

    private GiftDao getGiftDao() {
        return getDaoSession().getGiftDao();
    }

    private GiftEntiyDao getGiftEntiyDao() {
        return getDaoSession().getGiftEntiyDao();
    }

    private GoldRewardEntityDao getGoldRewardEntityDao() {
        return getDaoSession().getGoldRewardEntityDao();
    }

    private GoldObtainLogEntiyDao getGoldObtainLogEntiyDao() {
        return getDaoSession().getGoldObtainLogEntiyDao();
    }

    private SignLogEntityDao getSignLogEntityDao() {
        return getDaoSession().getSignLogEntityDao();
    }

    private SignContinuDayEntityDao getSignContinuDayEntityDao() {
        return getDaoSession().getSignContinuDayEntityDao();
    }

    private FirstOpenAppLogEntityDao getFirstOpenAppLogEntityDao() {
        return getDaoSession().getFirstOpenAppLogEntityDao();
    }

    private UserMoneyEntiyDao getUserMoneyEntiyDao() {
        return getDaoSession().getUserMoneyEntiyDao();
    }


    /**
     * Stamps today's date as both finish and action time on the ladder row with this DayIndex. A
     * matching row must exist: build.list().get(0) throws IndexOutOfBoundsException on an empty
     * result, so getGoldRewardList has to have seeded the table first.
     */
    public void updateGoldReward(int index) {
        List<GoldRewardEntity> list = new ArrayList<>();
        QueryBuilder<GoldRewardEntity> build = getGoldRewardEntityDao().queryBuilder();
        build.where(GoldRewardEntityDao.Properties.DayIndex.eq(index));
        GoldRewardEntity entity = build.list().get(0);
        entity.setFinishTime(DateUtils.getCurrentDate("yyyy-MM-dd"));
        entity.setActionTime(DateUtils.getCurrentDate("yyyy-MM-dd"));
        getGoldRewardEntityDao().update(entity);
    }

    /**
     * Synchronized on the instance, so two threads calling it at once cannot both find the table
     * empty and seed fourteen rows. On an empty table it seeds seven days, DayIndex 1 to 7, with
     * targets rising from 3888 to 12888 and Multiple equal to the day index.
     */
    public synchronized List<GoldRewardEntity> getGoldRewardList() {
        List<GoldRewardEntity> list = new ArrayList<>();
        QueryBuilder<GoldRewardEntity> build = getGoldRewardEntityDao().queryBuilder();
        build.orderAsc(GoldRewardEntityDao.Properties.DayIndex);
        List<GoldRewardEntity> l = build.list();
        if (null == l || l.size() == 0) {
            GoldRewardEntity goldRewardEntity = new GoldRewardEntity();
            goldRewardEntity.setActualGold(0);
            goldRewardEntity.setTargetGold(3888);
            goldRewardEntity.setExpectedReward("");
            // ExpectedReward is formatted to one decimal, e.g. 0.2f gives "0.2"; String.format
            // uses the default locale, so the decimal separator follows the device locale.
            goldRewardEntity.setExpectedReward(String.format("%." + 1 + "f", 0.2f));
            goldRewardEntity.setActualReward("");
            goldRewardEntity.setDayIndex(1);
            goldRewardEntity.setIsBack(0);
            goldRewardEntity.setIsFinished(0);
            goldRewardEntity.setMultiple(1);
            getGoldRewardEntityDao().save(goldRewardEntity);
            GoldRewardEntity goldRewardEntity2 = new GoldRewardEntity();
            goldRewardEntity2.setActualGold(0);
            goldRewardEntity2.setTargetGold(4888);
            goldRewardEntity2.setExpectedReward(String.format("%." + 1 + "f", 1.0f));
            goldRewardEntity2.setActualReward("");
            goldRewardEntity2.setDayIndex(2);
            goldRewardEntity2.setIsBack(0);
            goldRewardEntity2.setIsFinished(0);
            goldRewardEntity2.setMultiple(2);
            getGoldRewardEntityDao().save(goldRewardEntity2);
            GoldRewardEntity goldRewardEntity3 = new GoldRewardEntity();
            goldRewardEntity3.setActualGold(0);
            goldRewardEntity3.setTargetGold(6888);
            goldRewardEntity3.setExpectedReward(String.format("%." + 1 + "f", 1.8f));
            goldRewardEntity3.setActualReward("");
            goldRewardEntity3.setDayIndex(3);
            goldRewardEntity3.setIsBack(0);
            goldRewardEntity3.setIsFinished(0);
            goldRewardEntity3.setMultiple(3);
            getGoldRewardEntityDao().save(goldRewardEntity3);
            GoldRewardEntity goldRewardEntity4 = new GoldRewardEntity();
            goldRewardEntity4.setActualGold(0);
            goldRewardEntity4.setTargetGold(8888);
            goldRewardEntity4.setExpectedReward(String.format("%." + 1 + "f", 3.6f));
            goldRewardEntity4.setActualReward("");
            goldRewardEntity4.setDayIndex(4);
            goldRewardEntity4.setIsBack(0);
            goldRewardEntity4.setIsFinished(0);
            goldRewardEntity4.setMultiple(4);
            getGoldRewardEntityDao().save(goldRewardEntity4);


            GoldRewardEntity goldRewardEntity5 = new GoldRewardEntity();
            goldRewardEntity5.setActualGold(0);
            goldRewardEntity5.setTargetGold(10888);
            goldRewardEntity5.setExpectedReward(String.format("%." + 1 + "f", 5.0f));
            goldRewardEntity5.setActualReward("");
            goldRewardEntity5.setDayIndex(5);
            goldRewardEntity5.setIsBack(0);
            goldRewardEntity5.setIsFinished(0);
            goldRewardEntity5.setMultiple(5);
            getGoldRewardEntityDao().save(goldRewardEntity5);

            GoldRewardEntity goldRewardEntity6 = new GoldRewardEntity();
            goldRewardEntity6.setActualGold(0);
            goldRewardEntity6.setTargetGold(11888);
            goldRewardEntity6.setExpectedReward(String.format("%." + 1 + "f", 7.2f));
            goldRewardEntity6.setActualReward("");
            goldRewardEntity6.setDayIndex(6);
            goldRewardEntity6.setIsBack(0);
            goldRewardEntity6.setIsFinished(0);
            goldRewardEntity6.setMultiple(6);
            getGoldRewardEntityDao().save(goldRewardEntity6);

            GoldRewardEntity goldRewardEntity7 = new GoldRewardEntity();
            goldRewardEntity7.setActualGold(0);
            goldRewardEntity7.setTargetGold(12888);
            goldRewardEntity7.setExpectedReward(String.format("%." + 1 + "f", 11.2f));
            goldRewardEntity7.setActualReward("");
            goldRewardEntity7.setDayIndex(7);
            goldRewardEntity7.setIsBack(0);
            goldRewardEntity7.setIsFinished(0);
            goldRewardEntity7.setMultiple(7);
            getGoldRewardEntityDao().save(goldRewardEntity7);

        }
        // Runs the query again so freshly saved rows come back in DayIndex order.
        return build.list();
    }

    /**
     * Picks the ladder day the user is on. It takes the row acted on today first, then the
     * lowest-DayIndex row not yet finished, and 1 when every row is finished or the table is
     * empty. E.g. days 1–2 finished on earlier dates and nothing touched today returns 3.
     */
    public int getCurrentDay() {
        List<GoldRewardEntity> list = new ArrayList<>();
        QueryBuilder<GoldRewardEntity> build = getGoldRewardEntityDao().queryBuilder();
        build.orderAsc(GoldRewardEntityDao.Properties.DayIndex);
        List<GoldRewardEntity> l = build.list();
        for (GoldRewardEntity goldRewardEntity : l) {
            if (DateUtils.getCurrentDate("yyyy-MM-dd").equals(goldRewardEntity.getActionTime())) {
                return goldRewardEntity.getDayIndex();
            }
        }
        for (GoldRewardEntity goldRewardEntity : l) {
            if (0 == goldRewardEntity.getIsFinished()) {
                return goldRewardEntity.getDayIndex();
            }
        }
        return 1;
    }

    /**
     * Uses the same order of choice as getCurrentDay but returns the row itself. Its fallback is
     * the first row whose ActionTime is empty or the literal "null", not IsFinished.
     * getTodayFirstOpenApp blanks ActionTime on unfinished past rows, which is what lets them be
     * found here again. On an empty table the final l.get(0) throws, so the ladder must be seeded
     * first.
     */
    public GoldRewardEntity getCurrentDayGoldRewardEntity() {
        List<GoldRewardEntity> list = new ArrayList<>();
        QueryBuilder<GoldRewardEntity> build = getGoldRewardEntityDao().queryBuilder();
        build.orderAsc(GoldRewardEntityDao.Properties.DayIndex);
        List<GoldRewardEntity> l = build.list();
        for (GoldRewardEntity goldRewardEntity : l) {
            if (DateUtils.getCurrentDate("yyyy-MM-dd").equals(goldRewardEntity.getActionTime())) {
                return goldRewardEntity;
            }
        }
        for (GoldRewardEntity goldRewardEntity : l) {
            if (TextUtils.isEmpty(goldRewardEntity.getActionTime()) || "null".equals(goldRewardEntity.getActionTime())) {
                return goldRewardEntity;
            }
        }
        return l.get(0);
    }

    /**
     * Records at most one sign-in per date and returns the streak length, stored in a single
     * counter row created with 0 on first use. If today has no log, yesterday's log decides:
     * present adds 1, absent restarts at 1. Today's log is then saved, so a second call the same
     * day only reads. E.g. signed yesterday with streak 4 gives 5; skipped yesterday gives 1.
     */
    public int sign(int type) {
        QueryBuilder<SignContinuDayEntity> build = getSignContinuDayEntityDao().queryBuilder();
        List<SignContinuDayEntity> list = build.list();
        if (null == list || list.size() == 0) {
            SignContinuDayEntity signContinuDayEntity = new SignContinuDayEntity();
            signContinuDayEntity.setDayNum(0);
            getSignContinuDayEntityDao().save(signContinuDayEntity);
        }
        QueryBuilder<SignLogEntity> buildLog = getSignLogEntityDao().queryBuilder();
        buildLog.where(SignLogEntityDao.Properties.Time.eq(DateUtils.getCurrentDate("yyyy-MM-dd")));
        List<SignLogEntity> listLog = buildLog.list();
        if (null == listLog || listLog.size() == 0) {
            QueryBuilder<SignLogEntity> buildLogS = getSignLogEntityDao().queryBuilder();
            buildLogS.where(SignLogEntityDao.Properties.Time.eq(DateUtils.subtractionOrAddDay(-1)));
            List<SignLogEntity> listLogS = buildLogS.list();

            // Re-queried so a counter row just created on a first call is included; listC.get(0)
            // relies on that single row coming first.
            List<SignContinuDayEntity> listC = build.list();
            if (null == listLogS || listLogS.size() == 0) {
                listC.get(0).setDayNum(1);
            } else {
                listC.get(0).setDayNum(listC.get(0).getDayNum() + 1);
            }

            getSignContinuDayEntityDao().update(listC.get(0));

            SignLogEntity signLogEntity = new SignLogEntity();
            signLogEntity.setTime(DateUtils.getCurrentDate("yyyy-MM-dd"));
            getSignLogEntityDao().save(signLogEntity);
        }


        // Read back after the update, so on a signing call this returns the new streak.
        List<SignContinuDayEntity> listD = build.list();
        return listD.get(0).getDayNum();
    }


    /**
     * Reads the streak without signing, creating the zero row when absent so the get(0) below
     * always has a row.
     */
    public int getSignContinuDay() {
        QueryBuilder<SignContinuDayEntity> build = getSignContinuDayEntityDao().queryBuilder();
        List<SignContinuDayEntity> list = build.list();
        if (null == list || list.size() == 0) {
            SignContinuDayEntity signContinuDayEntity = new SignContinuDayEntity();
            signContinuDayEntity.setDayNum(0);
            getSignContinuDayEntityDao().save(signContinuDayEntity);
        }

        List<SignContinuDayEntity> listD = build.list();
        return listD.get(0).getDayNum();
    }

    /**
     * Counts today's log rows for one source type. Each obtailnGoldTypeNum call adds one row, so
     * this is how many times that source paid out today, not how much gold it paid.
     */
    public int getObtailnGoldTypeNum(int type) {
        QueryBuilder<GoldObtainLogEntiy> build = getGoldObtainLogEntiyDao().queryBuilder();
        build.where(GoldObtainLogEntiyDao.Properties.Time.eq(DateUtils.getCurrentDate("yyyy-MM-dd"))).where(GoldObtainLogEntiyDao.Properties.ObtailnType.eq(type));
        List<GoldObtainLogEntiy> list = build.list();
        if (null == list) {
            return 0;
        }
        return list.size();
    }

    /**
     * Logs one gold award, then refreshes everything derived from it: today's ladder row, the
     * single type-18 bonus row per date, and the cash milestone records. Only type 11 rows keep
     * the caller's index, and Remart is always set equal to the type.
     */
    public void obtailnGoldTypeNum(int type, int num, int isDouble, int index) {
        GoldObtainLogEntiy goldObtainLogEntiy = new GoldObtainLogEntiy();
        goldObtainLogEntiy.setGoldNum(num);
        goldObtainLogEntiy.setObtailnType(type);
        goldObtainLogEntiy.setRemart(type);
        goldObtainLogEntiy.setTime(DateUtils.getCurrentDate("yyyy-MM-dd"));
        goldObtainLogEntiy.setIsDouble(isDouble);
        if (type == 11) {
            goldObtainLogEntiy.setIndex(index);
        }
        getGoldObtainLogEntiyDao().save(goldObtainLogEntiy);

        // Today's total leaves out type 18, so the bonus written below never counts toward the
        // target it rewards.
        int n = todayGoldNum();
        // Stamping ActionTime with today ties this row to the date, so getCurrentDay and
        // getCurrentDayGoldRewardEntity return the same row for the rest of the day.
        GoldRewardEntity goldRewardEntity = getCurrentDayGoldRewardEntity();
        goldRewardEntity.setActionTime(DateUtils.getCurrentDate("yyyy-MM-dd"));
        goldRewardEntity.setActualGold(n);
        if (n >= goldRewardEntity.getTargetGold()) {//达标
            // E.g. n = 5000 gives "0.5"; both branches below then replace it with a two-decimal
            // figure.
            goldRewardEntity.setActualReward(String.format("%." + 1 + "f", n / 10000.0f));
            goldRewardEntity.setFinishTime(DateUtils.getCurrentDate("yyyy-MM-dd"));
            goldRewardEntity.setIsFinished(1);
            // Only one type-18 row is kept per date. The first time the target is met it is
            // created and UpToStandardEvent is posted; later awards on the same day rewrite its
            // gold to the new n × Multiple without posting again.
            QueryBuilder<GoldObtainLogEntiy> buildinfo = getGoldObtainLogEntiyDao().queryBuilder();
            buildinfo.where(GoldObtainLogEntiyDao.Properties.Time.eq(DateUtils.getCurrentDate("yyyy-MM-dd"))).where(GoldObtainLogEntiyDao.Properties.ObtailnType.eq(18));
            List<GoldObtainLogEntiy> result = buildinfo.list();
            if (null == result || result.size() == 0) {
                //达标了发奖励id 18
                GoldObtainLogEntiy goldObtainLogEntiyS = new GoldObtainLogEntiy();
                goldObtainLogEntiyS.setGoldNum(n * goldRewardEntity.getMultiple());
                // E.g. n = 5000 and Multiple 2 give bonus gold 10000 and ActualReward "1.50". The
                // product 5000 × 3 = 15000 is computed as an int before the float division.
                goldRewardEntity.setActualReward(String.format("%." + 2 + "f", n * (goldRewardEntity.getMultiple() + 1) / 10000.0f));
                goldObtainLogEntiyS.setObtailnType(18);
                goldObtainLogEntiyS.setRemart(18);
                goldObtainLogEntiyS.setTime(DateUtils.getCurrentDate("yyyy-MM-dd"));
                getGoldObtainLogEntiyDao().save(goldObtainLogEntiyS);
                // Read after the bonus row is saved; type 18 is excluded from the sum, so todayNum
                // still equals n.
                int todayNum = todayGoldNum();
                int currentD = getCurrentDay();
                EventBus.getDefault().post(new UpToStandardEvent(currentD, todayNum));
            } else {
                GoldObtainLogEntiy goldObtainLogEntiyS = result.get(0);
                goldObtainLogEntiyS.setGoldNum(n * goldRewardEntity.getMultiple());
                goldObtainLogEntiyS.setObtailnType(18);
                goldObtainLogEntiyS.setRemart(18);
                goldRewardEntity.setActualReward(String.format("%." + 2 + "f", n * (goldRewardEntity.getMultiple() + 1) / 10000.0f));
                goldObtainLogEntiyS.setTime(DateUtils.getCurrentDate("yyyy-MM-dd"));
                getGoldObtainLogEntiyDao().update(goldObtainLogEntiyS);
            }
        }
        // Saved whether or not the target was met, so ActualGold follows every award.
        getGoldRewardEntityDao().update(goldRewardEntity);


        // Lifetime gold, bonus rows included, divided by 10000 with integer division: 123456 gives
        // 12. Only the highest threshold reached is checked, so a jump from 4 to 12 records 10 and
        // skips 5. Each milestone is saved and announced through UserMoneyEvent only the first
        // time it is found missing.
        int money = totalGoldNum() / 10000;
        QueryBuilder<UserMoneyEntiy> builder = getUserMoneyEntiyDao().queryBuilder();
        if (money >= 40) {//查询40元

            List<UserMoneyEntiy> listMoney = builder.where(UserMoneyEntiyDao.Properties.Money.eq(40)).list();
            if (listMoney == null || listMoney.size() == 0) {
                getUserMoneyEntiyDao().save(new UserMoneyEntiy(40));
                EventBus.getDefault().post(new UserMoneyEvent(40));
            }

        } else if (money >= 30) {//查询30元

            List<UserMoneyEntiy> listMoney = builder.where(UserMoneyEntiyDao.Properties.Money.eq(30)).list();
            if (listMoney == null || listMoney.size() == 0) {
                getUserMoneyEntiyDao().save(new UserMoneyEntiy(30));
                EventBus.getDefault().post(new UserMoneyEvent(30));
            }

        } else if (money >= 28) {//查询28元

            List<UserMoneyEntiy> listMoney = builder.where(UserMoneyEntiyDao.Properties.Money.eq(28)).list();
            if (listMoney == null || listMoney.size() == 0) {
                getUserMoneyEntiyDao().save(new UserMoneyEntiy(28));
                EventBus.getDefault().post(new UserMoneyEvent(28));
            }

        } else if (money >= 25) {//查询25元

            List<UserMoneyEntiy> listMoney = builder.where(UserMoneyEntiyDao.Properties.Money.eq(25)).list();
            if (listMoney == null || listMoney.size() == 0) {
                getUserMoneyEntiyDao().save(new UserMoneyEntiy(25));
                EventBus.getDefault().post(new UserMoneyEvent(25));
            }

        } else if (money >= 20) {//查询20元

            List<UserMoneyEntiy> listMoney = builder.where(UserMoneyEntiyDao.Properties.Money.eq(20)).list();
            if (listMoney == null || listMoney.size() == 0) {
                getUserMoneyEntiyDao().save(new UserMoneyEntiy(20));
                EventBus.getDefault().post(new UserMoneyEvent(20));
            }
        } else if (money >= 10) {//查询10元

            List<UserMoneyEntiy> listMoney = builder.where(UserMoneyEntiyDao.Properties.Money.eq(10)).list();
            if (listMoney == null || listMoney.size() == 0) {
                getUserMoneyEntiyDao().save(new UserMoneyEntiy(10));
                EventBus.getDefault().post(new UserMoneyEvent(10));
            }

        } else if (money >= 5) {//查询5元
            List<UserMoneyEntiy> listMoney = builder.where(UserMoneyEntiyDao.Properties.Money.eq(5)).list();
            if (listMoney == null || listMoney.size() == 0) {
                getUserMoneyEntiyDao().save(new UserMoneyEntiy(5));
                EventBus.getDefault().post(new UserMoneyEvent(5));
            }

        }


    }

    /**
     * Sums today's gold, leaving out types 18, 0 and 22; obtailnGoldTypeNum compares this figure
     * with the ladder target.
     */
    public int todayGoldNum() {
        QueryBuilder<GoldObtainLogEntiy> build = getGoldObtainLogEntiyDao().queryBuilder();
        build.where(GoldObtainLogEntiyDao.Properties.Time.eq(DateUtils.getCurrentDate("yyyy-MM-dd")))
                .where(GoldObtainLogEntiyDao.Properties.ObtailnType.notEq(18))
                .where(GoldObtainLogEntiyDao.Properties.ObtailnType.notEq(0))
                .where(GoldObtainLogEntiyDao.Properties.ObtailnType.notEq(22));
        List<GoldObtainLogEntiy> list = build.list();
        int num = 0;
        for (GoldObtainLogEntiy goldObtainLogEntiy : list) {
            num += goldObtainLogEntiy.getGoldNum();
        }
        return num;
    }

    /**
     * Sums GoldNum over every log row of every date and type, bonus rows included;
     * obtailnGoldTypeNum divides it into the cash milestones.
     */
    public Integer totalGoldNum() {
        QueryBuilder<GoldObtainLogEntiy> build = getGoldObtainLogEntiyDao().queryBuilder();
        List<GoldObtainLogEntiy> list = build.list();
        Integer num = 0;
        for (GoldObtainLogEntiy goldObtainLogEntiy : list) {
            num += goldObtainLogEntiy.getGoldNum();
        }
        return num;
    }

    /**
     * Returns 2 after rolling the ladder back, 1 if today has no first-open row, and 0 otherwise.
     * It only reads the open log and never writes it; saveodayFirstOpenApp does the writing, so
     * every call today returns 1 until that method runs.
     */
    public int getTodayFirstOpenApp() {
        List<GoldRewardEntity> list = new ArrayList<>();
        QueryBuilder<GoldRewardEntity> build = getGoldRewardEntityDao().queryBuilder();
        list = build.list();

        // The highest finished day decides whether a gap has broken the run.
        List<GoldRewardEntity> listfinish = getGoldRewardEntityDao().queryBuilder().where(GoldRewardEntityDao.Properties.IsFinished.eq(1)).orderDesc(GoldRewardEntityDao.Properties.DayIndex).list();
        if (null != listfinish && listfinish.size() > 0) {
            //查找出最后一次登陆距离当前时间是否大于1天
            GoldRewardEntity goldRewardEntity = listfinish.get(0);
            // A gap means that day's ActionTime is neither today nor yesterday, and day 1 is never
            // rolled back. E.g. day 3 finished three days ago triggers the rollback; day 3
            // finished yesterday is kept.
            if (goldRewardEntity.getDayIndex() > 1 && !DateUtils.getCurrentDate("yyyy-MM-dd").equals(goldRewardEntity.getActionTime()) && !goldRewardEntity.getActionTime().equals(DateUtils.subtractionOrAddDay(-1))) {
                //回退天数，判断回退的是否回退过了
                List<GoldRewardEntity> listRetract = getGoldRewardEntityDao().queryBuilder().where(GoldRewardEntityDao.Properties.IsBack.eq(1)).list();
                if (null == listRetract || 0 == listRetract.size()) {
                    goldRewardEntity.setIsBack(1);
                    goldRewardEntity.setActionTime("");
                    goldRewardEntity.setFinishTime("");
                    goldRewardEntity.setIsFinished(0);
                    goldRewardEntity.setActualGold(0);
                    goldRewardEntity.setActualReward("");
                    getGoldRewardEntityDao().update(goldRewardEntity);


                    // Clears that day and every later one from the list read at the top. E.g.
                    // rolling back from day 3 resets days 3–7 while days 1–2 stay finished, so the
                    // user resumes on day 3.
                    for (GoldRewardEntity goldRewardEntityCh : list) {
                        if (goldRewardEntityCh.getDayIndex() >= goldRewardEntity.getDayIndex()) {
                            goldRewardEntityCh.setActionTime("");
                            goldRewardEntityCh.setFinishTime("");
                            goldRewardEntityCh.setIsFinished(0);
                            goldRewardEntityCh.setActualGold(0);
                            goldRewardEntityCh.setActualReward("");
                            getGoldRewardEntityDao().update(goldRewardEntityCh);
                        }
                    }


                    return 2;
                }
            }
        }


        // Unfinished rows last touched on an earlier date lose their partial gold, so a day left
        // incomplete starts over; rows touched today keep their progress.
        for (GoldRewardEntity goldRewardEntity : build.list()) {
            if (0 == goldRewardEntity.getIsFinished() && !DateUtils.getCurrentDate("yyyy-MM-dd").equals(goldRewardEntity.getActionTime())) {
                goldRewardEntity.setActionTime("");
                goldRewardEntity.setFinishTime("");
                goldRewardEntity.setIsFinished(0);
                goldRewardEntity.setActualGold(0);
                goldRewardEntity.setActualReward("");
                getGoldRewardEntityDao().update(goldRewardEntity);

            }
        }


        QueryBuilder<FirstOpenAppLogEntity> builderLog = getFirstOpenAppLogEntityDao().queryBuilder();
        builderLog.where(FirstOpenAppLogEntityDao.Properties.Time.eq(DateUtils.getCurrentDate("yyyy-MM-dd")));
        List<FirstOpenAppLogEntity> listLog = builderLog.list();
        if (null == listLog || listLog.size() == 0) {
            return 1;
        }

        return 0;
    }

    /**
     * Marks today as opened so getTodayFirstOpenApp returns 0 afterwards. Calling it again adds
     * another row for the same date, which changes the row count but not that result.
     */
    public void saveodayFirstOpenApp() {
        FirstOpenAppLogEntity firstOpenAppLogEntity = new FirstOpenAppLogEntity();
        firstOpenAppLogEntity.setTime(DateUtils.getCurrentDate("yyyy-MM-dd"));
        getFirstOpenAppLogEntityDao().save(firstOpenAppLogEntity);
    }

    /**
     * Today's type-11 rows; obtailnGoldTypeNum stores the caller's index on these, so a caller can
     * tell which indexes were already taken.
     */
    public List<GoldObtainLogEntiy> getTodayRedRnvelopeMeeting() {
        QueryBuilder<GoldObtainLogEntiy> build = getGoldObtainLogEntiyDao().queryBuilder();
        build.where(GoldObtainLogEntiyDao.Properties.Time.eq(DateUtils.getCurrentDate("yyyy-MM-dd"))).where(GoldObtainLogEntiyDao.Properties.ObtailnType.eq(11));
        return build.list();
    }

    /**
     * Builds nine task states from today's log. List position i holds task i+1, with receipt and
     * progress derived only from rows whose IsDouble is 0.
     */
    public List<TaskEntity> getFinshedTask() {
        List<Integer> idSource = new ArrayList<>();
        idSource.add(1);
        idSource.add(2);
        idSource.add(3);
        idSource.add(4);
        idSource.add(5);
        idSource.add(6);
        idSource.add(7);
        List<TaskEntity> list = new ArrayList<>();


        TaskEntity task1 = new TaskEntity();
        TaskEntity task2 = new TaskEntity();
        TaskEntity task3 = new TaskEntity();
        TaskEntity task4 = new TaskEntity();
        TaskEntity task5 = new TaskEntity();
        TaskEntity task6 = new TaskEntity();
        TaskEntity task7 = new TaskEntity();
        TaskEntity task8 = new TaskEntity();
        TaskEntity task9 = new TaskEntity();

        QueryBuilder<GoldObtainLogEntiy> build = getGoldObtainLogEntiyDao().queryBuilder();
        // Rows logged with isDouble 1 are left out, so doubled payouts neither add progress nor
        // mark a task as received.
        build.where(build.and(GoldObtainLogEntiyDao.Properties.IsDouble.eq("0"), GoldObtainLogEntiyDao.Properties.Time.eq(DateUtils.getCurrentDate("yyyy-MM-dd"))));

        List<GoldObtainLogEntiy> listAll = build.list();
        for (GoldObtainLogEntiy goldObtainLogEntiy : listAll) {
            // types 1-9 mark a task's reward as received
            if (goldObtainLogEntiy.getObtailnType() == 1) {
                // Task 1 treats its receipt row as one unit of progress, and any type-10 rows in
                // this loop add on top of that.
                task1.setFinishedNum(1);
                task1.setIsReceive(1);
            }
            if (goldObtainLogEntiy.getObtailnType() == 2) {
                task2.setIsReceive(1);
            }
            if (goldObtainLogEntiy.getObtailnType() == 3) {
                task3.setIsReceive(1);
            }
            if (goldObtainLogEntiy.getObtailnType() == 4) {
                task4.setIsReceive(1);
            }
            if (goldObtainLogEntiy.getObtailnType() == 5) {
                task5.setIsReceive(1);
            }
            if (goldObtainLogEntiy.getObtailnType() == 6) {
                task6.setIsReceive(1);
            }
            if (goldObtainLogEntiy.getObtailnType() == 7) {
                task7.setIsReceive(1);
            }
            if (goldObtainLogEntiy.getObtailnType() == 8) {
                task8.setIsReceive(1);
            }
            if (goldObtainLogEntiy.getObtailnType() == 9) {
                task9.setIsReceive(1);
            }


            // types 10-17 count a task's progress
            if (goldObtainLogEntiy.getObtailnType() == 10) {
                // Type 12 matches no branch, and tasks 8 and 9 never gain progress in this loop,
                // only receipt.
                task1.setFinishedNum(task1.getFinishedNum() + 1);
            }
            if (goldObtainLogEntiy.getObtailnType() == 11) {
                task2.setFinishedNum(task2.getFinishedNum() + 1);
            }
            if (goldObtainLogEntiy.getObtailnType() == 13) {
                task3.setFinishedNum(task3.getFinishedNum() + 1);
            }
            if (goldObtainLogEntiy.getObtailnType() == 14) {
                task4.setFinishedNum(task4.getFinishedNum() + 1);
            }
            if (goldObtainLogEntiy.getObtailnType() == 15) {
                task5.setFinishedNum(task5.getFinishedNum() + 1);
            }
            if (goldObtainLogEntiy.getObtailnType() == 16) {
                task6.setFinishedNum(task6.getFinishedNum() + 1);
            }
            if (goldObtainLogEntiy.getObtailnType() == 17) {
                task7.setFinishedNum(task7.getFinishedNum() + 1);
            }

        }
        QueryBuilder<GoldObtainLogEntiy> build2 = getGoldObtainLogEntiyDao().queryBuilder();
        // Any type-10 row dated today, whatever its IsDouble, sets task 1's count to exactly 1 and
        // overrides the loop's sum. E.g. three type-10 rows give 1, not 3.
        build2.where(build.and(GoldObtainLogEntiyDao.Properties.ObtailnType.eq(10), GoldObtainLogEntiyDao.Properties.Time.eq(DateUtils.getCurrentDate("yyyy-MM-dd"))));
        if (build2.list().size() != 0)
            task1.setFinishedNum(1);

        // The order is fixed: position 0 holds task 1 through position 8 holding task 9.
        list.add(task1);
        list.add(task2);
        list.add(task3);
        list.add(task4);
        list.add(task5);
        list.add(task6);
        list.add(task7);
        list.add(task8);
        list.add(task9);

        return list;
    }


    private WalletMoneyPersonDao getWalletMoneyPersonDao() {
        return getDaoSession().getWalletMoneyPersonDao();
    }

    private void initDataDao() {
        // greenDAO's DevOpenHelper drops and recreates all tables when the schema version changes,
        // so stored rows do not survive such an upgrade.
        DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(mContext, "hub.db");
        SQLiteDatabase sqLiteDatabase = helper.getWritableDatabase();
        DaoMaster daoMaster = new DaoMaster(sqLiteDatabase);
        // One session serves the whole app, and its identity scope caches loaded entities; that is
        // why some getters call detachAll or clear before querying.
        daoSession = daoMaster.newSession();
    }

    /**
     * Inserts through the session, which routes the object to the HubNotes DAO by its class.
     */
    public void insertHub(HubNotes hub) {
        getDaoSession().insert(hub);
    }

    /**
     * Returns the notes newest first by Datetime.
     */
    public List<HubNotes> getList() {
        List<HubNotes> list = new ArrayList<>();
        QueryBuilder<HubNotes> builder = getHubDao().queryBuilder();
        builder.orderDesc(HubNotesDao.Properties.Datetime);
        return builder.list();
    }

    /**
     * Returns today's step total, or 0 when nothing has been recorded for today.
     */
    public int getCurrentStep() {
        QueryBuilder<ChangeStep> builder = getChangeStepDao().queryBuilder();
        builder.where(ChangeStepDao.Properties.Date.eq(DateUtils.getCurrentDate("yyyy-MM-dd")));
        List<ChangeStep> list = builder.list();
        if (null != list && list.size() != 0)
            return list.get(0).getStep();
        return 0;
    }

    /**
     * Ensures today's reward row exists, creating it with zero views. unique() expects at most one
     * row per date, and every insert path in this class checks for an existing row first.
     */
    public int getWatchVideo() {
        RewardResult rewardResult = getRewardResultDao().queryBuilder().where(RewardResultDao.Properties.DateTime.eq(DateUtils.getCurrentDate("yyyy-MM-dd"))).unique();
        if (null == rewardResult) {
            rewardResult = new RewardResult();
            rewardResult.setDateTime(DateUtils.getCurrentDate("yyyy-MM-dd"));
            rewardResult.setWatchVideo(0);
            getRewardResultDao().insert(rewardResult);
            return 0;
        } else {
            return rewardResult.getWatchVideo();
        }
    }

    /**
     * Called for each watched reward video (scManager.addWatchVideoCount); getWatchVideo makes
     * today's row first.
     */
    public void addWatchVideo() {
        getWatchVideo();
        // This query cannot return null only because getWatchVideo ran first and created the row.
        RewardResult rewardResult = getRewardResultDao().queryBuilder().where(RewardResultDao.Properties.DateTime.eq(DateUtils.getCurrentDate("yyyy-MM-dd"))).unique();
        rewardResult.setWatchVideo(rewardResult.getWatchVideo() + 1);
        getRewardResultDao().update(rewardResult);
    }

    /**
     * Adds to today's count rather than replacing it: calls with 300 and then 200 leave 500.
     */
    public void setCurrentStep(int step) {
        QueryBuilder<ChangeStep> builder = getChangeStepDao().queryBuilder();
        builder.where(ChangeStepDao.Properties.Date.eq(DateUtils.getCurrentDate("yyyy-MM-dd")));
        List<ChangeStep> list = builder.list();
        if (null != list && list.size() != 0) {
            list.get(0).setStep(list.get(0).getStep() + step);
            getChangeStepDao().update(list.get(0));
        } else {
            ChangeStep changeStep = new ChangeStep();
            changeStep.setDate(DateUtils.getCurrentDate("yyyy-MM-dd"));
            changeStep.setStep(step);
            getChangeStepDao().insert(changeStep);
        }
    }

    //卡片管理
    public List<Card> getCards(String date) {
        // Detaching makes the query build fresh Card objects from the database instead of
        // returning cached ones a caller may have changed without saving.
        getCardDao().detachAll();
        QueryBuilder<Card> builder = getCardDao().queryBuilder();
        builder.where(CardDao.Properties.DateTime.eq(date));
        // Sorted by Status ascending, so cards with status 0 come first.
        builder.orderAsc(CardDao.Properties.Status);
        List<Card> cards = builder.list();
        if (null != cards && 0 != cards.size()) {
            return cards;
        }
        List<Card> list = new ArrayList<>();
        // Creates the date's ten cards on first request. Each takes a random image path from
        // sources, a random reward from iconNumber and a nine-cell grid from createIconGrid. An
        // empty sources list makes nextInt(0) throw IllegalArgumentException.
        for (int i = 0; i < 10; i++) {
            Card card = new Card();
            card.setDateTime(date);
            card.setCardResource(sources.get(new Random().nextInt(sources.size())));
            card.setStatus(0);
            card.setRewardType(1);
            card.setRewardNumber(iconNumber.get(new Random().nextInt(iconNumber.size())));
            card.setGridView(createIconGrid());
            list.add(card);
        }
        // Inserted in one transaction, so a date gets all ten cards or none.
        getCardDao().insertInTx(list);
        return list;
    }

    /**
     * UseCardEvent is posted after the save, so listeners that re-read cards see the update.
     */
    public void updateCard(Card card) {
        getCardDao().update(card);
        EventBus.getDefault().post(new UseCardEvent());
    }


    /**
     * Builds nine random digits 0–8 joined by dashes, e.g. "3-8-0-5-8-1-7-2-4". The counter x
     * tracks how many 8s have been drawn; once it reaches 2 only 0–7 can follow, so a grid holds
     * at most two 8s.
     */
    public String createIconGrid() {
        String gridView = "";
        int x = 0;
        for (int i = 0; i < 9; i++) {
            int s = 0;
            Random random = new Random();
            if (x == 2) {
                s = random.nextInt(8);
            } else {
                s = random.nextInt(9);
            }

            if (s == 8) {
                x++;
            }

            gridView += s;
            if (i != 8) {
                gridView += "-";
            }

        }
        return gridView;
    }

    /**
     * Follows the same rule as createIconGrid: nine dash-separated digits with at most two 8s.
     */
    public String createMoneyGrid() {
        String gridView = "";
        int x = 0;
        for (int i = 0; i < 9; i++) {
            int s = 0;
            Random random = new Random();
            if (x == 2) {
                s = random.nextInt(8);
            } else {
                s = random.nextInt(9);
            }

            if (s == 8) {
                x++;
            }

            gridView += s;
            if (i != 8) {
                gridView += "-";
            }

        }
        return gridView;
    }


    /**
     * Returns false when today has no reward row yet, without creating one.
     */
    public boolean getSignByDay() {
        RewardResult rewardResult = getRewardResultDao().queryBuilder().where(RewardResultDao.Properties.DateTime.eq(DateUtils.getCurrentDate("yyyy-MM-dd"))).unique();
        if (null == rewardResult)
            return false;
        return rewardResult.getSing();
    }

    /**
     * Upserts today's row, changing only the Sing flag and leaving the other counters as stored.
     */
    public void setSignByDay(boolean rewardDone) {
        RewardResult rewardResult = getRewardResultDao().queryBuilder().where(RewardResultDao.Properties.DateTime.eq(DateUtils.getCurrentDate("yyyy-MM-dd"))).unique();
        if (null == rewardResult) {
            rewardResult = new RewardResult();
            rewardResult.setDateTime(DateUtils.getCurrentDate("yyyy-MM-dd"));
            rewardResult.setSing(rewardDone);
            getRewardResultDao().insert(rewardResult);
        } else {
            rewardResult.setSing(rewardDone);
            getRewardResultDao().update(rewardResult);
        }
    }

    /**
     * Upserts today's row, changing only the Reward flag.
     */
    public void setRewardByDay(boolean rewardDone) {
        RewardResult rewardResult = getRewardResultDao().queryBuilder().where(RewardResultDao.Properties.DateTime.eq(DateUtils.getCurrentDate("yyyy-MM-dd"))).unique();
        if (null == rewardResult) {
            rewardResult = new RewardResult();
            rewardResult.setDateTime(DateUtils.getCurrentDate("yyyy-MM-dd"));
            rewardResult.setReward(rewardDone);
            getRewardResultDao().insert(rewardResult);
        } else {
            rewardResult.setReward(rewardDone);
            getRewardResultDao().update(rewardResult);
        }
    }

    /**
     * Counts icon rewards for today, starting at 1 when this call creates the row.
     */
    public void addIconRewardByDay() {
        RewardResult rewardResult = getRewardResultDao().queryBuilder().where(RewardResultDao.Properties.DateTime.eq(DateUtils.getCurrentDate("yyyy-MM-dd"))).unique();
        if (null == rewardResult) {
            rewardResult = new RewardResult();
            rewardResult.setDateTime(DateUtils.getCurrentDate("yyyy-MM-dd"));
            rewardResult.setIconReward(1);
            getRewardResultDao().insert(rewardResult);
        } else {
            rewardResult.setIconReward(rewardResult.getIconReward() + 1);
            getRewardResultDao().update(rewardResult);
        }
    }

    /**
     * Counts money rewards for today, starting at 1 when this call creates the row;
     * getMoneyRewardByDay reads the count.
     */
    public void addMoneyRewardByDay() {
        RewardResult rewardResult = getRewardResultDao().queryBuilder().where(RewardResultDao.Properties.DateTime.eq(DateUtils.getCurrentDate("yyyy-MM-dd"))).unique();
        if (null == rewardResult) {
            rewardResult = new RewardResult();
            rewardResult.setDateTime(DateUtils.getCurrentDate("yyyy-MM-dd"));
            rewardResult.setMoneyReward(1);
            getRewardResultDao().insert(rewardResult);
        } else {
            rewardResult.setMoneyReward(rewardResult.getMoneyReward() + 1);
            getRewardResultDao().update(rewardResult);
        }
    }

    /**
     * Returns 0 when today has no reward row, without creating one.
     */
    public int getMoneyRewardByDay() {
        RewardResult rewardResult = getRewardResultDao().queryBuilder().where(RewardResultDao.Properties.DateTime.eq(DateUtils.getCurrentDate("yyyy-MM-dd"))).unique();
        if (null == rewardResult) {
            return 0;
        } else {
            return rewardResult.getMoneyReward();
        }
    }


    /**
     * Assigns one random value per date in 1000–2000 inclusive, because nextInt(1001) yields
     * 0–1000. Later calls that day return the same value, and a stored 0 is treated as unset and
     * redrawn.
     */
    public int getErrorStepByDay() {
        RewardResult rewardResult = getRewardResultDao().queryBuilder().where(RewardResultDao.Properties.DateTime.eq(DateUtils.getCurrentDate("yyyy-MM-dd"))).unique();
        if (null == rewardResult) {
            int error_step = new Random().nextInt(1001) + 1000;
            rewardResult = new RewardResult();
            rewardResult.setDateTime(DateUtils.getCurrentDate("yyyy-MM-dd"));
            rewardResult.setError_step(error_step);
            getRewardResultDao().insert(rewardResult);
            return error_step;
        } else {
            if (rewardResult.getError_step() == 0) {
                int error_step = new Random().nextInt(1001) + 1000;
                rewardResult.setError_step(error_step);
                getRewardResultDao().update(rewardResult);
                return error_step;
            }
            return rewardResult.getError_step();
        }
    }

    /**
     * Returns the single timer row, creating it on first use with eight stages. Their durations
     * are stored in seconds: 5, 10, 30 and 60 minutes, then 3, 6, 9 and 12 hours.
     */
    public RedEnvelopes getRedEnvelopes() {

        RedEnvelopes redEnvelopes = getRedEnvelopesDao().queryBuilder().unique();
        if (null == redEnvelopes) {
            redEnvelopes = new RedEnvelopes();
            //状态
            redEnvelopes.setStepOne(0L);
            redEnvelopes.setStepOneTime(5 * 60L);
            //状态
            redEnvelopes.setStepTwo(0L);
            redEnvelopes.setStepTwoTime(10 * 60L);
            //状态
            redEnvelopes.setStepThree(0L);
            redEnvelopes.setStepThreeTime(30 * 60L);
            //状态
            redEnvelopes.setStepFour(0L);
            redEnvelopes.setStepFourTime(60 * 60L);
            //状态
            redEnvelopes.setStepFive(0L);
            redEnvelopes.setStepFiveTime(3 * 60 * 60L);
            //状态
            redEnvelopes.setStepSix(0L);
            redEnvelopes.setStepSixTime(6 * 60 * 60L);
            //状态
            redEnvelopes.setStepSeven(0L);
            redEnvelopes.setStepSevenTime(9 * 60 * 60L);
            //状态
            redEnvelopes.setStepEight(0L);
            redEnvelopes.setStepEightTime(12 * 60 * 60L);

            redEnvelopes.setCountOne(0L);
            redEnvelopes.setCountTwo(0L);
            redEnvelopes.setCountThree(0L);
            redEnvelopes.setCountFour(0L);
            redEnvelopes.setCountFive(0L);
            redEnvelopes.setCountSix(0L);
            redEnvelopes.setCountSeven(0L);
            redEnvelopes.setCountEight(0L);
            getRedEnvelopesDao().insert(redEnvelopes);
        }
        // Read again so the creation path and the existing path return the stored row. Each
        // running stage, meaning a non-zero Step value, is then turned into seconds left, measured
        // from its Cur value read as milliseconds.
        redEnvelopes = getRedEnvelopesDao().queryBuilder().unique();
        long current = System.currentTimeMillis();
        if (redEnvelopes.getStepOne() != 0L) {
            // E.g. StepOneTime 300 and a start 120 s ago give StepOne 180. Once more than 300 s
            // have passed it becomes 0, which also means not running. At exactly 300 s the else
            // branch stores 0 as well.
            if ((current - redEnvelopes.getStepOneCur()) / 1000L - redEnvelopes.getStepOneTime() > 0L) {
                redEnvelopes.setStepOne(0L);
            } else {
                redEnvelopes.setStepOne(redEnvelopes.getStepOneTime() - (current - redEnvelopes.getStepOneCur()) / 1000L);
            }
        }
        if (redEnvelopes.getStepTwo() != 0L) {
            if ((current - redEnvelopes.getStepTwoCur()) / 1000L - redEnvelopes.getStepTwoTime() > 0L) {
                redEnvelopes.setStepTwo(0L);
            } else {
                redEnvelopes.setStepTwo(redEnvelopes.getStepTwoTime() - (current - redEnvelopes.getStepTwoCur()) / 1000L);
            }
        }
        if (redEnvelopes.getStepThree() != 0L) {
            if ((current - redEnvelopes.getStepThreeCur()) / 1000L - redEnvelopes.getStepThreeTime() > 0L) {
                redEnvelopes.setStepThree(0L);
            } else {
                redEnvelopes.setStepThree(redEnvelopes.getStepThreeTime() - (current - redEnvelopes.getStepThreeCur()) / 1000L);
            }
        }
        if (redEnvelopes.getStepFour() != 0L) {
            if ((current - redEnvelopes.getStepFourCur()) / 1000L - redEnvelopes.getStepFourTime() > 0L) {
                redEnvelopes.setStepFour(0L);
            } else {
                redEnvelopes.setStepFour(redEnvelopes.getStepFourTime() - (current - redEnvelopes.getStepFourCur()) / 1000L);
            }
        }

        if (redEnvelopes.getStepFive() != 0L) {
            if ((current - redEnvelopes.getStepFiveCur()) / 1000L - redEnvelopes.getStepFiveTime() > 0L) {
                redEnvelopes.setStepFive(0L);
            } else {
                redEnvelopes.setStepFive(redEnvelopes.getStepFiveTime() - (current - redEnvelopes.getStepFiveCur()) / 1000L);
            }
        }

        if (redEnvelopes.getStepSix() != 0L) {
            if ((current - redEnvelopes.getStepSixCur()) / 1000L - redEnvelopes.getStepSixTime() > 0L) {
                redEnvelopes.setStepSix(0L);
            } else {
                redEnvelopes.setStepSix(redEnvelopes.getStepSixTime() - (current - redEnvelopes.getStepSixCur()) / 1000L);
            }
        }

        if (redEnvelopes.getStepSeven() != 0L) {
            if ((current - redEnvelopes.getStepSevenCur()) / 1000L - redEnvelopes.getStepSevenTime() > 0L) {
                redEnvelopes.setStepSeven(0L);
            } else {
                redEnvelopes.setStepSeven(redEnvelopes.getStepSevenTime() - (current - redEnvelopes.getStepSevenCur()) / 1000L);
            }
        }


        if (redEnvelopes.getStepEight() != 0L) {
            if ((current - redEnvelopes.getStepEightCur()) / 1000L - redEnvelopes.getStepEightTime() > 0L) {
                redEnvelopes.setStepEight(0L);
            } else {
                redEnvelopes.setStepEight(redEnvelopes.getStepEightTime() - (current - redEnvelopes.getStepEightCur()) / 1000L);
            }
        }

        // The remaining times are not saved here; updateRedEnvelopes writes the object back.
        return redEnvelopes;
    }

    public void updateRedEnvelopes(RedEnvelopes redEnvelopes) {
        getRedEnvelopesDao().update(redEnvelopes);
    }


    /**
     * Keeps one row whose Tiem is a countdown in seconds starting at 1800, with four values drawn
     * from NumberHelper.getFloat().
     */
    public WaterIcon getWaterIcon() {
        WaterIcon waterIcon = getWaterIconDao().queryBuilder().unique();
        if (null == waterIcon) {
            waterIcon = new WaterIcon();
            waterIcon.setTiem(1800L);
            waterIcon.setTimeRecord(System.currentTimeMillis());

            waterIcon.setOne(NumberHelper.getFloat());
            waterIcon.setTwo(NumberHelper.getFloat());
            waterIcon.setThree(NumberHelper.getFloat());
            waterIcon.setFour(NumberHelper.getFloat());
            getWaterIconDao().save(waterIcon);
        }
        waterIcon = getWaterIconDao().queryBuilder().unique();
        long current = System.currentTimeMillis();
        // Whole seconds elapsed since the last record. E.g. Tiem 1800 with 600 s elapsed leaves
        // Tiem 1200 and moves TimeRecord to now, so the next call measures from this one.
        long timeRecord = (current - waterIcon.getTimeRecord()) / 1000;
        // When more time has passed than was left, the countdown restarts at 1800 with four new
        // values.
        if (timeRecord > waterIcon.getTiem()) {
            waterIcon.setTiem(1800L);
            waterIcon.setTimeRecord(System.currentTimeMillis());

            waterIcon.setOne(NumberHelper.getFloat());
            waterIcon.setTwo(NumberHelper.getFloat());
            waterIcon.setThree(NumberHelper.getFloat());
            waterIcon.setFour(NumberHelper.getFloat());
            getWaterIconDao().update(waterIcon);
        } else {
            waterIcon.setTiem(waterIcon.getTiem() - timeRecord);
            waterIcon.setTimeRecord(current);
            getWaterIconDao().update(waterIcon);
        }
        // Read again after the save so the caller gets the stored state.
        return getWaterIconDao().queryBuilder().unique();
    }


    /**
     * Returns a count that starts at 2873 and changes at most once per date. On the first call of
     * a new date it drops by a tenth, at least 1, and never below 0: 2873 becomes 2586, 5 becomes
     * 4 since 5 / 10 is 0, and 0 stays 0. Skipped dates add no extra drops.
     */
    public int getWalletMoneyPersonNumber() {
        WalletMoneyPerson walletMoneyPerson = getWalletMoneyPersonDao().queryBuilder().unique();
        if (null == walletMoneyPerson) {
            walletMoneyPerson = new WalletMoneyPerson();
            walletMoneyPerson.setDateTime(DateUtils.getCurrentDate("yyyy-MM-dd"));
            walletMoneyPerson.setPerson(2873);
            getWalletMoneyPersonDao().insert(walletMoneyPerson);
        } else {
            if (!walletMoneyPerson.getDateTime().equalsIgnoreCase(DateUtils.getCurrentDate("yyyy-MM-dd"))) {
                int i = walletMoneyPerson.getPerson() - (walletMoneyPerson.getPerson() / 10 == 0 ? 1 : walletMoneyPerson.getPerson() / 10);
                walletMoneyPerson.setPerson(i < 0 ? 0 : i);
                walletMoneyPerson.setDateTime(DateUtils.getCurrentDate("yyyy-MM-dd"));
                getWalletMoneyPersonDao().update(walletMoneyPerson);
            }
        }
        // Clearing the session cache makes the next query read the stored row rather than a cached
        // object.
        daoSession.clear();
        walletMoneyPerson = getWalletMoneyPersonDao().queryBuilder().unique();
        return walletMoneyPerson.getPerson();
    }


    /**
     * Position 0–3 zeroes one of the four values; any other position changes nothing, though the
     * row is still saved. The row must already exist, as getWaterIcon creates it.
     */
    public WaterIcon resetWaterIcon(int position) {
        WaterIcon waterIcon = getWaterIconDao().queryBuilder().unique();
        switch (position) {
            case 0:
                waterIcon.setOne(0);
                break;
            case 1:
                waterIcon.setTwo(0);
                break;
            case 2:
                waterIcon.setThree(0);
                break;
            case 3:
                waterIcon.setFour(0);
                break;
            default:
                break;
        }
        getWaterIconDao().update(waterIcon);
        return getWaterIconDao().queryBuilder().unique();
    }


    /**
     * A one-second tick: Tiem falls by 1 per call and may reach 0, and a call at 0 restarts at
     * 1800 with new values. E.g. 1 goes to 0, then 0 goes to 1800.
     */
    public WaterIcon updateWaterIconDao(WaterIcon waterIcon) {
        if (waterIcon.getTiem() - 1L >= 0) {
            waterIcon.setTiem(waterIcon.getTiem() - 1);
            getWaterIconDao().update(waterIcon);
        } else {
            waterIcon.setTiem(1800L);
            waterIcon.setTimeRecord(System.currentTimeMillis());

            waterIcon.setOne(NumberHelper.getFloat());
            waterIcon.setTwo(NumberHelper.getFloat());
            waterIcon.setThree(NumberHelper.getFloat());
            waterIcon.setFour(NumberHelper.getFloat());
            getWaterIconDao().update(waterIcon);
        }
        return waterIcon;
    }

    /**
     * Seeds six rows, RankPosition 0 to 5 with StartTime 0, on first use. The returned list is
     * queried again without ordering, unlike setGift's result.
     */
    public List<GiftEntiy> getGift() {
        List<GiftEntiy> list = getGiftEntiyDao().queryBuilder().orderAsc(GiftEntiyDao.Properties.RankPosition).list();
        if (list.size() == 0) {
            for (int i = 0; i < 6; i++) {
                GiftEntiy giftEntiy = new GiftEntiy();
                giftEntiy.setRankPosition(i);
                giftEntiy.setStartTime(0L);
                getGiftEntiyDao().insert(giftEntiy);
            }
        }
        return getGiftEntiyDao().queryBuilder().list();
    }

    /**
     * detachAll forces fresh Gift objects. Six rows, positions 0–5 with status 0, are created when
     * the table is empty.
     */
    public List<Gift> getGiftData() {
        getGiftDao().detachAll();
        List<Gift> list = getGiftDao().queryBuilder().list();
        if (null == list || list.size() == 0) {
            for (int i = 0; i < 6; i++) {
                Gift gift1 = new Gift();
                gift1.setPosition(i);
                gift1.setStatus(0);
                getGiftDao().insert(gift1);
            }
        }
        return getGiftDao().queryBuilder().list();
    }

    /**
     * Stamps the gift's StartTime with the current milliseconds, then returns all gifts ordered by
     * RankPosition.
     */
    public List<GiftEntiy> setGift(GiftEntiy giftEntiy) {
        giftEntiy.setStartTime(System.currentTimeMillis());
        getGiftEntiyDao().update(giftEntiy);
        return getGiftEntiyDao().queryBuilder().orderAsc(GiftEntiyDao.Properties.RankPosition).list();
    }

    /**
     * Lists the names in an asset folder and prefixes each with the folder and File.separator,
     * giving card plus separator plus name. An empty folder or an IOException gives an empty list.
     */
    private List<String> getPathList(String path) {
        AssetManager assetManager = Sdk.app().getAssets();
        try {
            String[] files = assetManager.list(path);
            if (files.length == 0) {
                return new ArrayList<>(0);
            }
            for (int i = 0; i < files.length; i++) {
                files[i] = path + File.separator + files[i];
            }
            // Arrays.asList wraps the array, so the returned list has a fixed size.
            return Arrays.asList(files);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return new ArrayList<>(0);
    }
}
