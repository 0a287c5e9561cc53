package com.melnovex.jumatracker.model;

import java.util.List;

/**
 * An event's name and attributes; fastjson writes it through the getters.
 */
public class EventInfo {
    private String eventName;
    private List<Attribute> attributes;

    public EventInfo(String eventName, List<Attribute> attributes) {
        this.eventName = eventName;
        this.attributes = attributes;
    }

    public String getEventName() {
        return eventName;
    }

    public List<Attribute> getAttributes() {
        return attributes;
    }
}
