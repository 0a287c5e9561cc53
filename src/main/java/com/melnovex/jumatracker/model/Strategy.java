package com.melnovex.jumatracker.model;

/**
 * The upload strategy the tracker server may hand out (read by fastjson); the tracker starts with
 * the default one.
 */
public class Strategy {
    public static final Strategy DEFAULT_STRATEGY = new Strategy();
}
