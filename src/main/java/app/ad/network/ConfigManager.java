/*
 * A lazily created, process-wide singleton whose getInstance is synchronized on the class. fetchIp
 * is static and starts a fresh IpRequest on every call without touching the instance.
 */
package app.ad.network;

import java.util.HashMap;
import java.util.Map;

public final class ConfigManager {

    private static ConfigManager instance = null;
    private Map<String, String> configMap = new HashMap<>();


    private ConfigManager() {

    }

    /**
     * 请求ip
     */
    public static void fetchIp() {
        new IpRequest().start();
    }


    public static synchronized ConfigManager getInstance() {
        if (instance == null) {
            instance = new ConfigManager();
        }
        return instance;
    }


}
