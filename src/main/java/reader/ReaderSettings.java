/*
 * A singleton over the dz_reader_settings preferences; getInstance creates it on first use from
 * the context it is given.
 */
package reader;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The reader's display settings, stored in their own preferences file.
 */
public class ReaderSettings {

    private static ReaderSettings instance;
    private final SharedPreferences prefs;

    private ReaderSettings(Context context) {
        prefs = context.getSharedPreferences("dz_reader_settings", Context.MODE_PRIVATE);
    }

    public static void init(Context context) {
        // The application context is kept, so the static instance holds no activity.
        instance = new ReaderSettings(context.getApplicationContext());
    }

    public static ReaderSettings getInstance(Context context) {
        if (instance == null) {
            init(context);
        }
        return instance;
    }

    public boolean isNightMode() {
        return prefs.getBoolean("night_mode", false);
    }

    public void setNightMode(boolean nightMode) {
        // apply() writes to disk in the background, but the new value reads back at once.
        prefs.edit().putBoolean("night_mode", nightMode).apply();
    }

    /** How pages are laid out (5: the reader's own layout). */
    public void setLayoutMode(int layoutMode) {
        prefs.edit().putInt("layout_mode", layoutMode).apply();
    }

    /** The page-turn animation. */
    public int getAnimStyle() {
        // Gives 0 when no animation style was ever saved.
        return prefs.getInt("anim_style", 0);
    }
}
