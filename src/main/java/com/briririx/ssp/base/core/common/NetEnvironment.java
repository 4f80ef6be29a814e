package com.briririx.ssp.base.core.common;

/**
 * Server environment of the own SSP SDK.
 */
public enum NetEnvironment {
    ONLINE
}
