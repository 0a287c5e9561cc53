/*
 * Entity holding a key's modulus and exponent as strings, plus its size.
 */
package com.melnovex.driver.model.login;

import com.melnovex.driver.model.Entity;

public class PublicKey extends Entity {
    public String modulus;
    public String exponent;
    public int keysize;
}
