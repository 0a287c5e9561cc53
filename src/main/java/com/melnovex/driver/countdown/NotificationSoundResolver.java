package com.melnovex.driver.countdown;

import android.content.Context;

import com.melnovex.driver.R;

/**
 * Maps a push message's sound index to a bundled sound, as the path part of an
 * android.resource URI ("raw/name"). An index without a sound of its own gets the first one.
 */
public class NotificationSoundResolver {
    private static final int[] SOUNDS = {R.raw.push_sound};
    private static NotificationSoundResolver instance;
    private final Context context;

    private NotificationSoundResolver(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized NotificationSoundResolver getInstance(Context context) {
        if (instance == null) {
            instance = new NotificationSoundResolver(context);
        }
        return instance;
    }

    public String getSoundFileName(int index) {
        int sound = index >= 0 && index < SOUNDS.length ? SOUNDS[index] : SOUNDS[0];
        return "raw/" + context.getResources().getResourceEntryName(sound);
    }
}
