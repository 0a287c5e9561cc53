/*
 * Loads images from URLs into ImageViews with a memory cache and a disk cache. loadImage tags the
 * view with the URL and checks memory by MD5 key; on a miss it queues an ImageLoadRunnable on the
 * shared pool. The task reads the disk cache, downloads into it on a miss, decodes, stores in
 * memory, and posts the bitmap to the main thread only if the view's tag still equals the URL, so
 * a reused view does not show a stale image. Both caches and the pool are shared by all requests
 * of the single instance.
 */
package com.tortazo.basetools.imageloader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.LruCache;
import android.widget.ImageView;

import com.jakewharton.disklrucache.DiskLruCache;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;

/**
 * 解析图片并且加载图片,有利于快速加载,具有磁盘缓存和内存缓存机制{@link CacheFactory}
 * 最新加入的任务会首先获取执行(类似:Stack)
 */

public class ImageLoader {
    /**
     * Created by the first getInstance call; later Contexts are ignored.
     */
    private static ImageLoader sImageLoader;
    /**
     * Bound to the main looper so worker threads can hand bitmaps to views on the UI thread.
     */
    private Handler mH = new Handler(Looper.getMainLooper());
    private DiskLruCache mDiskLruCache;
    private LruCache<String,Bitmap> mMemoryCache= CacheFactory.newLruCache();
    private ExecutorService mExecutorService;

    public static ImageLoader getInstance(Context context){
        if(sImageLoader == null){
            sImageLoader = new ImageLoader(context);
        }
        return sImageLoader;
    }

    private ImageLoader(Context context){
        // 10*1024*1024 is 10485760 bytes, a 10 MB disk cache in the "cache" subfolder.
        this.mDiskLruCache= CacheFactory.newDiskLruCache(context,"cache",10*1024*1024);
        this.mExecutorService= ExecutorFactory.newLIFOThreadPool();
    }

    /**
     * 从缓存中获取图片,获取不到则加载图片
     * @param imageView 展示的位置
     * @param url 图片地址
     */
    public void loadImage(ImageView imageView,String url){
        // A null or empty URL does nothing; the view keeps its image and tag.
        if(!TextUtils.isEmpty(url)){
            if(imageView != null) {
                // Tagged before lookup so the background task can tell whether the view was
                // rebound to another URL meanwhile.
                imageView.setTag(url);
            }
            // The same key names the entry in memory and on disk.
            final String key=MessageDigestHelper.getMD5(url);
            try {
                //从内存中获取
                Bitmap bitmap=mMemoryCache.get(key);
                // A hit is set at once on the calling thread and no task is queued.
                if(bitmap!=null){
                    if(imageView!=null) {
                        imageView.setImageBitmap(bitmap);
                    }
                }else{
                    //加载图片
                    mExecutorService.execute(new ImageLoadRunnable(imageView,url));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * One load job for a view and URL; run requires a non-null view, so a null view loads nothing.
     */
    public class ImageLoadRunnable implements Runnable{
        private ImageView imageView;
        private String url;
        public ImageLoadRunnable(ImageView imageView,String url){
            this.imageView=imageView;
            this.url=url;
        }

        @Override
        public void run() {
            //图片未发生改变
            if(imageView!=null&&!TextUtils.isEmpty(url)&&TextUtils.equals(imageView.getTag().toString(),url)){
                // Reached only if the view is still tagged with this URL when the task starts.
                final String key=MessageDigestHelper.getMD5(url);

                FileDescriptor fileDescriptor = null;
                try{
                    //先从磁盘缓存获取,如果不存在,下载图片并且写入到磁盘缓存中
                    DiskLruCache.Snapshot snapshot=mDiskLruCache.get(key);
                    if(snapshot==null){
                        //写入到磁盘缓存中
                        DiskLruCache.Editor editor=mDiskLruCache.edit(key);
                        // edit returns null while another edit of the same key is open; then
                        // nothing is written here and the re-read may still find no entry.
                        if(editor!=null){
                            OutputStream outputStream = editor.newOutputStream(0);
                            // commit publishes only a complete download; abort discards the
                            // partial file.
                            if(downloadUrlToStream(url,outputStream)){
                                editor.commit();
                            }else{
                                editor.abort();
                            }
                        }
                        //重新读取
                        snapshot=mDiskLruCache.get(key);
                    }

                    if(snapshot!=null){
                        FileInputStream fileInputStream = (FileInputStream) snapshot.getInputStream(0);
                        // The descriptor lets BitmapFactory decode straight from the cache file.
                        fileDescriptor = fileInputStream.getFD();
                    }

                    //解析位图
                    Bitmap bitmap=null;
                    if(fileDescriptor != null){
                        // Decodes at full size; yields null if the bytes are not an image.
                        bitmap = BitmapFactory.decodeFileDescriptor(fileDescriptor);
                    }
                    if(snapshot!=null){
                        // Closed only after decoding, since closing the snapshot closes the stream
                        // behind the descriptor.
                        snapshot.close();
                    }
                    if(bitmap!=null){
                        //放入内存缓存
                        mMemoryCache.put(key,bitmap);
                        final Bitmap bitmapForView=bitmap;
                        //图片未发生改变
                        if(imageView!=null&&TextUtils.equals(imageView.getTag().toString(),url)){
                            mH.post(new Runnable(){

                                @Override
                                public void run() {
                                    imageView.setImageBitmap(bitmapForView);
                                }
                            });
                        }
                    }
                }catch(Exception e){
                    // Any failure ends the task; the view keeps what it showed.
                    e.printStackTrace();
                }
            }
        }

        /**
         * Copies the response body byte by byte through 8 KB buffers into the editor's stream;
         * true only if the whole body was read, false on any IOException, including an HTTP error
         * status.
         */
        private boolean downloadUrlToStream(String urlString, OutputStream outputStream) {
            HttpURLConnection urlConnection = null;
            BufferedOutputStream out = null;
            BufferedInputStream in = null;
            try {
                URL url = new URL(urlString);
                urlConnection = (HttpURLConnection) url.openConnection();
                in = new BufferedInputStream(urlConnection.getInputStream(), 8192);
                out = new BufferedOutputStream(outputStream, 8192);
                int b;
                while ((b = in.read()) != -1) {
                    out.write(b);
                }
                return true;
            } catch (final IOException e) {
                e.printStackTrace();
            } finally {
                if (urlConnection != null) {
                    urlConnection.disconnect();
                }
                try {
                    if (out != null) {
                        // Closing the buffered stream also flushes and closes the editor's stream
                        // before commit or abort.
                        out.close();
                    }
                    if (in != null) {
                        in.close();
                    }
                } catch (final IOException e) {
                    e.printStackTrace();
                }
            }
            return false;
        }
    }
}
