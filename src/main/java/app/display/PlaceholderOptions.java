package app.display;

import android.graphics.drawable.Drawable;

/** The placeholder an image request shows: a drawable resource id, or a drawable. */
public final class PlaceholderOptions {
    public Drawable drawable;
    public int drawableRes;
}
