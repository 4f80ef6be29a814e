/*
 * Downloads one URL on a pool thread and passes the bytes to setImageAsync. An empty or failed
 * download is dropped without any callback.
 */
package image.loader;

import android.view.View;

final class ImageDownloadTask implements Runnable
{
	final String url;
    final View view;

	ImageDownloadTask(String url, View imageView)
    {
		this.url = url;
		this.view = imageView;
	}

	@Override
    public void run()
    {
		byte[] data = ImageLoader.getByteArray(this.url);
        if (data == null || data.length == 0) return;

        ImageLoader.setImageAsync(view, this.url, data);
    }
}
