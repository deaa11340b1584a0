/*
 * Plain holder of two image resource ids for one egg item.
 */
package com.pelrara.town.main.eggfrenzy;

public class CrashEggBean {
    public int startResId;
    public int openResId;
}
