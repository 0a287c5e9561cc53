/*
 * Stand-in for the Hawk storage library's entry point (com.orhanobut.hawk.Hawk, shortened to
 * com.b.a.g in the tree). The tree only calls g.a(context).g() (Hawk.init(context).build()) and
 * stores nothing through Hawk, so there is nothing to set up.
 */
package com.b.a;

import android.content.Context;

public final class g {
    private g() {
    }

    /** init(context) */
    public static Builder a(Context context) {
        return new Builder();
    }

    public static final class Builder {
        private Builder() {
        }

        /** build() */
        public void g() {
        }
    }
}
