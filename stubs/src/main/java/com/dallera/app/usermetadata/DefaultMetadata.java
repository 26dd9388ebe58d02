// Stand-in for the platform's DefaultMetadata: its system metadata, in memory.
package com.dallera.app.usermetadata;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class DefaultMetadata
{
    private static final DefaultMetadata INSTANCE = new DefaultMetadata();

    private final Map<String, String> values = new ConcurrentHashMap<String, String>();

    public static DefaultMetadata getInstance()
    {
        return INSTANCE;
    }

    public void put(String key, String value)
    {
        this.values.put(key, value);
    }

    public String get(String key)
    {
        return this.values.get(key);
    }
}
