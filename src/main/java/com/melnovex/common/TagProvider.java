package com.melnovex.common;

/**
 * Gives the tag a class logs under.
 */
public interface TagProvider {
    String getLogTag();
}
