/*
 * Holds one page of check-history entries in results; until set, the list is null rather than
 * empty.
 */
package com.melnovex.driver.model.car;

import com.melnovex.driver.model.Entity;

import java.util.List;

/**
 * One page of the truck's check history.
 */
public class CheckHistory extends Entity {
    private List<ModelCheckHistroy> results;

    public List<ModelCheckHistroy> getResults() {
        return results;
    }

    public void setResults(List<ModelCheckHistroy> results) {
        this.results = results;
    }
}
