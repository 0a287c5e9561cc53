/*
 * Single-method listener handed a PublicKey object once one is available.
 */
package com.melnovex.jumaid_version2.request.callback;

import com.melnovex.jumaid_version2.model.response.PublicKey;

public interface PublicKeyCallBack {
    void callBack(PublicKey publicKey);
}
