/*
 * Sends a GET request with no body to each url in a set, one after another in a single run. A
 * fresh ResUtils is swapped in for each url, so getUrl and configureConnection act on the current
 * one. isFinished tells TrackerSender when the last url is under way.
 */
package app.tracker.report;

import android.text.TextUtils;
import android.util.Log;

import com.briririx.ssp.base.net.http.model.ResUtils;

import ad.sdk.core.main.app.net.http.HttpRequest;
import ad.sdk.core.main.app.net.dispatch.RequestTypes;

import java.net.HttpURLConnection;
import java.util.Set;

final class TrackerRequest extends HttpRequest {
    private Set<String> urls;
    private boolean finished;

    TrackerRequest(Set<String> tracks) {
        super(ContentType.NONE);
        finished = false;
        urls = tracks;
        prepare();
    }

    @Override
    protected final byte[] getBody() {
        return new byte[0];
    }

    @Override
    protected final String getUrl() {
        Log.e("fffff", "===url===" + data.url);
        return data.url;
    }

    final boolean isFinished() {
        return finished;
    }

    @Override
    public final String getName() {
        return TrackerRequest.this.getClass().getSimpleName();
    }

    // Sends every url in turn; the last one marks the request as finished
    @Override
    public final void run() {
        int finishedCount = 0;
        for (String s : urls) {
            data = new ResUtils();
            data.url = s.trim();
            // finished turns true before the last url is sent: with 3 urls it flips on the third
            // pass, so a check made during that send already sees it.
            if (++finishedCount == urls.size()) finished = true;
            super.run();
        }
    }

    @Override
    public final int getMethod() {
        return RequestTypes.HttpMethod.GET;
    }

    @Override
    protected final void configureConnection(HttpURLConnection connection) {
        // The Host header is set only when the current ResUtils carries a non-empty dnsUrl.
        if (TextUtils.isEmpty(data.dnsUrl)) return;
        connection.setRequestProperty("Host", data.dnsUrl);
    }
}
