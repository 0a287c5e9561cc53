package com.melnovex.driver.model.usercenter;

import com.melnovex.driver.model.BaseModel;

/**
 * Reply of the log upload.
 */
public class UpdateLog extends BaseModel {
}
