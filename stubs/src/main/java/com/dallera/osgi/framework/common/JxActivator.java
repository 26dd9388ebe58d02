// Stand-in for the platform's JxActivator: the base of a plug-in's BundleActivator.
package com.dallera.osgi.framework.common;

import org.osgi.framework.BundleActivator;
import org.osgi.framework.BundleContext;

public class JxActivator implements BundleActivator
{
    public void start(BundleContext context) throws Exception
    {
    }

    public void stop(BundleContext context) throws Exception
    {
    }
}
