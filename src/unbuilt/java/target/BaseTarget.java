/*
 * Abstract load target with a fixed size and a slot for the current request. Its getSize answers
 * the size callback straight away. The lifecycle callbacks do nothing and cannot be overridden,
 * leaving onLoadStarted and onResourceReady to subclasses, and onLoadFailed as an optional hook.
 */
package target;

import request.LoadRequest;
import request.SizeCallback;

import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import util.Dimensions;

public abstract class BaseTarget<T> implements Target<T> {
    /**
     * Always Integer.MIN_VALUE, as is height; the constructor accepts no size.
     */
    public final int width;

    public final int height;

    @Nullable
    public LoadRequest request;

    public BaseTarget() {
        // The fixed pair is checked with Dimensions.isValid, and construction fails with
        // IllegalArgumentException if it is rejected.
        if (!Dimensions.isValid(Integer.MIN_VALUE, Integer.MIN_VALUE)) {
            throw new IllegalArgumentException(
                    "Width and height must both be > 0 or Target#SIZE_ORIGINAL, but given"
                            + " width: "
                            + Integer.MIN_VALUE
                            + " and height: "
                            + Integer.MIN_VALUE);
        }
        this.width = Integer.MIN_VALUE;
        this.height = Integer.MIN_VALUE;
    }

    @Override
    public final void getSize(@NonNull SizeCallback cb) {
        // The callback is invoked at once on the caller's thread with the fixed width and height.
        cb.onSizeReady(width, height);
    }

    @Nullable
    @Override
    public final LoadRequest getRequest() {
        return request;
    }

    @Override
    public final void setRequest(@Nullable LoadRequest request) {
        // The request is only held here; a previous request is replaced without any other action
        // on it.
        this.request = request;
    }

    @Override
    public final void onDestroy() {}

    @Override
    public final void onStart() {}

    @Override
    public final void onStop() {}

    @Override
    public void onLoadFailed(@Nullable Drawable errorDrawable) {}
}
