/*
 * Stand-in for the Ping++ payment SDK's entry class (the tree names it only by its short name
 * a_2; field a = the payment request code). Billing is not rebuilt: createPayment starts
 * PaymentActivity, which always answers unpaid (pay_result "cancel") to the host activity's
 * onActivityResult.
 */
package com.pingplusplus.android;

import android.app.Activity;
import android.content.Intent;

public class a_2 {
    /** Request code of a payment, the code the host activity's onActivityResult sees. */
    public static final int a = 1201;

    /** Starts paying a charge (its JSON) for the host activity. */
    public static void createPayment(Activity activity, String charge) {
        Intent intent = new Intent(activity, PaymentActivity.class);
        intent.putExtra(PaymentActivity.EXTRA_CHARGE, charge);
        activity.startActivityForResult(intent, a);
    }
}
