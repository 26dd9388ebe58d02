/*
 * On start, it records the bundle so the actions and UserUtil can read localized text from it. It
 * points the shared LOGIN metadata entry at this bundle's index action and passes the
 * login-related URL patterns to the permission instance as security-ignored under the key JxLogin.
 * On stop, LOGIN is set back to the login JSP.
 */
package com.dallera.jxlogin;

import com.dallera.app.usermetadata.DefaultMetadata;
import com.dallera.jbo.auth.PermissionFactory;
import com.dallera.jbo.auth.PermissionIFace;
import com.dallera.osgi.framework.common.JxActivator;

import org.osgi.framework.Bundle;
import org.osgi.framework.BundleContext;

public class Activator extends JxActivator
{

    /**
     * Static so any action can reach it; it stays null until start has run.
     */
    private static Bundle bundle;

    public void start(BundleContext bundleContext) throws Exception
    {
        super.start(bundleContext);
        bundle = bundleContext.getBundle();
        DefaultMetadata.getInstance().put("LOGIN", "/jxlogin/index.action");
        String[] urls = { "/jxlogin/index.*", "/jxlogin/check.*", "/jxlogin/success.action", "/jxlogin/active.action",
                "/jxlogin/password.action" };
        PermissionIFace pi = PermissionFactory.getPermissionInstance();
        pi.putIgnoreSecuritys(urls, "JxLogin");
    }

    public static Bundle getBundle()
    {
        return bundle;
    }

    public void stop(BundleContext context) throws Exception
    {
        super.stop(context);
        DefaultMetadata.getInstance().put("LOGIN", "/login/login.jsp");
    }

}
