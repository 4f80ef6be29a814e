/*
 * Keeps image bytes in memory under their url through LruCache. Each entry is sized by its byte
 * count, so the limit taken from maxMemory is a byte budget, and an entry larger than that whole
 * budget is not kept.
 */
package image.loader.cache;

import android.util.LruCache;

/**
 * 内存缓存：按字节数计，最多占用可用内存的八分之一，超出时淘汰最久未用的图片
 */
public class MemoryImageCache implements ImageCache
{
    private final LruCache<String, byte[]> cache = new LruCache<String, byte[]>((int) (Runtime.getRuntime().maxMemory() / 8))
    {
        @Override
        protected int sizeOf(String key, byte[] value)
        {
            return value.length;
        }
    };

    @Override
    public byte[] get(String url)
    {
        return cache.get(url);
    }

    @Override
    public void put(String url, byte[] data)
    {
        cache.put(url, data);
    }
}
