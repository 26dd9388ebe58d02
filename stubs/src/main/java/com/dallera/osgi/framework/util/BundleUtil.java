// Stand-in for the platform's BundleUtil: reads a bundle's messages file.
package com.dallera.osgi.framework.util;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Properties;

import org.osgi.framework.Bundle;

public class BundleUtil
{
    /**
     * The text for the key from the bundle's messages.properties, or the key itself when it has none.
     */
    public static String getI18n(String key, Bundle bundle)
    {
        Properties messages = new Properties();
        URL url = bundle.getResource("messages.properties");
        if (url != null)
        {
            try (InputStream in = url.openStream())
            {
                messages.load(in);
            }
            catch (IOException e)
            {
                throw new IllegalStateException(e);
            }
        }
        return messages.getProperty(key, key);
    }
}
