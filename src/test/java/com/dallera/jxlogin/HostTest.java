package com.dallera.jxlogin;

import static org.junit.Assert.assertEquals;

import com.dallera.app.msg.MessageFactory;
import com.dallera.host.Launcher;
import com.dallera.osgi.framework.util.BundleUtil;

import java.io.IOException;
import java.io.InputStream;
import java.net.CookieHandler;
import java.net.CookieManager;
import java.net.URL;
import java.util.Scanner;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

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
     * The trimmed body that the jxlogin URL, or a whole link, answers.
     */
    protected static String get(String path) throws IOException
    {
        URL url = new URL(path.startsWith("http") ? path : "http://localhost:" + host.getPort() + "/jxlogin/" + path);
        try (InputStream in = url.openStream(); Scanner scanner = new Scanner(in, "UTF-8"))
        {
            return scanner.useDelimiter("\\A").next().trim();
        }
    }

    /**
     * Registers the user with the password pw and the email NAME@example.com; answers the mailed link.
     */
    protected static String register(String name) throws IOException
    {
        assertEquals("OK", get("index_register.action?username=" + name + "&password=pw&email=" + name + "@example.com"));
        return lastLink();
    }

    /**
     * The link in the last mail of the outbox.
     */
    protected static String lastLink()
    {
        String content = MessageFactory.OUTBOX.get(MessageFactory.OUTBOX.size() - 1).getContent();
        Matcher matcher = Pattern.compile("href='([^']*)'").matcher(content);
        matcher.find();
        return matcher.group(1);
    }

    /**
     * The plug-in's message for the key.
     */
    protected static String text(String key)
    {
        return BundleUtil.getI18n(key, Activator.getBundle());
    }
}
