/*
 * Handles the link sent in the activation email. The email and tl request parameters are bound
 * through the setters and passed to UserUtil.activeEmail. The outcome becomes the action message,
 * and the result is always SUCCESS.
 */
package com.dallera.jxlogin.action;

import com.dallera.jbo.util.JxException;
import com.dallera.jxlogin.Activator;
import com.dallera.jxlogin.util.UserUtil;
import com.dallera.osgi.framework.action.JxOsgiActionSupport;

import org.osgi.framework.Bundle;

public class ActiveAction extends JxOsgiActionSupport
{

    private static final long serialVersionUID = -4356666956590718356L;
    private String email;
    private String tl;

    public Bundle getBundle()
    {
        return Activator.getBundle();
    }

    public String execute()
    {
        try
        {
            // activeEmail reports every failure except a failed commit by throwing, so the false
            // branch is reached only when the commit returns false.
            if (UserUtil.activeEmail(email, tl))
            {
                this.setMessage(getI18n("active.success"));
            }
            else
            {
                this.setMessage(getI18n("active.failed"));
            }
        }
        catch (JxException e)
        {
            this.setMessage(e.getMessage());
        }
        return SUCCESS;
    }

    public String getEmail()
    {
        return email;
    }

    public void setEmail(String email)
    {
        this.email = email;
    }

    public String getTl()
    {
        return tl;
    }

    public void setTl(String tl)
    {
        this.tl = tl;
    }
}
