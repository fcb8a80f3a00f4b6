package utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;

/**
 * Loads images into views with Glide.
 */
public class ImageLoader {

    private static final ImageLoader INSTANCE = new ImageLoader();

    public static ImageLoader getInstance() {
        return INSTANCE;
    }

    public void loadImage(Activity activity, ImageView imageView, Uri uri, int placeholder, boolean crossFade) {
        RequestBuilder<Drawable> request = Glide.with(activity).load(uri);
        if (placeholder != 0) {
            request = request.placeholder(placeholder);
        }
        if (crossFade) {
            request = request.transition(DrawableTransitionOptions.withCrossFade());
        }
        request.into(imageView);
    }

    /**
     * Loads the image at the address into a view of a screen, showing the placeholder meanwhile.
     */
    public void loadImage(Context context, ImageView imageView, String url, int placeholder) {
        loadImage((Activity) context, imageView, Uri.parse(url), placeholder, false);
    }
}
