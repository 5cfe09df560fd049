/*
 * Contract for a source that loads a list of key/value entries using an Android Context; Entry
 * pairs a string key with a value of any type.
 */
package app.cache2;

import android.content.Context;

import java.util.List;

public interface CacheProvider
{
    List<CacheProvider.Entry> loadEntries(Context context);

    public class Entry
    {
        public String key;
        public Object value;

        public Entry(String key, Object value)
        {
            this.key = key;
            this.value = value;
        }
    }
}
