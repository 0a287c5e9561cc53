package com.melnovex.pay;

/**
 * Calls a function of the page, with one string argument.
 */
public interface JsFunctionCaller {
    void callJsFunction(String callFun, String params);
}
