/*
 * Stand-in for the Hawk storage library's entry point (com.orhanobut.hawk.Hawk, shortened to
 * com.b.a.g in the tree). The tree only calls g.a(context).g() (Hawk.init(context).build()) and
 * stores nothing through Hawk, so building just records the application context.
 */
package com.b.a;

import android.content.Context;

public final class g {
    static Context context;

    private g() {
    }

    /** init(context) */
    public static Builder a(Context context) {
        return new Builder(context.getApplicationContext());
    }

    public static final class Builder {
        private final Context context;

        private Builder(Context context) {
            this.context = context;
        }

        /** build() */
        public void g() {
            g.context = context;
        }
    }
}
