/*
 * Stand-in for android.support.multidex.MultiDexApplication: on a JVM host every class is on the
 * class path, so a plain Application is all it takes.
 */
package android.support.multidex;

import android.app.Application;

public class MultiDexApplication extends Application {
}
