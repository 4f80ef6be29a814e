package com.ralvedor.sdk.listener;

/**
 * Told when a channel SDK that a splash needs has been set up.
 */
public interface HlHandlerAdListener {

    void onHandlerSuccess();
}
