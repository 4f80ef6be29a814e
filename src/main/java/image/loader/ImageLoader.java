/*
 * load tags the view with the URL and checks the in-memory byte cache. On a hit it decodes on the
 * caller's thread. On a miss it queues an ImageDownloadTask on IMAGE_THREAD_POOL, which downloads
 * and caches the bytes through getByteArray and then calls setImageAsync. decodeBitmap decodes,
 * and BitmapApplyTask applies the result on the main thread after checking the tag. The decode
 * options, pool and cache are static and shared by all callers.
 */
package image.loader;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.View;

import com.ralvedor.core.common.utils.MyUtils;
import com.ralvedor.core.common.view.GifView;

import app.async.PoolManager;
import app.async.http.HttpResponse;
import app.async.util.AdLog;
import app.async.util.EncryptUtils;
import app.async.util.StreamUtils;
import image.loader.cache.ImageCache;
import image.loader.cache.MemoryImageCache;

import java.io.InputStream;

/**
 * 简单的图片加载器：缓存命中则直接显示，否则在线程池中下载后显示
 */
public class ImageLoader
{
    private static BitmapFactory.Options decodeOptions = new BitmapFactory.Options();
    private static PoolManager.ThreadPoolHolder threadPool = PoolManager.getPool( "IMAGE_THREAD_POOL");
    /**
     * Stores raw bytes keyed by URL, not bitmaps, so each cache hit is decoded again.
     */
    private static ImageCache cache = new MemoryImageCache();

    static
    {
        decodeOptions.inDither = false;
        decodeOptions.inPurgeable = true;
        decodeOptions.inInputShareable = true;
    }

    /**
     *  直接从网络下载图片并设置到指定的对象
     */
    private static void loadAsync(View view, String url)
    {
        ImageDownloadTask task = new ImageDownloadTask(url, view);
        threadPool.execute(task);
    }

    /**
     *  显示图片
     * @param view 加载目标
     * @param url  下载图片
     */
    public static void load(View view, String url)
    {
        if(view == null || TextUtils.isEmpty(url))
            return;

        //为View对象设置唯一标记位，用于判断下载结果是否仍属于该View
        view.setTag(url);

        byte[] data = cache.get(url);
        if(data != null)
        {
            // On a cache hit the decode runs on whatever thread called load, often the main
            // thread.
            setImageAsync(view, url, data);
        }else{
            loadAsync(view, url);
        }
    }

    /**
     *  下载网络链接，并缓存
     */
    public static byte[] getByteArray(String url)
    {
        // If opening the connection throws, the exception is swallowed, response stays null and an
        // empty array is returned. Only non-empty data is put in the cache, so failures are
        // retried on the next load.
        long s = System.currentTimeMillis();
        AdLog.debug( "start connect ");
        HttpResponse response = null;
        try {
            ImageRequest ir = new ImageRequest(MyUtils.getContext(), false, url);
            response = new HttpResponse(ir.openConnection(url));
        } catch (Exception e) {
            e.printStackTrace();
        }
        AdLog.debug( "end connect cast "+(System.currentTimeMillis()-s));
        byte[] data = new byte[0];

		if (response != null)
		{
			InputStream is = response.getStream();
			if (is != null)
			{
                long s1 = System.currentTimeMillis();
                AdLog.debug( "start loadImageDate ");
                data = StreamUtils.readBytes(is);
                AdLog.debug( "end loadImageDate cast "+(System.currentTimeMillis()-s1));
				response.close();

				if (data != null && data.length > 0)
                {
                    cache.put(url, data);
                }
            }
		}
        return data;
    }

    /**
     * Downloads and decodes one image on the calling thread; null when nothing could be read or
     * decoded.
     */
    public static Bitmap loadBitmap(String url)
    {
        byte[] data = getByteArray(url);
        return data.length == 0 ? null : BitmapFactory.decodeByteArray(data, 0, data.length, decodeOptions);
    }

    /**
     * 1、 通过图片前4个字节头信息判断是否是GIF格式
     * 2、 加载显示目标是GifView
     * 两者都满足时返回null，由GifView直接使用原始数据
     */
    public static Bitmap decodeBitmap(View view, byte[] data)
    {
        // Needs at least 4 bytes. setImageAsync checks this, but a direct caller with shorter data
        // gets an ArrayIndexOutOfBoundsException.
        byte[] header = new byte[4];
        System.arraycopy(data, 0, header, 0, 4);
        String h = EncryptUtils.toHex(header);
        // The header is compared with the GIF signature, and the class check is exact. A GIF shown
        // in a subclass of GifView is therefore decoded to a bitmap, like any other image.
        if ((h.equalsIgnoreCase("47494638")) && (view.getClass() == GifView.class))
            return null;
        return BitmapFactory.decodeByteArray(data, 0, data.length, decodeOptions);
    }

    /**
     * 为View加载数据
     * 为View加载数据,如果当前的View的tag与视图最终绘制的View的tag不相同，就不加载数据。
     * @param view          视图绘制的View对象
     * @param url           数据URL
     * @param data          网络读取的图片数据
     */
    @SuppressLint("NewApi")
	static void setImageAsync(View view, String url, byte[] data)
    {
        // Data shorter than the 4-byte header is dropped here. Decoding runs on the calling thread,
        // and only applying the result is posted to the main thread.
        if(view == null || view.getTag() == null || TextUtils.isEmpty(url)
				|| data == null || data.length < 4)
            return;
        Bitmap tmpBmp = decodeBitmap(view, data);
        BitmapApplyTask task = new BitmapApplyTask(view, url, tmpBmp, data);

        MyUtils.runInMainThread(task);
    }
}
