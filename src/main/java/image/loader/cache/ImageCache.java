package image.loader.cache;

/**
 * 图片原始数据缓存，以 url 为键
 */
public interface ImageCache
{
    byte[] get(String url);

    void put(String url, byte[] data);
}
