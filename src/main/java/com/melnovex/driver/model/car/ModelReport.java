package com.melnovex.driver.model.car;

import com.melnovex.driver.model.Entity;

/**
 * One row of a check report: the item checked and whether it had an error.
 */
public class ModelReport extends Entity {
    private String title;
    private boolean hasError;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public boolean isHasError() {
        return hasError;
    }

    public void setHasError(boolean hasError) {
        this.hasError = hasError;
    }
}
