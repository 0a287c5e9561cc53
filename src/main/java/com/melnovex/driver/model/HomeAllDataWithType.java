package com.melnovex.driver.model;

import java.util.List;

/**
 * One section of the home list: its item type and the rows it shows.
 */
public class HomeAllDataWithType {
    private int type;
    private List<Object> object;

    public HomeAllDataWithType(int type, List<Object> object) {
        this.type = type;
        this.object = object;
    }

    public int getType() {
        return type;
    }

    public List<Object> getObject() {
        return object;
    }
}
