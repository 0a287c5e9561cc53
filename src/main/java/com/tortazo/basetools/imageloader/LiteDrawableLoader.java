/*
 * Generic loader that turns an item of type T into a Drawable off the main thread and shows it in
 * an ImageView. Subclasses provide getKey, naming the item for the cache and view tag, and
 * loadImage, producing the drawable. Hits are served from memory at once; misses go to a worker
 * task that loads, caches and posts the result to the main thread only if the view is still tagged
 * with the same key. Each instance has its own cache and pool.
 */
package com.tortazo.basetools.imageloader;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.util.LruCache;
import android.widget.ImageView;

import java.util.concurrent.ExecutorService;

public abstract class LiteDrawableLoader<T> {
    protected static String TAG=LiteDrawableLoader.class.getSimpleName();
    /**
     * Main-looper handler used to set drawables from worker threads.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());
    private LruCache<String,Drawable> mMemoryCache= CacheFactory.newDrawableLruCache();
    private ExecutorService mExecutorService= ExecutorFactory.newLIFOThreadPool();

    /**
     * 从缓存中获取图片,获取不到则加载图片
     * @param imageView 展示的位置
     */
    public void loadImage(ImageView imageView,T t){
        // A null item is ignored.
        if(t != null){
            String key=getKey(t);
            Log.d(TAG,"loadImage for key: "+key);
            if(imageView != null) {
                // The key is the tag that the worker compares before setting the drawable.
                imageView.setTag(key);
            }
            try {
                //从内存中获取
                Drawable drawable=mMemoryCache.get(key);
                if(drawable!=null){
                    Log.d(TAG,"get in cache for key: "+key);
                    if(imageView!=null) {
                        imageView.setImageDrawable(drawable);
                    }
                }else{
                    //加载图片
                    mExecutorService.execute(new LiteImageLoadRunnable(imageView,t));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private class LiteImageLoadRunnable implements Runnable{
        private ImageView imageView;
        private T item;
        public LiteImageLoadRunnable(ImageView imageView,T item){
            this.item=item;
            this.imageView=imageView;
        }

        @Override
        public void run() {
                //加载图片
                final Drawable drawable=loadImage(item);
                if(drawable!=null){
                    // Recomputed from the item, so it must equal the key tagged on the view.
                    String key=getKey(item);
                    Log.d(TAG,"put in cache for key: "+key);
                    mMemoryCache.put(key,drawable);
                    //图片未发生改变
                    if(imageView!=null&&TextUtils.equals(imageView.getTag().toString(),key)){
                        mHandler.post(new Runnable(){

                            @Override
                            public void run() {
                                imageView.setImageDrawable(drawable);
                            }
                        });
                    }
                }
        }
    }

    /**
     * Must return the same string for the same item on every call, since the worker recomputes it.
     */
    abstract String getKey(T t);
    abstract Drawable loadImage(T t);

}
