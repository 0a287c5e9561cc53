package com.melnovex.driver.model.usercenter;

import com.melnovex.driver.model.BaseModel;

/**
 * Reply of the withdrawal application.
 */
public class WithdrawInfo extends BaseModel {
}
