/*
 * Verifies the code that IndexAction.loadconfig stores in the session under Login_MyCheckCode.
 * execute compares a submitted code and consumes it on a match, while checkcode echoes the stored
 * value back as the message.
 */
package com.dallera.jxlogin.action;

import com.dallera.jxlogin.Activator;
import com.dallera.osgi.framework.action.JxOsgiActionSupport;
import com.dallera.util.StrUtil;

import org.osgi.framework.Bundle;

public class CheckAction extends JxOsgiActionSupport
{

    private static final long serialVersionUID = 1652349096165969586L;
    private String mycheckcode;

    public String execute()
    {
        Object value = this.getJxSession().getAttribute("Login_MyCheckCode");
        // With no code in the session, no message is set, so the caller gets neither OK nor FALSE.
        if (value != null)
        {
            if (StrUtil.equals(mycheckcode, (String) value))
            {
                this.setMessage("OK");
                // Removing the code on a match makes it single-use, so a repeated check gets no
                // message.
                this.getJxSession().removeAttribute("Login_MyCheckCode");
            }
            else
            {
                this.setMessage("FALSE");
            }
        }
        return SUCCESS;
    }
    public String checkcode()
    {
        Object value = this.getJxSession().getAttribute("Login_MyCheckCode");
        if (value != null)
        {
                this.setMessage((String) value);
        }
        return SUCCESS;
    }
    public Bundle getBundle()
    {
        return Activator.getBundle();
    }

    public String getMycheckcode()
    {
        return mycheckcode;
    }

    public void setMycheckcode(String mycheckcode)
    {
        this.mycheckcode = mycheckcode;
    }
}
