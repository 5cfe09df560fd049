/*
 * Member-less interface used as the type of the item that CacheManager holds.
 */
package app.cache2;

public interface CacheItem {
}
