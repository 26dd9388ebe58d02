/*
 * Backs the login page and its helper requests. execute reads the login settings from the shared
 * variable store and blanks the prefilled username and password unless debug is on; saveconfig
 * writes the same fields back. The remaining actions pass form fields to UserUtil for
 * registration, name and email availability checks, activation re-sends and password-reset mail,
 * and turn each outcome into a short message string. getEmailUrl builds the absolute links those
 * emails carry.
 */
package com.dallera.jxlogin.action;

import com.dallera.app.jxvars.JxVars;
import com.dallera.app.jxvars.JxVarsFactory;
import com.dallera.jbo.util.JxException;
import com.dallera.jxlogin.Activator;
import com.dallera.jxlogin.util.UserUtil;
import com.dallera.osgi.framework.action.JxOsgiActionSupport;
import com.dallera.util.StrUtil;

import javax.servlet.http.HttpServletRequest;

import org.apache.struts2.ServletActionContext;
import org.osgi.framework.Bundle;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class IndexAction extends JxOsgiActionSupport
{
    private static final long serialVersionUID = 1L;

    private static Logger LOG = LoggerFactory.getLogger(IndexAction.class);

    private String username;
    private String password;
    /**
     * debug, register, checkcode, passwordchek, defaultRole, dept and changepwd mirror variable
     * store keys ending in the same name, and are read by loadconfig and written by saveconfig.
     */
    private String debug;
    private String register;
    private String checkcode;
    /**
     * Per page load code placed in the session for CheckAction to compare against.
     */
    private String mycheckcode;
    private String passwordchek;
    private String email;
    private String defaultRole;
    private String dept;
    private String changepwd;

    public Bundle getBundle()
    {
        return Activator.getBundle();
    }

    public String execute()
    {
        // loadconfig overwrites username and password with the stored values, so any values bound
        // from the request for them are replaced here.
        loadconfig();
        // debug falls back to 0 when unset, so unless it reads as true the form starts with empty
        // credentials.
        if (!StrUtil.isTrue(debug, false))
        {
            username = "";
            password = "";
        }
        return super.execute();
    }

    public String loadconfig()
    {
        JxVars vars = JxVarsFactory.getInstance();
        debug = vars.getValue("com.dallera.jxlogin.debug", "0");
        username = vars.getValue("com.dallera.jxlogin.username");
        password = vars.getValue("com.dallera.jxlogin.password");
        register = vars.getValue("com.dallera.jxlogin.register", "0");
        checkcode = vars.getValue("com.dallera.jxlogin.checkcode", "0");
        // A fresh code replaces any earlier one in the session on every load while checking is on,
        // so only the most recently loaded page's code will match.
        if (StrUtil.isTrue(checkcode, false))
        {
            this.mycheckcode = String.valueOf(Math.random());
            this.getJxSession().setAttribute("Login_MyCheckCode", this.mycheckcode);
        }
        passwordchek = vars.getValue("com.dallera.jxlogin.passwordchek");
        defaultRole = vars.getValue("com.dallera.jxlogin.defaultRole");
        dept = vars.getValue("com.dallera.jxlogin.dept");
        changepwd = vars.getValue("com.dallera.jxlogin.changepwd");
        return SUCCESS;
    }

    public String saveconfig()
    {
        JxVars vars = JxVarsFactory.getInstance();
        // All nine keys are written from the bound fields as they are, so a field absent from the
        // request is passed as null; loadconfig is not called first.
        vars.setValue("com.dallera.jxlogin.debug", this.debug);
        vars.setValue("com.dallera.jxlogin.username", this.username);
        vars.setValue("com.dallera.jxlogin.password", this.password);
        vars.setValue("com.dallera.jxlogin.register", this.register);
        vars.setValue("com.dallera.jxlogin.checkcode", this.checkcode);
        vars.setValue("com.dallera.jxlogin.passwordchek", this.passwordchek);
        vars.setValue("com.dallera.jxlogin.defaultRole", this.defaultRole);
        vars.setValue("com.dallera.jxlogin.dept", this.dept);
        vars.setValue("com.dallera.jxlogin.changepwd", this.changepwd);
        this.setMessage(this.getI18n("SUCCESS"));
        return SUCCESS;
    }

    /**
     * Only selects the SUCCESS result and changes no state.
     */
    public String registersuccess()
    {
        return SUCCESS;
    }

    public String forgetpassword()
    {
        try
        {
            // The reset link points at password.action. UserUtil throws localized text when no
            // active user matches or the stored email is unusable, and the catch shows that text
            // as the message.
            if (UserUtil.forgetpassword(username, this.getEmailUrl("password.action")))
            {
                this.setMessage("OK");
            }
            else
            {
                this.setMessage("failed");
            }
        }
        catch (JxException e)
        {
            this.setMessage(e.getMessage());
            LOG.error(e.getMessage(), e);
        }
        return SUCCESS;
    }

    public String existUsername()
    {
        try
        {
            // already means a row with that upper-cased USER_ID exists; OK is also returned for a
            // blank name, because hasUsername answers false without querying.
            if (UserUtil.hasUsername(username))
            {
                this.setMessage("already");
            }
            else
            {
                this.setMessage("OK");
            }
        }
        catch (JxException e)
        {
            this.setMessage(e.getMessage());
            LOG.error(e.getMessage(), e);
        }
        return SUCCESS;
    }

    public String existEmail()
    {
        try
        {
            // Same pattern as existUsername, with a case-insensitive match on the stored email.
            if (UserUtil.hasEmail(email))
            {
                this.setMessage("already");
            }
            else
            {
                this.setMessage("OK");
            }
        }
        catch (JxException e)
        {
            this.setMessage(e.getMessage());
            LOG.error(e.getMessage(), e);
        }
        return SUCCESS;
    }

    public String register()
    {
        try
        {
            // register sends the activation mail before the new row is committed. It returns
            // false, shown as Failed, when a field is blank or the name or email is already taken.
            if (UserUtil.register(username, password, email, this.getEmailUrl("active.action")))
            {
                this.setMessage("OK");
            }
            else
            {
                this.setMessage("Failed");
            }
        }
        catch (JxException e)
        {
            this.setMessage(e.getMessage());
            LOG.error(e.getMessage(), e);
        }
        return SUCCESS;
    }

    public String sendEmail()
    {
        try
        {
            // checkemail true means the mail is resent only to an address already stored for a
            // user.
            if (UserUtil.sendEmail(email, this.getEmailUrl("active.action"), true))
            {
                this.setMessage("OK");
            }
            else
            {
                this.setMessage("Failed");
            }
        }
        catch (JxException e)
        {
            this.setMessage(e.getMessage());
            LOG.error(e.getMessage(), e);
        }
        return SUCCESS;
    }

    public String getUsername()
    {
        return username;
    }

    public void setUsername(String username)
    {
        this.username = username;
    }

    public String getPassword()
    {
        return password;
    }

    public void setPassword(String password)
    {
        this.password = password;
    }

    public String getDebug()
    {
        return debug;
    }

    public void setDebug(String debug)
    {
        this.debug = debug;
    }

    public String getRegister()
    {
        return register;
    }

    public void setRegister(String register)
    {
        this.register = register;
    }

    public String getCheckcode()
    {
        return checkcode;
    }

    public void setCheckcode(String checkcode)
    {
        this.checkcode = checkcode;
    }

    public String getPasswordchek()
    {
        return passwordchek;
    }

    public void setPasswordchek(String passwordchek)
    {
        this.passwordchek = passwordchek;
    }

    public String getMycheckcode()
    {
        return mycheckcode;
    }

    public void setMycheckcode(String mycheckcode)
    {
        this.mycheckcode = mycheckcode;
    }

    public String getEmail()
    {
        return email;
    }

    public void setEmail(String email)
    {
        this.email = email;
    }

    public String getEmailUrl(String action)
    {
        HttpServletRequest request = ServletActionContext.getRequest();
        StringBuilder sb = new StringBuilder();
        sb.append(request.getScheme()).append("://");
        // getLocalName is the host name of the interface that received the request, not the Host
        // header the client sent.
        sb.append(request.getLocalName());

        int port = request.getLocalPort();
        if (port != 80)
        {
            sb.append(":").append(port);
        }
        sb.append(request.getContextPath());
        sb.append("/jxlogin/").append(action);
        return sb.toString();
    }

    public String getDefaultRole()
    {
        return defaultRole;
    }

    public void setDefaultRole(String defaultRole)
    {
        this.defaultRole = defaultRole;
    }

    public String getDept()
    {
        return dept;
    }

    public void setDept(String dept)
    {
        this.dept = dept;
    }

    public String getChangepwd()
    {
        return changepwd;
    }

    public void setChangepwd(String changepwd)
    {
        this.changepwd = changepwd;
    }
}
