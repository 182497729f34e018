/*
 * Abstract callback for one load. The loader calls the on methods as the load progresses, and
 * stores the result with setTarget just before onResourceReady, so getTarget returns that result
 * from then on.
 */
package cn.ixrario.com.common.image.factory;

import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

public abstract class Target<T> {

    private T data;

    public T getTarget(){
        return this.data;
    }
    public void setTarget(T target){
        this.data = target;
    }

    public abstract void onLoadCleared(@Nullable Drawable placeholder);

    public abstract void onLoadFailed(@Nullable Drawable errorDrawable);

    public abstract void onLoadStarted(@Nullable Drawable placeholder);

    public abstract void onResourceReady(@NonNull Object resource);

}
