/*
 * Exercises basetools classes as callers use them, under a plain Application. It covers
 * ImageLoader's memory and disk caching of a served PNG, dispatch URLs that DispatchCenter turns
 * into activity starts, and typed storage in SharedPreferencesBase. It also covers click and back
 * routing in SingleFragmentActivity, SlotPageView layout and clicks, BaseSystemPanel windows, app
 * icon loading, and square and full-screen measuring. Host, Page and Items are small
 * implementations plugged into those base classes.
 */
package com.tortazo.basetools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.util.Pair;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.melnovex.driver.Jobs;
import com.melnovex.driver.StartUpActivity;
import com.melnovex.driver.activity.web.WebActivity;
import com.tortazo.basetools.dispatcher.DispatchCenter;
import com.tortazo.basetools.dispatcher.DispatchHelper;
import com.tortazo.basetools.fragment.BaseFragment;
import com.tortazo.basetools.fragment.FragmentBackPressListener;
import com.tortazo.basetools.fragment.OnFragmentViewClickListener;
import com.tortazo.basetools.fragment.SingleFragmentActivity;
import com.tortazo.basetools.imageloader.AppIconDrawableLoader;
import com.tortazo.basetools.imageloader.ImageLoader;
import com.tortazo.basetools.imageloader.MessageDigestHelper;
import com.tortazo.basetools.slotpage.SlotPageAdapter;
import com.tortazo.basetools.slotpage.SlotPageView;
import com.tortazo.basetools.spbase.SharedPreferencesBase;
import com.tortazo.basetools.systemdialog.BaseSystemPanel;
import com.tortazo.basetools.view.FullScreenVideoView;
import com.tortazo.basetools.view.SquareRelativeLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.time.Duration;
import java.util.concurrent.atomic.AtomicInteger;

import javax.imageio.ImageIO;

/** J33: the basetools library as its callers use it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BasetoolsJobTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void imageLoaderCachesInMemoryAndOnDisk() throws Exception {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // An 8x8 RGB PNG, encoded with desktop ImageIO, is the body the route serves.
        ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "png", png);
        AtomicInteger downloads = new AtomicInteger();
        // Counts each download, to show the second load does not fetch again.
        Jobs.server().route("libs/avatar.png", call -> {
            downloads.incrementAndGet();
            return png.toByteArray();
        });
        String url = "http://localhost:10018/libs/avatar.png";

        ImageView first = new ImageView(app);
        ImageLoader.getInstance(app).loadImage(first, url);
        Jobs.waitFor("image shown", () -> first.getDrawable() != null);
        // The disk cache file is externalCacheDir/cache/<MD5 of the URL>.0. Its length equals the
        // PNG's size, so the bytes are stored as downloaded.
        File cached = new File(app.getExternalCacheDir(), "cache/" + MessageDigestHelper.getMD5(url) + ".0");
        assertEquals(png.size(), cached.length());

        ImageView second = new ImageView(app);
        ImageLoader.getInstance(app).loadImage(second, url);
        // No wait here: the memory cache sets the drawable during loadImage.
        assertTrue(second.getDrawable() != null); // from memory, at once
        assertEquals(1, downloads.get());
    }

    @Test
    public void dispatchUrlStartsTargetWithItsParams() {
        // The values contain a space, '&', '%' and '+', so they only come back equal if
        // createLocalUrl encodes them and DispatchCenter decodes them.
        String url = DispatchHelper.createLocalUrl(app, StartUpActivity.class.getName(),
                Pair.create("orderId", "42"), Pair.create("title", "a b&c"), Pair.create("discount", "50% +1"));
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // A VIEW intent for such a URL resolves to DispatchCenter.
        assertEquals(DispatchCenter.class.getName(), app.getPackageManager().resolveActivity(view, 0).activityInfo.name);

        // create() is enough: DispatchCenter starts the target and finishes while being created.
        Activity center = Robolectric.buildActivity(DispatchCenter.class, view).create().get();
        Intent started = shadowOf(center).getNextStartedActivity();
        assertEquals(StartUpActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("42", started.getStringExtra("orderId"));
        assertEquals("a b&c", started.getStringExtra("title"));
        assertEquals("50% +1", started.getStringExtra("discount"));
        assertTrue(center.isFinishing());

        // A class that does not exist starts nothing, yet the center still finishes.
        String unknown = DispatchHelper.createUrl(app.getPackageName(), "com.example.NoSuchActivity");
        Activity none = Robolectric.buildActivity(DispatchCenter.class, new Intent(Intent.ACTION_VIEW, Uri.parse(unknown))).create().get();
        assertNull(shadowOf(none).getNextStartedActivity());
        assertTrue(none.isFinishing());

        // an internal (not exported) page is not opened through a dispatch link
        String internal = DispatchHelper.createLocalUrl(app, WebActivity.class.getName(), Pair.create("url", "http://m.app.example/"));
        Activity refused = Robolectric.buildActivity(DispatchCenter.class, new Intent(Intent.ACTION_VIEW, Uri.parse(internal))).create().get();
        assertNull(shadowOf(refused).getNextStartedActivity());
        assertTrue(refused.isFinishing());
    }

    /** SharedPreferencesBase (TokenStorage's and CookieStorage's base) finds the editor method for each boxed type. */
    @Test
    public void preferenceBaseStoresEachType() {
        // The subclass only supplies the context and the preference file name "libs_base".
        SharedPreferencesBase base = new SharedPreferencesBase() {
            protected Context getContext() { return RuntimeEnvironment.getApplication(); }
            protected String getPreferenceName() { return "libs_base"; }
        };
        assertTrue(base.putValue("token", "t1", String.class));
        assertTrue(base.putValue("n", 7, Integer.class));
        assertTrue(base.putValue("on", true, Boolean.class));
        assertTrue(base.putValue("at", 9L, Long.class));
        assertEquals("t1", base.getValue("token", "", String.class));
        assertEquals(Integer.valueOf(7), base.getValue("n", 0, Integer.class));
        assertEquals(Boolean.TRUE, base.getValue("on", false, Boolean.class));
        assertEquals(Long.valueOf(9L), base.getValue("at", 0L, Long.class));
        // byte[] has no matching editor method, so putValue reports false.
        assertFalse(base.putValue("bytes", new byte[1], byte[].class)); // no such preference type
    }

    @Test
    public void singleFragmentActivityHostsFragmentClicksAndBack() {
        // setup() runs the activity to resumed; createFragment's Page is then in R.id.content.
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        Page page = (Page) host.getSupportFragmentManager().findFragmentById(R.id.content);
        // The button's listener is the fragment, which passes the click to the activity's
        // OnFragmentViewClickListener.
        page.getView().performClick();
        assertSame(page, host.clickedBy);

        // When onBackPressed returns true the back key is consumed and the activity stays. When it
        // returns false the back key goes on and finishes the activity.
        page.consumeBack = true;
        back(host);
        assertEquals(1, page.backs);
        assertFalse(host.isFinishing());
        page.consumeBack = false;
        back(host);
        assertTrue(host.isFinishing());
    }

    @Test
    public void slotPageViewLaysOutItemsAndReportsClicks() {
        SlotPageView slots = new SlotPageView(app);
        int[] clicked = {-1};
        slots.setOnItemClickListener((parent, view, position) -> clicked[0] = position);
        // Six items, four shown at a time.
        slots.setAdapter(new Items(6, 4));
        slots.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        slots.layout(0, 0, 400, 200);
        // 400 pixels across 4 shown items gives 100 per item, so item 2 starts at 2 × 100 = 200.
        assertEquals(100, slots.getItemWidth());
        assertEquals(120, slots.getChildAt(1).getHeight());
        assertEquals(200, slots.getChildAt(2).getLeft());
        // After one scroll step the items sit at different vertical offsets, child 0 lower than
        // child 1.
        slots.computeScroll();
        assertTrue(slots.getChildAt(0).getTranslationY() > slots.getChildAt(1).getTranslationY());
        slots.getChildAt(2).performClick();
        assertEquals(2, clicked[0]);
        try {
            // A shown count of 11 is rejected with IllegalArgumentException.
            slots.setAdapter(new Items(6, 11));
            fail("11 shown items accepted");
        } catch (IllegalArgumentException expected) {
        }
        // One child view is made for each item, so three items give three children.
        slots.setAdapter(new Items(3, 2));
        assertEquals(3, slots.getChildCount());
    }

    @Test
    public void panelIconLoaderAndSquareViews() throws Exception {
        // The shadow lists views added as windows, which is how the panel is seen.
        ShadowWindowManagerImpl windows = Shadow.extract(app.getSystemService(Context.WINDOW_SERVICE));
        TextView text = new TextView(app);
        BaseSystemPanel panel = new BaseSystemPanel(app) {
            protected View getContent() { return text; }
        };
        // The panel's window holds the content view as its first child.
        panel.show(false);
        assertSame(text, ((ViewGroup) windows.getViews().get(0)).getChildAt(0));
        panel.dismiss(true);
        // Idling the main looper for a second lets the dismissal finish and the window go.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(windows.getViews().isEmpty());
        panel.show(false); // shown again at once: on the screen, not where the slide-out left it
        assertEquals(0f, text.getTranslationY(), 0f);
        // dismiss(false) removes the window at once, with no looper idle.
        panel.dismiss(false);
        assertTrue(windows.getViews().isEmpty());

        // The app's own launcher entry supplies the icon to load.
        ResolveInfo launcher = app.getPackageManager().queryIntentActivities(
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName()), 0).get(0);
        ImageView icon = new ImageView(app);
        AppIconDrawableLoader.getInstance(app).loadImage(icon, launcher);
        Jobs.waitFor("app icon shown", () -> icon.getDrawable() != null);

        SquareRelativeLayout square = new SquareRelativeLayout(app);
        // 300 wide and 500 high measures to 300 high, matching the width.
        square.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(500, View.MeasureSpec.EXACTLY));
        assertEquals(300, square.getMeasuredHeight());
        FullScreenVideoView video = new FullScreenVideoView(app);
        // 720 by 1280 keeps the full 1280 height.
        video.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        assertEquals(1280, video.getMeasuredHeight());
    }

    private static void back(Activity activity) {
        // Both DOWN and UP are sent, because an activity treats a back key as pressed only when
        // the up event follows the down.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }

    /**
     * allowDispatchEventBack returning true lets the back key reach the fragment first. clickedBy
     * records which fragment reported a click.
     */
    public static class Host extends SingleFragmentActivity implements OnFragmentViewClickListener {
        android.support.v4.app.Fragment clickedBy;

        @Override
        protected android.support.v4.app.Fragment createFragment() {
            return new Page();
        }

        @Override
        protected boolean allowDispatchEventBack() {
            return true;
        }

        @Override
        public void onClick(android.support.v4.app.Fragment fragment, View view) {
            clickedBy = fragment;
        }
    }

    public static class Page extends BaseFragment implements FragmentBackPressListener {
        /**
         * consumeBack is what onBackPressed returns; backs counts its calls.
         */
        boolean consumeBack;
        int backs;

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            Button button = new Button(getActivity());
            button.setOnClickListener(this);
            return button;
        }

        @Override
        public boolean onBackPressed() {
            backs++;
            return consumeBack;
        }
    }

    /**
     * Adapter with a set item count and shown count. getView makes a new TextView each time, and
     * getItem returns the position.
     */
    private static class Items implements SlotPageAdapter {
        private final int count;
        private final int shown;

        Items(int count, int shown) {
            this.count = count;
            this.shown = shown;
        }

        public Object getItem(int position) { return position; }
        public long getItemId(int position) { return position; }
        public View getView(int position, View convertView, ViewGroup parent) { return new TextView(parent.getContext()); }
        public int getCount() { return count; }
        public int getShownCount() { return shown; }
    }
}
