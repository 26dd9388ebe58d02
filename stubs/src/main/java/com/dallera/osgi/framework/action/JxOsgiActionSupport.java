// Stand-in for the platform's JxOsgiActionSupport: the base of a plug-in's Struts actions.
package com.dallera.osgi.framework.action;

import com.dallera.osgi.framework.util.BundleUtil;
import com.opensymphony.xwork2.ActionSupport;

import javax.servlet.http.HttpSession;

import org.apache.struts2.ServletActionContext;
import org.osgi.framework.Bundle;

public abstract class JxOsgiActionSupport extends ActionSupport
{
    private static final long serialVersionUID = 1L;

    private String message;

    public abstract Bundle getBundle();

    public String execute()
    {
        return SUCCESS;
    }

    public HttpSession getJxSession()
    {
        return ServletActionContext.getRequest().getSession();
    }

    public String getI18n(String key)
    {
        return BundleUtil.getI18n(key, getBundle());
    }

    public String getMessage()
    {
        return this.message;
    }

    public void setMessage(String message)
    {
        this.message = message;
    }
}
