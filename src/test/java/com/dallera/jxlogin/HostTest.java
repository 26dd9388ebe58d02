package com.dallera.jxlogin;

import com.dallera.host.Launcher;

import java.io.IOException;
import java.io.InputStream;
import java.net.CookieHandler;
import java.net.CookieManager;
import java.net.URL;
import java.util.Scanner;

import org.junit.AfterClass;
import org.junit.BeforeClass;

/**
 * Starts the host launcher on a free port for a test class; requests keep one session.
 */
public abstract class HostTest
{
    protected static Launcher host;

    @BeforeClass
    public static void startHost() throws Exception
    {
        CookieHandler.setDefault(new CookieManager());
        host = new Launcher();
        host.start(0);
    }

    @AfterClass
    public static void stopHost()
    {
        host.stop();
    }

    /**
     * The trimmed body that the jxlogin URL answers.
     */
    protected static String get(String path) throws IOException
    {
        URL url = new URL("http://localhost:" + host.getPort() + "/jxlogin/" + path);
        try (InputStream in = url.openStream(); Scanner scanner = new Scanner(in, "UTF-8"))
        {
            return scanner.useDelimiter("\\A").next().trim();
        }
    }
}
