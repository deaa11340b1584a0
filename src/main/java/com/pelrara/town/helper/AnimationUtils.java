package com.pelrara.town.helper;

import android.content.Context;
import android.view.animation.Animation;

import com.pelrara.town.R;

/**
 * Ready-to-start endless view animations from the anim resources.
 */
public class AnimationUtils {

    /** A slow scale pulse, for buttons that invite a tap. */
    public static Animation breath(Context context) {
        return android.view.animation.AnimationUtils.loadAnimation(context, R.anim.breath);
    }

    /** A steady rotation, for the light rays behind a reward. */
    public static Animation light(Context context) {
        return android.view.animation.AnimationUtils.loadAnimation(context, R.anim.light);
    }

    /** A repeated left-right wiggle. */
    public static Animation shake(Context context) {
        return android.view.animation.AnimationUtils.loadAnimation(context, R.anim.shake);
    }
}
