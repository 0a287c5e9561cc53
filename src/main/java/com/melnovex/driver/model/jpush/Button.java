/*
 * Serializable title and url pair, held in PushMessage.buttons lists.
 */
package com.melnovex.driver.model.jpush;

import java.io.Serializable;

public class Button implements Serializable {
    public String title;
    public String url;
}
