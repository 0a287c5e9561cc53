/*
 * Stand-in for the Android support library's android.support.v4.app.Fragment: the platform
 * android.app.Fragment does the work (it is added through FragmentActivity's support manager).
 */
package android.support.v4.app;

public class Fragment extends android.app.Fragment {
}
