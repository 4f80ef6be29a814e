package com.briririx.ssp.base.widget.video.player;

import java.util.LinkedHashMap;

/**
 * What a VideoPlayer plays: its sources, URL by title; the first one is played.
 */
public class VideoDataSource {
    public LinkedHashMap<String, Object> sources = new LinkedHashMap<>();

    public VideoDataSource(String url, String title) {
        sources.put(title, url);
    }

    public Object getCurrentSource() {
        return sources.isEmpty() ? null : sources.values().iterator().next();
    }
}
