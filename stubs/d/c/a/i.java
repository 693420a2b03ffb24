/*
 * Stand-in for an image request of the image loader bundled, obfuscated, in the Xiaomi ad SDK: only
 * the names the game calls. w0 shows a plain solid placeholder at the requested width.
 */
package d.c.a;

import android.graphics.drawable.GradientDrawable;
import android.widget.ImageView;

public class i {
    private int width;

    public i T(int width) {
        this.width = width;
        return this;
    }

    public i k() {
        return this;
    }

    public void w0(ImageView view) {
        GradientDrawable placeholder = new GradientDrawable();
        placeholder.setColor(0xFF43A047);
        placeholder.setSize(width, width / 2);
        view.setImageDrawable(placeholder);
    }
}
