// Stand-in for the platform's PermissionIFace: the URLs that are open without login.
package com.dallera.jbo.auth;

public interface PermissionIFace
{
    void putIgnoreSecuritys(String[] urls, String name);

    boolean isIgnoreSecurity(String url);
}
