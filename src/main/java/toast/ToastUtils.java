/*
 * Thin wrappers over Toast with the application context; every name leads to show() and a short
 * toast, except showToastLong.
 */
package toast;

import android.widget.Toast;

import app.AppConfig;

/**
 * Short messages on screen.
 */
public class ToastUtils {

    public static void show(CharSequence text) {
        // The application context lets a toast outlive the calling screen; Toast needs a thread
        // with a Looper, which the main thread has.
        Toast.makeText(AppConfig.getContext(), text, Toast.LENGTH_SHORT).show();
    }

    public static void show(int resId) {
        show(AppConfig.getContext().getText(resId));
    }

    public static void showText(String text) {
        show(text);
    }

    public static void showShort(String text) {
        show(text);
    }

    public static void showShort(int resId) {
        show(resId);
    }

    public static void showToast(int resId) {
        show(resId);
    }

    public static void showResId(int resId) {
        show(resId);
    }

    public static void showToastLong(String text) {
        Toast.makeText(AppConfig.getContext(), text, Toast.LENGTH_LONG).show();
    }
}
