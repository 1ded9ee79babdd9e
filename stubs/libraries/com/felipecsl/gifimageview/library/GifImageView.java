/* Stand-in for the GifImageView library's GifImageView: only the members this app calls. */
package com.felipecsl.gifimageview.library;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An ImageView for GIF bytes. The stand-in does not animate: it shows the first frame when
 * BitmapFactory can decode the bytes, and nothing otherwise.
 */
public class GifImageView extends ImageView {

    public GifImageView(Context context) {
        super(context);
    }

    public GifImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setBytes(byte[] bytes) {
        setImageBitmap(BitmapFactory.decodeByteArray(bytes, 0, bytes.length));
    }

    /** Keeps showing the first frame set by setBytes; the stand-in plays no animation. */
    public void startAnimation() {
    }
}
