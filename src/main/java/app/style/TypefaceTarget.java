package app.style;

import android.graphics.Typeface;

/** Something that shows text and takes a loaded typeface. */
public interface TypefaceTarget {
    void applyTypeface(Typeface typeface);
}
