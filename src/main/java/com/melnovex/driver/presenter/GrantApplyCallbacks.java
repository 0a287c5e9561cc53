/*
 * Holds the callback interface through which GrantApplyLoader delivers a GrantApply result, or
 * null.
 */
package com.melnovex.driver.presenter;

import com.melnovex.driver.model.GrantApply;

public class GrantApplyCallbacks {

    public interface GrantApplyCallback {
        void onGrantApply(GrantApply grantApply);
    }
}
