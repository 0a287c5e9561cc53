/*
 * Constants shared by the link builder and the dispatcher, so both agree on one link format.
 */
package com.tortazo.basetools.dispatcher;

public class DispatchConfig {
    public static final String SCHEME="delivery";
    public static final String PATH="dispatch.do";
    public static final String PARAM_TARGET_CLASS="target_class";
}
