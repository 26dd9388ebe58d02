// Stand-in for the platform's DateUtil.
package com.dallera.util;

import java.util.Date;

public class DateUtil
{
    /**
     * The current time.
     */
    public static Date now()
    {
        return new Date();
    }
}
