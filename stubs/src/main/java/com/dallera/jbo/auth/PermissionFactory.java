// Stand-in for the platform's PermissionFactory: one in-memory list of open URL patterns.
package com.dallera.jbo.auth;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class PermissionFactory
{
    private static final PermissionIFace INSTANCE = new PermissionIFace()
    {
        private final Map<String, String> patterns = new ConcurrentHashMap<String, String>();

        public void putIgnoreSecuritys(String[] urls, String name)
        {
            for (String url : urls)
            {
                this.patterns.put(url, name);
            }
        }

        public boolean isIgnoreSecurity(String url)
        {
            return this.patterns.keySet().stream().anyMatch(url::matches);
        }
    };

    public static PermissionIFace getPermissionInstance()
    {
        return INSTANCE;
    }
}
