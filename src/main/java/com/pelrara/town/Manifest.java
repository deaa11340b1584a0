/*
 * Holds permission-name strings as constants under a nested permission class, the form Android
 * uses for manifest-declared permissions, so code can reference them as fields.
 */
package com.pelrara.town;

public final class Manifest {
    public static final class permission {

        public static final java.lang.String C2D_MESSAGE="com.ming.bbf.permission.C2D_MESSAGE";


        public static final java.lang.String MESSAGE="com.ming.bbf.push.permission.MESSAGE";


        public static final java.lang.String MIPUSH_RECEIVE="com.ming.bbf.permission.MIPUSH_RECEIVE";


        public static final java.lang.String bbf="getui.permission.GetuiService.com.ming.bbf";
    }
}
