/*
 * Process-wide registry that maps string keys to cache providers and holds one current cache item,
 * reached through a shared instance created on demand.
 */
package app.cache2;

import app.common.Logger2;

import java.util.HashMap;
import java.util.Map;

public class CacheManager {
    public static final Logger2 log = new Logger2(Logger2.createTag(""));
    public static CacheManager instance;
    public final Map<String, CacheProvider> providers = new HashMap<>();
    public CacheItem item;

    /**
     * Builds the instance on the first call; the second null check inside the lock stops two
     * threads that both saw null from each creating one.
     */
    public static CacheManager getInstance() {
        if (instance == null) {
            synchronized (CacheManager.class) {
                if (instance == null) {
                    instance = new CacheManager();
                }
            }
        }
        return instance;
    }

}
