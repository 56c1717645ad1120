package target;

import app.lifecycle.LifecycleListener;

import request.LoadRequest;
import request.SizeCallback;

import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Contract for anything that receives a load. It is shown a placeholder, then gets the resource or
 * an error drawable, reports its size through a callback, and holds the request driving it, along
 * with lifecycle events.
 */
public interface Target<R> extends LifecycleListener {

  void onLoadStarted(@Nullable Drawable placeholder);

  void onResourceReady(@NonNull Object resource);

  void onLoadFailed(@Nullable Drawable errorDrawable);

  void getSize(@NonNull SizeCallback cb);

  void setRequest(@Nullable LoadRequest request);

  @Nullable
  LoadRequest getRequest();
}
