/*
 * Wraps one page of RepairRecord rows as results; the field is null until set, not an empty list.
 */
package com.melnovex.driver.model.car;

import com.melnovex.driver.model.Entity;

import java.util.List;

/**
 * One page of repair orders.
 */
public class RecordResponse extends Entity {
    private List<RepairRecord> results;

    public List<RepairRecord> getResults() {
        return results;
    }

    public void setResults(List<RepairRecord> results) {
        this.results = results;
    }
}
