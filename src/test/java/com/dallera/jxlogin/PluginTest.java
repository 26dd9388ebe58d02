/*
 * Checks what the running plug-in changes in the platform, that stopping it restores the login
 * page, and that the login form is prefilled only in debug mode.
 */
package com.dallera.jxlogin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.dallera.app.jxvars.JxVarsFactory;
import com.dallera.app.usermetadata.DefaultMetadata;
import com.dallera.jbo.auth.PermissionFactory;
import com.dallera.jbo.auth.PermissionIFace;

import org.junit.Test;

public class PluginTest extends HostTest
{
    @Test
    public void startOpensLoginPagesAndStopRestoresLogin() throws Exception
    {
        // While the plug-in runs, the platform's login page is its index action.
        assertEquals("/jxlogin/index.action", DefaultMetadata.getInstance().get("LOGIN"));
        PermissionIFace permission = PermissionFactory.getPermissionInstance();
        assertTrue(permission.isIgnoreSecurity("/jxlogin/index_register.action"));
        assertTrue(permission.isIgnoreSecurity("/jxlogin/check_checkcode.action"));
        assertTrue(permission.isIgnoreSecurity("/jxlogin/password.action"));
        assertFalse(permission.isIgnoreSecurity("/jxlogin/saveconfig.action"));
        // After stop, the login page is back to /login/login.jsp. The host is restarted so that
        // later requests and stopHost find it running; it gets a new free port, which get reads
        // from host.
        host.stop();
        assertEquals("/login/login.jsp", DefaultMetadata.getInstance().get("LOGIN"));
        host.start(0);
        assertTrue(get("index.action").contains("name=\"password\""));
    }

    @Test
    public void loginPageFillsUserOnlyInDebugMode() throws Exception
    {
        JxVarsFactory.getInstance().setValue("com.dallera.jxlogin.username", "admin");
        JxVarsFactory.getInstance().setValue("com.dallera.jxlogin.debug", "0");
        assertFalse(get("index.action").contains("admin"));
        // The username shows in the form only with debug at 1; debug goes back to 0 for later
        // tests.
        JxVarsFactory.getInstance().setValue("com.dallera.jxlogin.debug", "1");
        assertTrue(get("index.action").contains("value=\"admin\""));
        JxVarsFactory.getInstance().setValue("com.dallera.jxlogin.debug", "0");
    }
}
