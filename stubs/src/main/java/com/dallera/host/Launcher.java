// Stand-in for the platform host: starts an OSGi framework, the jxlogin plug-in in it, and Struts on Jetty.
package com.dallera.host;

import com.dallera.jxlogin.Activator;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

import javax.servlet.DispatcherType;

import org.apache.felix.framework.FrameworkFactory;
import org.apache.struts2.dispatcher.filter.StrutsPrepareAndExecuteFilter;
import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.servlet.DefaultServlet;
import org.eclipse.jetty.servlet.ServletContextHandler;
import org.osgi.framework.Constants;
import org.osgi.framework.launch.Framework;

public class Launcher
{
    private Framework framework;
    private Activator activator;
    private Server server;

    public static void main(String[] args) throws Exception
    {
        Launcher launcher = new Launcher();
        launcher.start(Integer.getInteger("jxlogin.port", 8080));
        Runtime.getRuntime().addShutdownHook(new Thread(() -> launcher.stop()));
        launcher.server.join();
    }

    /**
     * Starts the framework, the plug-in and the web server on the port (0 takes a free one).
     */
    public void start(int port) throws Exception
    {
        Map<String, String> config = new HashMap<String, String>();
        config.put(Constants.FRAMEWORK_STORAGE, "target/felix-cache");
        config.put(Constants.FRAMEWORK_STORAGE_CLEAN, Constants.FRAMEWORK_STORAGE_CLEAN_ONFIRSTINIT);
        this.framework = new FrameworkFactory().newFramework(config);
        this.framework.start();
        this.activator = new Activator();
        this.activator.start(this.framework.getBundleContext());
        ServletContextHandler context = new ServletContextHandler(ServletContextHandler.SESSIONS);
        context.addFilter(StrutsPrepareAndExecuteFilter.class, "/*", EnumSet.of(DispatcherType.REQUEST));
        context.addServlet(DefaultServlet.class, "/");
        this.server = new Server(port);
        this.server.setHandler(context);
        this.server.start();
    }

    /**
     * The port the web server listens on.
     */
    public int getPort()
    {
        return ((ServerConnector) this.server.getConnectors()[0]).getLocalPort();
    }

    /**
     * Stops the web server, the plug-in and the framework.
     */
    public void stop()
    {
        try
        {
            this.server.stop();
            this.activator.stop(this.framework.getBundleContext());
            this.framework.stop();
            this.framework.waitForStop(10000);
        }
        catch (Exception e)
        {
            throw new IllegalStateException(e);
        }
    }
}
