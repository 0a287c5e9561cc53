/*
 * Stand-in for the Android support library's android.support.v4.app.FragmentManager: wraps the
 * activity's platform android.app.FragmentManager.
 */
package android.support.v4.app;

public class FragmentManager {
    private final android.app.FragmentManager platform;

    FragmentManager(android.app.FragmentManager platform) {
        this.platform = platform;
    }

    public FragmentTransaction beginTransaction() {
        return new FragmentTransaction(platform.beginTransaction());
    }

    /** Every fragment added through this manager is a support Fragment. */
    public Fragment findFragmentById(int id) {
        return (Fragment) platform.findFragmentById(id);
    }
}
