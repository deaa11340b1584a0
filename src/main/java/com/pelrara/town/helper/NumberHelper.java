/*
 * Static helpers that pick reward amounts, ad variants and reward timers. Most reward methods read
 * the application's total from TownApplication.getTotalIcon() and find the first band bound it
 * does not exceed (120000, 160000, 200000, 250000 and, in some methods, 280000); later bands give
 * ranges that stay the same or shrink. Most then draw uniformly from that inclusive range with a
 * new Random. The ad methods keep a rotating index in scManager: each call reads it, advances it
 * and writes it back, so every result depends on the calls before it. videoType is shared mutable
 * state that callers must fill before getVideoAdType runs.
 */
package com.pelrara.town.helper;

import com.pelrara.town.BuildConfig;
import com.pelrara.town.TownApplication;
import com.pelrara.town.scManager;
import com.sdk.Sdk;
import com.sdk.SharedPref;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;

public class NumberHelper {
    /**
     * Ad type values cycled by getVideoAdType. It must hold at least one entry before that method
     * runs, because an empty list makes get(0) throw. It is public and static, so any caller can
     * change it between calls.
     */
    public static List<Integer> videoType = new ArrayList<>();

    /**
     * Returns a value from bottom to top, both ends included. Bounds are inclusive, so a total of
     * exactly 120000 still gets 80..280. Example: a total of 150000 gives bottom 40 and top 200,
     * and nextInt(161) + 40 yields 40..200.
     */
    public static int getEggFrenzyIcon() {

        int bottom = 0;
        int top = 0;

        if (TownApplication.getInstance().getTotalIcon() <= 120000) {
            top = 280;
            bottom = 80;
        } else if (TownApplication.getInstance().getTotalIcon() <= 160000) {
            top = 200;
            bottom = 40;
        } else if (TownApplication.getInstance().getTotalIcon() <= 200000) {
            top = 100;
            bottom = 1;
        } else if (TownApplication.getInstance().getTotalIcon() <= 250000) {
            top = 50;
            bottom = 1;
        } else if (TownApplication.getInstance().getTotalIcon() <= 280000) {
            top = 20;
            bottom = 1;
        } else {
            bottom = 1;
            top = 5;
        }

        // nextInt(top - bottom + 1) returns 0..top-bottom, so adding bottom makes both ends
        // reachable. top must stay at least bottom, or nextInt gets a bound below 1 and throws.
        return new Random().nextInt(top - bottom + 1) + bottom;
    }

    /**
     * Uses the same bands as getWheel and getCard. The first two bands both give 100..300, so
     * every total up to 160000 behaves the same.
     */
    public static int getTreeIcon() {
        int bottom = 0;
        int top = 0;

        if (TownApplication.getInstance().getTotalIcon() <= 120000) {
            top = 300;
            bottom = 100;
        } else if (TownApplication.getInstance().getTotalIcon() <= 160000) {
            top = 300;
            bottom = 100;
        } else if (TownApplication.getInstance().getTotalIcon() <= 200000) {
            top = 200;
            bottom = 50;
        } else if (TownApplication.getInstance().getTotalIcon() <= 250000) {
            top = 100;
            bottom = 50;
        } else if (TownApplication.getInstance().getTotalIcon() <= 280000) {
            top = 10;
            bottom = 1;
        } else {
            top = 5;
            bottom = 1;
        }

        return new Random().nextInt(top - bottom + 1) + bottom;
    }

    /**
     * Same bands as getTreeIcon: 1..10 up to 280000 and 1..5 above it.
     */
    public static int getWheel() {
        int bottom = 0;
        int top = 0;

        if (TownApplication.getInstance().getTotalIcon() <= 120000) {
            top = 300;
            bottom = 100;
        } else if (TownApplication.getInstance().getTotalIcon() <= 160000) {
            top = 300;
            bottom = 100;
        } else if (TownApplication.getInstance().getTotalIcon() <= 200000) {
            top = 200;
            bottom = 50;
        } else if (TownApplication.getInstance().getTotalIcon() <= 250000) {
            top = 100;
            bottom = 50;
        } else if (TownApplication.getInstance().getTotalIcon() <= 280000) {
            top = 10;
            bottom = 1;
        } else {
            top = 5;
            bottom = 1;
        }

        return new Random().nextInt(top - bottom + 1) + bottom;
    }

    /**
     * Reads the continue-day count instead of the total. At 4 days or fewer it returns 100, 200 or
     * 400 with equal chance; from 5 days on it always returns 100.
     */
    public static int getRain() {
        List<Integer> list = Arrays.asList(100, 200, 400);

        if (TownApplication.getInstance().getContinueDay() <= 4) {
            return list.get(new Random().nextInt(list.size()));
        } else {
            return 100;
        }


    }


    /**
     * There is no 280000 band here, so any total above 250000 gives 1..5. The starting 10 and 50
     * are always replaced by one of the branches.
     */
    public static int getGift() {
        int top = 50;
        int bottom = 10;

        if (TownApplication.getInstance().getTotalIcon() <= 120000) {
            bottom = 10;
            top = 50;
        } else if (TownApplication.getInstance().getTotalIcon() <= 160000) {
            bottom = 10;
            top = 50;
        } else if (TownApplication.getInstance().getTotalIcon() <= 200000) {
            bottom = 1;
            top = 20;
        } else if (TownApplication.getInstance().getTotalIcon() <= 250000) {
            bottom = 1;
            top = 10;
        } else {
            bottom = 1;
            top = 5;
        }

        return new Random().nextInt(top - bottom + 1) + bottom;
    }

    public static int getCard() {

        // When scManager reports a user count of exactly 1, the fixed 666 is returned before any
        // banding. Otherwise the bands match getTreeIcon.
        if (scManager.getInstance(Sdk.app()).getUserCount() == 1) {
            return 666;
        }

        int bottom = 0;
        int top = 0;

        if (TownApplication.getInstance().getTotalIcon() <= 120000) {
            top = 300;
            bottom = 100;
        } else if (TownApplication.getInstance().getTotalIcon() <= 160000) {
            top = 300;
            bottom = 100;
        } else if (TownApplication.getInstance().getTotalIcon() <= 200000) {
            top = 200;
            bottom = 50;
        } else if (TownApplication.getInstance().getTotalIcon() <= 250000) {
            top = 100;
            bottom = 50;
        } else if (TownApplication.getInstance().getTotalIcon() <= 280000) {
            top = 10;
            bottom = 1;
        } else {
            top = 5;
            bottom = 1;
        }

        return new Random().nextInt(top - bottom + 1) + bottom;
    }


    /**
     * 获取答题奖励次数
     */
    public static int getRewardIcon() {
        // nextInt(9) gives 0..8, so the result is 1..9.
        return new Random().nextInt(9) + 1;
    }

    public static int getPhone() {
        // Always a four-digit number, 1000..9999.
        return new Random().nextInt(9000) + 1000;
    }

    public static int getTask() {
        // nextInt(61) + 40 gives 40..100 inclusive.
        return new Random().nextInt(61) + 40;
    }

    /**
     * BigDecimal.valueOf(count, 4) treats count as an unscaled value with four decimal places,
     * which divides it by 10000. The result is then rounded half up to two places and turned into
     * a double. Example: 12345 becomes 1.2345 and then 1.23; 12350 becomes 1.235 and then 1.24.
     */
    public static double getMoney(int count) {
        return BigDecimal.valueOf(count, 4).setScale(2,
                BigDecimal.ROUND_HALF_UP).doubleValue();
    }


    /**
     * Position 0 always gives 1..5. Positions 1 to 5 use one range for every total up to 250000
     * (5..10, 10..20, 1..20, 1..50 and 1..100) and 1..5 above it. Any other position leaves top
     * and bottom at 0, so nextInt(1) returns 0 and the method returns 0.
     */
    public static int getGift(int position) {
        int top = 0;
        int bottom = 0;

        switch (position) {
            case 0:
                bottom = 1;
                top = 5;
                break;
            case 1:
                if (TownApplication.getInstance().getTotalIcon() <= 120000) {
                    bottom = 5;
                    top = 10;
                } else if (TownApplication.getInstance().getTotalIcon() <= 160000) {
                    bottom = 5;
                    top = 10;
                } else if (TownApplication.getInstance().getTotalIcon() <= 200000) {
                    bottom = 5;
                    top = 10;
                } else if (TownApplication.getInstance().getTotalIcon() <= 250000) {
                    bottom = 5;
                    top = 10;
                } else {
                    bottom = 1;
                    top = 5;
                }

                break;
            case 2:
                if (TownApplication.getInstance().getTotalIcon() <= 120000) {
                    bottom = 10;
                    top = 20;
                } else if (TownApplication.getInstance().getTotalIcon() <= 160000) {
                    bottom = 10;
                    top = 20;
                } else if (TownApplication.getInstance().getTotalIcon() <= 200000) {
                    bottom = 10;
                    top = 20;
                } else if (TownApplication.getInstance().getTotalIcon() <= 250000) {
                    bottom = 10;
                    top = 20;
                } else {
                    bottom = 1;
                    top = 5;
                }
                break;
            case 3:
                if (TownApplication.getInstance().getTotalIcon() <= 120000) {
                    bottom = 1;
                    top = 20;
                } else if (TownApplication.getInstance().getTotalIcon() <= 160000) {
                    bottom = 1;
                    top = 20;
                } else if (TownApplication.getInstance().getTotalIcon() <= 200000) {
                    bottom = 1;
                    top = 20;
                } else if (TownApplication.getInstance().getTotalIcon() <= 250000) {
                    bottom = 1;
                    top = 20;
                } else {
                    bottom = 1;
                    top = 5;
                }

                break;
            case 4:
                if (TownApplication.getInstance().getTotalIcon() <= 120000) {
                    bottom = 1;
                    top = 50;
                } else if (TownApplication.getInstance().getTotalIcon() <= 160000) {
                    bottom = 1;
                    top = 50;
                } else if (TownApplication.getInstance().getTotalIcon() <= 200000) {
                    bottom = 1;
                    top = 50;
                } else if (TownApplication.getInstance().getTotalIcon() <= 250000) {
                    bottom = 1;
                    top = 50;
                } else {
                    bottom = 1;
                    top = 5;
                }

                break;
            case 5:

                if (TownApplication.getInstance().getTotalIcon() <= 120000) {
                    bottom = 1;
                    top = 100;
                } else if (TownApplication.getInstance().getTotalIcon() <= 160000) {
                    bottom = 1;
                    top = 100;
                } else if (TownApplication.getInstance().getTotalIcon() <= 200000) {
                    bottom = 1;
                    top = 100;
                } else if (TownApplication.getInstance().getTotalIcon() <= 250000) {
                    bottom = 1;
                    top = 100;
                } else {
                    bottom = 1;
                    top = 5;
                }

                break;
        }


        return new Random().nextInt(top - bottom + 1) + bottom;
    }

    /**
     * 转盘抽奖 下载奖励
     */
    public static int getDownloadIcon() {

        // While the stored download count is below 2, the reward is a fixed 188. After that, each
        // band returns a fixed amount with no random draw; for example, a total of 190000 returns
        // 58.
        if (SharedPref.getTWDownload(Sdk.app()) < 2) {
            return 188;
        }

        int top = 88;

        if (TownApplication.getInstance().getTotalIcon() <= 120000) {
            top = 88;
        } else if (TownApplication.getInstance().getTotalIcon() <= 160000) {
            top = 68;
        } else if (TownApplication.getInstance().getTotalIcon() <= 200000) {
            top = 58;
        } else if (TownApplication.getInstance().getTotalIcon() <= 250000) {
            top = 38;
        } else if (TownApplication.getInstance().getTotalIcon() <= 280000) {
            top = 20;
        } else {
            top = 10;
        }

        return top;
    }

    /**
     * Unlike the other methods, this one draws nextInt(top) + 1, so the range is 1..top: 1..50 up
     * to 160000, 1..10 up to 250000 and 1..5 above that.
     */
    public static int getFloat() {
        int top = 5;

        if (TownApplication.getInstance().getTotalIcon() <= 120000) {
            top = 50;
        } else if (TownApplication.getInstance().getTotalIcon() <= 160000) {
            top = 50;
        } else if (TownApplication.getInstance().getTotalIcon() <= 200000) {
            top = 10;
        } else if (TownApplication.getInstance().getTotalIcon() <= 250000) {
            top = 10;
        } else {
            top = 5;
        }

        return new Random().nextInt(top) + 1;
    }

    /**
     * 刷新信息流广告方式
     */
    public static int getAdType() {
        // Returns 1 in two cases: within a day of the stored install time on the first three
        // flavors, or at any time on the second three flavors. Every other case returns 2.
        int version = 2;
        // 24 * 60 * 60 * 1000L is one day in milliseconds, and the L keeps the product in long
        // arithmetic. equalsIgnoreCase makes the flavor match ignore case.
        if ((System.currentTimeMillis() - SharedPref.getInstallTime(Sdk.app()) < 24 * 60 * 60 * 1000L)
                && (BuildConfig.FLAVOR.equalsIgnoreCase("qb3") || BuildConfig.FLAVOR.equalsIgnoreCase("qb4") || BuildConfig.FLAVOR.equalsIgnoreCase("qb5"))) {
            return 1;
        }

        if (BuildConfig.FLAVOR.equalsIgnoreCase("qbthree") || BuildConfig.FLAVOR.equalsIgnoreCase("qbkp") || BuildConfig.FLAVOR.equalsIgnoreCase("qbyf02")) {
            return 1;
        }

        return version;
    }


    public static int getVideoAdType() {
        // Round-robin over videoType. A stored index past the end is reset to 0, the entry at that
        // index is returned, and the next index is saved, wrapping to 0 after the last entry.
        // Example: with three entries and a stored index of 2, the third entry is returned and 0
        // is saved; a stored index of 5 is treated as 0.
        int sharedIndex = scManager.getInstance(Sdk.app()).getAdVideoType();

        sharedIndex = sharedIndex > videoType.size() - 1 ? 0 : sharedIndex;

        int result = videoType.get(sharedIndex);

        sharedIndex += 1;

        if (sharedIndex >= videoType.size()) {
            scManager.getInstance(Sdk.app()).setAdVideoType(0);
        } else {
            scManager.getInstance(Sdk.app()).setAdVideoType(sharedIndex);
        }

        return result;
    }

    public static int getBannerAdType() {
        int sharedIndex = scManager.getInstance(Sdk.app()).getAdBannerType();
        int result = 0;

        // The counter is advanced before the check and reset to 0 once it reaches 4. Starting from
        // 0, successive calls return 0, 0, 0 and 1, and then the cycle repeats.
        sharedIndex += 1;

        //开启展示 4 9次展示一次 信息流对象
        if (sharedIndex == 4 || sharedIndex == 9) {
            result = 1;
        }

        if (sharedIndex >= 4) {
            scManager.getInstance(Sdk.app()).setAdBannerType(0);
        } else {
            scManager.getInstance(Sdk.app()).setAdBannerType(sharedIndex);
        }


        return result;
    }

    /**
     * 首次奖励
     */
    public static int getFirst() {
        // Fixed amount; nothing is read.
        return 38888;
    }

    /**
     * 获取奖励时间
     */
    public static long getGiftTime(int position) {

        // One minute in milliseconds. Positions 0 to 5 map to 5, 10, 30, 40, 60 and 120 minutes,
        // and any other position returns 0. Example: position 2 gives 30 * 60000 = 1800000 ms.
        long i = 60 * 1000L;

        switch (position) {
            case 0:
                return i * 5;
            case 1:
                return i * 10;
            case 2:
                return i * 30;
            case 3:
                return i * 40;
            case 4:
                return i * 60;
            case 5:
                return i * 120;
        }

        return 0;
    }

    public static int getSign(int type) {
        // Returns 888 whatever type is passed.
        return 888;
    }
}
