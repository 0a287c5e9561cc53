/*
 * Public-key reply: the code and message come from BaseModel, and the key size, exponent and
 * modulus sit as strings inside the nested data object.
 */
package com.melnovex.jumaid_version2.model.response;

import com.melnovex.jumaid_version2.model.BaseModel;

public class PublicKey extends BaseModel {

    /**
     * Inner rather than static, so each instance belongs to an enclosing PublicKey; values stay as
     * the strings received, with no parsing.
     */
    public class data {
        String keysize;
        String exponent;
        String modulus;

        public String getExponent() {
            return exponent;
        }

        public void setExponent(String exponent) {
            this.exponent = exponent;
        }

        public String getKeysize() {
            return keysize;
        }

        public void setKeysize(String keysize) {
            this.keysize = keysize;
        }

        public String getModulus() {
            return modulus;
        }

        public void setModulus(String modulus) {
            this.modulus = modulus;
        }
    }

    private data data;

    public PublicKey.data getData() {
        return data;
    }

    public void setData(data data) {
        this.data = data;
    }
}
