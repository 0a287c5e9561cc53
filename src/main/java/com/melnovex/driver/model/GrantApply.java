package com.melnovex.driver.model;

/**
 * Reply of the finance grant application: data.result tells whether it was accepted.
 */
public class GrantApply extends BaseModel {
    private data data;

    public data getData() {
        return data;
    }

    public void setData(data data) {
        this.data = data;
    }

    public static class data {
        private boolean result;

        public boolean getResult() {
            return result;
        }

        public void setResult(boolean result) {
            this.result = result;
        }
    }
}
