/*
 * Serves the password reset link. Struts sets email, tl and vc from the link and password from the
 * form through the setters, then runs execute. Without a password, execute only has UserUtil check
 * the link and returns INPUT so the form is shown. With one, it has UserUtil reset the password
 * and returns SUCCESS with the success or failure text from the plug-in's messages.
 */
package com.dallera.jxlogin.action;

import com.dallera.jbo.util.JxException;
import com.dallera.jxlogin.Activator;
import com.dallera.jxlogin.util.UserUtil;
import com.dallera.osgi.framework.action.JxOsgiActionSupport;
import com.dallera.util.StrUtil;

import org.osgi.framework.Bundle;

public class PasswordAction extends JxOsgiActionSupport
{

    private static final long serialVersionUID = 1L;
    private String email;
    private String tl;
    private String vc;
    private String password;

    public Bundle getBundle()
    {
        return Activator.getBundle();
    }

    public String execute()
    {
        try
        {
            if (StrUtil.isNull(password))
            {
                // If this check throws, the catch below turns it into SUCCESS with the exception's
                // message, so a used or broken link gets an error page instead of the form.
                UserUtil.resetPasswordCheck(email, tl, vc);
                return INPUT;
            }
            if (UserUtil.resetPassword(email, tl, vc, password))
            {
                this.setMessage(getI18n("reset.password.success"));
            }
            else
            {
                this.setMessage(getI18n("reset.password.failed"));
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

    public String getVc()
    {
        return vc;
    }

    public void setVc(String vc)
    {
        this.vc = vc;
    }

    public String getPassword()
    {
        return password;
    }

    public void setPassword(String password)
    {
        this.password = password;
    }
}
