package utils;

import android.content.Context;

import com.bumptech.glide.Glide;

/**
 * The reader's in-memory caches, given back when the reader is out of sight.
 */
public class ReaderCacheUtils {

    public static void clear(Context context) {
        Glide.get(context).clearMemory();
    }
}
