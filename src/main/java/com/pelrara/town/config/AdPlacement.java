package com.pelrara.town.config;

import com.sdk.Sdk;
import com.sdk.SharedPref;

/**
 * Maps ad slots to IDs. Most IDs come from the config chosen by getAdConfig; the rest are fixed
 * strings.
 */
public class AdPlacement {

    public static String getTTAPPID() {
        return getAdConfig().getTTAppId();
    }

    public static String getTecentAPPID() {
        return getAdConfig().getTecentAppId();
    }

    public static String getSplashId() {
        return getAdConfig().getSplash();
    }

    /**
     * adStyle is not read here, nor in getFeedBanner, getBannerBottom or getBannerVideo, so every
     * style gets the same ID.
     */
    public static String getFullVideo(int adStyle) {
        return getAdConfig().getFullVideo();
    }

    public static String getFeedBanner(int adStyle) {
        return getAdConfig().getFeedBanner();
    }

    /**
     * Styles 1 and 3 share one ID. Unknown styles give an empty string.
     */
    public static String getRewardVideo(int adStyle) {
        switch (adStyle) {
            case 0:
                return getAdConfig().getRewardVideo();
            case 1:
                return getAdConfig().getTecentReward();
            case 3: {
                return getAdConfig().getTecentReward();
            }
            default:
                return "";
        }
    }

    public static String getWalk(int adStyle) {
        switch (adStyle) {
            case 0:
                return getAdConfig().getInteraction();
            case 1:
                return getAdConfig().getTecentNatvie();
            default:
                return "";
        }
    }

    public static String getTask(int adStyle) {
        switch (adStyle) {
            case 0:
                return getAdConfig().getInteraction();
            case 1:
                return getAdConfig().getTecentNatvie();
            case 4: {
                return getAdConfig().getTuiABanner();
            }
            default:
                return "";
        }
    }

    public static String getBannerBottom(int adStyle) {
        return getAdConfig().getBannerBottom();
    }

    public static String getBannerVideo(int adStyle) {
        return getAdConfig().getBannerVideo();
    }


    /**
     * Only styles 0 and 1 have an ID here, and setDialogCache alternates between exactly that
     * pair.
     */
    public static String getDialog(int adStyle) {
        switch (adStyle) {
            case 0:
                return getAdConfig().getInteraction();
            case 1:
                return getAdConfig().getTecentNatvie();
            default:
                return "";
        }
    }

    /**
     * The switch is on the constant 0, so this always returns the first ID.
     */
    public static String getDialogId() {
        switch (0) {
            case 0:
                return "943508422";
            case 1:
                return "916288409";
            case 2:
                return "2058628";
            default:
                return "";
        }
    }


    public static String getResultInsertPageId() {
        return "942653920";
    }

    public static String getResultPageId1() {
        return "927924416";
    }

    public static String getSplash2Id() {
        return "827924186";
    }

    public static String getResultInsertInner() {
        return "942653920";
    }

    /**
     * Some fixed getters return the same string, e.g. getUnlockSmallId and getPlugBigId.
     */
    public static String getUnlockSmallId() {
        return "942653906";
    }

    public static String getWifiBigId() {
        return "927924811";
    }

    public static String getUnPlugBigId() {
        return "927924287";
    }

    public static String getUnlockBigId() {
        return "927924444";
    }

    public static String getPhoneOverId() {
        return "927924287";
    }

    public static String getEverywhereId() {
        return "927924287";
    }

    public static String getPlugBigId() {
        return "942653906";
    }

    public static String getWorkId2() {
        return "927924625";
    }


    /**
     * Builds a new config object on every call; nothing is cached.
     */
    public static IAdConfig getAdConfig() {
        // build channel of this package
        String channel = "bbf";
        // With channel fixed to "bbf" this is false, and the chain ends at BbfAdconfig.
        boolean isQb = "qb1".equalsIgnoreCase(channel) || "qb2".equalsIgnoreCase(channel)
                || "qb3".equalsIgnoreCase(channel) || "qb4".equalsIgnoreCase(channel)
                || "qb5".equalsIgnoreCase(channel);
        // 24 * 60 * 60 * 1000 = 86,400,000 ms, which fits in an int. For channels qb1 to qb5, the
        // shared QbAdconfig applies from one day after install, and the per-channel config applies
        // before that.
        if (isQb && (System.currentTimeMillis() - SharedPref.getInstallTime(Sdk.app()) >= (24 * 60 * 60 * 1000))) {
            return   new QbAdconfig();
        }else if(isQb){
            if("qb1".equalsIgnoreCase(channel))
                return new QbFirstAdconfig();
            else if("qb2".equalsIgnoreCase(channel)){
                return new QbFirstTwoAdconfig();
            }else if("qb3".equalsIgnoreCase(channel)){
                return new QbFirstThreeAdconfig();
            }else if("qb4".equalsIgnoreCase(channel)){
                return new QbFirstFourAdconfig();
            }else if("qb5".equalsIgnoreCase(channel)){
                return new QbFirstFiveAdconfig();
            }
        }
        //qbthree
        else if("qbthree".equalsIgnoreCase(channel)){
            return new QbThreeAdconfig();
        }
        else if("qbkp".equalsIgnoreCase(channel)){
            return new QbKPAdconfig();
        }
        else if("qbyf02".equalsIgnoreCase(channel)){
            return new QbYFTwoAdconfig();
        }
        else if("bbbb".equalsIgnoreCase(channel)){
            return new BbbbAdconfig();
        }
        else if("bbf".equalsIgnoreCase(channel)){
            return new BbfAdconfig();
        }
        else if("md".equalsIgnoreCase(channel)){
            return new MdAdconfig();
        }
        // An unknown channel gives null, and every getter above that calls getAdConfig would then
        // throw a NullPointerException.
        return null;
    }

}
