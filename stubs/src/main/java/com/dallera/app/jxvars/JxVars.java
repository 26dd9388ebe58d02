// Stand-in for the platform's JxVars: system settings, kept in memory.
package com.dallera.app.jxvars;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class JxVars
{
    private final Map<String, String> values = new ConcurrentHashMap<String, String>();

    public String getValue(String key)
    {
        return this.values.get(key);
    }

    public String getValue(String key, String defaultValue)
    {
        return this.values.getOrDefault(key, defaultValue);
    }

    public void setValue(String key, String value)
    {
        if (value == null)
        {
            this.values.remove(key);
        }
        else
        {
            this.values.put(key, value);
        }
    }
}
