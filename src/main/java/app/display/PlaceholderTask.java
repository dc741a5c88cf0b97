package app.display;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

/**
 * The placeholder step of an image request: its options, the host whose resources hold the
 * placeholder, and the target view it goes to.
 */
public final class PlaceholderTask {
    public final PlaceholderOptions options;
    public final Host host;
    public final Target drawableTarget;

    public PlaceholderTask(PlaceholderOptions options, Resources resources, ImageView view) {
        this.options = options;
        this.host = new Host(resources);
        this.drawableTarget = new Target(view);
    }

    public static final class Host {
        public final Resources resources;

        public Host(Resources resources) {
            this.resources = resources;
        }
    }

    /** Takes a drawable for its view; commit shows it, or leaves the view's own when none came. */
    public static final class Target {
        public final ImageView view;
        private Drawable pending;

        public Target(ImageView view) {
            this.view = view;
        }

        public void setDrawable(Drawable drawable) {
            pending = drawable;
        }

        public void commit() {
            if (pending != null) view.setImageDrawable(pending);
        }
    }
}
