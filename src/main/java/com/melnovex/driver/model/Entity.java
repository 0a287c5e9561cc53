package com.melnovex.driver.model;

import java.io.Serializable;

/**
 * Base of the payload beans that ApiCallBack parses out of an ApiResponse's data.
 */
public class Entity implements Serializable {
}
