/*
 * Unchecked error that Tracker.getTracker throws when it is called before Tracker.init.
 */
package com.melnovex.jumatracker.exception;

public class NotInitException extends RuntimeException {
    public NotInitException() {
        super("You can not use api before init in method onCreate of class Application!");
    }
}
