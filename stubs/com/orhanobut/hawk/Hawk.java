/*
 * Stand-in for the Hawk storage library's entry point (com.orhanobut.hawk.Hawk). The tree only
 * calls Hawk.init(context).build() and stores nothing through Hawk, so there is nothing to set up.
 */
package com.orhanobut.hawk;

import android.content.Context;

public final class Hawk {
    private Hawk() {
    }

    public static HawkBuilder init(Context context) {
        return new HawkBuilder();
    }

    public static final class HawkBuilder {
        private HawkBuilder() {
        }

        public void build() {
        }
    }
}
