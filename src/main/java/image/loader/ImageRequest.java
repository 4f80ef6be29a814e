/*
 * Describes a plain GET for one URL, with no request body and no extra connection setup, named
 * "ImageLoader" with update mode addnew. getByteArray builds one per download and uses only its
 * openConnection.
 */
package image.loader;

import android.content.Context;

import app.async.HttpMethod;
import app.async.RequestType;
import app.async.http.HttpTask;

import java.io.OutputStream;
import java.net.HttpURLConnection;

final class ImageRequest extends HttpTask
{
	final String url;

	/**
	 * ImageLoader always passes false for useHandler.
	 */
	ImageRequest(Context context, boolean useHandler, String url)
	{
		super(context, useHandler);
		this.url = url;
	}

	@Override
	public RequestType getUpdateMode()
	{
		return RequestType.addnew;
	}

	@Override
	protected void writeBody(OutputStream os){}

	@Override
	protected void prepareRequest(HttpURLConnection hpc){}

	@Override
	protected HttpMethod getMethod()
	{
		return HttpMethod.Get;
	}

	@Override
	protected String getUrl()
	{
		return this.url;
	}

	@Override
	public String getName()
	{
		return "ImageLoader";
	}
}
