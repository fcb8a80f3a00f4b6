/*
 * Keeps a "reader" folder inside the app cache directory, made when init runs; getInstance returns
 * null until init has been called.
 */
package reader;

import android.content.Context;

import java.io.File;

/**
 * The reader's cache folder for opened chapters.
 */
public class ReaderDataManager {

    private static ReaderDataManager instance;
    private final File cacheDir;

    private ReaderDataManager(Context context) {
        cacheDir = new File(context.getCacheDir(), "reader");
        cacheDir.mkdirs();
    }

    public static void init(Context context) {
        instance = new ReaderDataManager(context);
    }

    public static ReaderDataManager getInstance() {
        return instance;
    }

    public File getCacheDir() {
        return cacheDir;
    }

    public void clear() {
        // Deletes only the entries directly in the folder, since File.delete cannot remove a
        // subfolder that still holds files; listFiles gives null when the folder is missing.
        File[] files = cacheDir.listFiles();
        if (files != null) {
            for (File file : files) {
                file.delete();
            }
        }
    }
}
