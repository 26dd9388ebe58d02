// Stand-in for the platform's JxVarsFactory: hands out the one JxVars.
package com.dallera.app.jxvars;

public class JxVarsFactory
{
    private static final JxVars INSTANCE = new JxVars();

    public static JxVars getInstance()
    {
        return INSTANCE;
    }
}
