// Stand-in for the platform's JxException: an error with a message for the user.
package com.dallera.jbo.util;

public class JxException extends Exception
{
    private static final long serialVersionUID = 1L;

    public JxException(String message)
    {
        super(message);
    }
}
