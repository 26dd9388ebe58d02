/*
 * Exercises the jxlogin actions over HTTP against the server that HostTest starts for the class,
 * with one cookie session shared by all requests. The tests share the JxVars settings, the
 * database and the mail outbox, so each test that registers uses its own user names. register
 * returns the link in the newest mail, and text reads an expected message by its key.
 */
package com.dallera.jxlogin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dallera.app.jxvars.JxVars;
import com.dallera.app.jxvars.JxVarsFactory;
import com.dallera.jbo.JboIFace;
import com.dallera.jbo.util.JboUtil;

import org.junit.Test;

public class ActionsTest extends HostTest
{
    @Test
    public void checkCodeIsUsedUpOnce() throws Exception
    {
        // With the check-code setting at 1, the index page shows a code. The setting then goes
        // back to 0, yet check_checkcode, reached in the same session, still answers the code that
        // page showed.
        JxVarsFactory.getInstance().setValue("com.dallera.jxlogin.checkcode", "1");
        String page = get("index.action");
        JxVarsFactory.getInstance().setValue("com.dallera.jxlogin.checkcode", "0");
        String code = get("check_checkcode.action");
        assertTrue(page.contains(code));
        // A wrong code answers FALSE and the right one OK; the same code a second time answers an
        // empty body, because it is used up.
        assertEquals("FALSE", get("check.action?mycheckcode=1"));
        assertEquals("OK", get("check.action?mycheckcode=" + code));
        assertEquals("", get("check.action?mycheckcode=" + code));
    }

    @Test
    public void settingsAreSavedAndShown() throws Exception
    {
        assertEquals("Saved.", get("saveconfig.action?debug=0&username=guest&register=1&dept=D9"));
        assertEquals("guest", JxVarsFactory.getInstance().getValue("com.dallera.jxlogin.username"));
        assertTrue(get("config.action").contains("name=\"dept\" value=\"D9\""));
    }

    @Test
    public void takenUsernameAndEmail() throws Exception
    {
        register("taken");
        assertEquals("already", get("index_existUsername.action?username=Taken"));
        assertEquals("OK", get("index_existUsername.action?username=free"));
        assertEquals("OK", get("index_existUsername.action?username="));
        assertEquals("already", get("index_existEmail.action?email=TAKEN@example.com"));
        assertEquals("OK", get("index_existEmail.action?email=free@example.com"));
        assertEquals("OK", get("index_existEmail.action?email="));
    }

    @Test
    public void registerMailsActivationLinkOnce() throws Exception
    {
        assertTrue(register("newbie").startsWith("http://127.0.0.1:" + host.getPort() + "/jxlogin/active.action?tl="));
        // Registration fails for a name that differs only in case, for an email already in use,
        // and for an empty password.
        assertEquals("Failed", get("index_register.action?username=NEWBIE&password=pw&email=other@example.com"));
        assertEquals("Failed", get("index_register.action?username=other&password=pw&email=newbie@example.com"));
        assertEquals("Failed", get("index_register.action?username=other&password=&email=other@example.com"));
        assertTrue(get("success.action").contains("activation mail"));
    }

    @Test
    public void resendActivationMail() throws Exception
    {
        register("resend");
        assertEquals("OK", get("index_sendEmail.action?email=resend@example.com"));
        assertEquals("Failed", get("index_sendEmail.action?email=nobody@example.com"));
    }

    @Test
    public void activateAppliesSettingsOnce() throws Exception
    {
        // Department and default role are set before registering, so activation must copy them
        // onto the new user and its role row.
        JxVars vars = JxVarsFactory.getInstance();
        vars.setValue("com.dallera.jxlogin.dept", "D1");
        vars.setValue("com.dallera.jxlogin.defaultRole", "R1");
        String link = register("active");
        assertEquals(text("active.success"), get(link));
        // Rows are found by USER_ID ACTIVE, the upper-cased user name.
        JboIFace user = JboUtil.findJbo("PUB_USER", "USER_ID", "ACTIVE");
        assertTrue(user.getBoolean("active"));
        assertEquals("D1", user.getString("department_id"));
        assertEquals("R1", JboUtil.findJbo("PUB_ROLE_USER", "USER_ID", "ACTIVE").getString("role_id"));
        assertEquals(text("active.email.already.active"), get(link));
        // tl holds a millisecond time; moving it 172800000 ms (48 × 3,600,000, so 48 hours) back
        // gives the message under active.email.lt.inactive.
        String old = String.valueOf(System.currentTimeMillis() - 172800000L);
        assertEquals(text("active.email.lt.inactive"), get(link.replaceAll("tl=\\d+", "tl=" + old)));
        assertEquals(text("active.success"), get(register("jo~smith")));
    }

    @Test
    public void forgotPasswordMailsResetLink() throws Exception
    {
        get(register("forgot"));
        assertEquals("OK", get("index_forgetpassword.action?username=forgot"));
        // The reset link carries tl, the URL-encoded email (@ as %40) and vc as 32 lower-case hex
        // digits.
        assertTrue(lastLink().matches(".*/jxlogin/password.action\\?tl=\\d+&email=forgot%40example.com&vc=[0-9a-f]{32}"));
        assertEquals("OK", get("index_forgetpassword.action?username=Forgot@Example.com"));
        assertEquals(text("forgetpassword.email.notexist"), get("index_forgetpassword.action?username=nobody"));
    }
}
