/*
 * Follows one reset link through PasswordAction. It first shows the form; with a password it
 * stores StrUtil.md5 of it. After that, the same link gives the not-found error, and the link
 * without vc gives the null error.
 */
package com.dallera.jxlogin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dallera.jbo.util.JboUtil;
import com.dallera.util.StrUtil;

import org.junit.Test;

public class PasswordActionTest extends HostTest
{
    @Test
    public void resetLinkShowsFormAndStoresNewPasswordOnce() throws Exception
    {
        get(register("reset%2Btag"));
        assertEquals("OK", get("index_forgetpassword.action?username=reset%2Btag"));
        String link = lastLink();
        assertTrue(get(link).contains("name=\"password\""));
        assertEquals(text("reset.password.success"), get(link + "&password=secret"));
        // %2B arrives as +, and the user id is the upper-cased name.
        assertEquals(StrUtil.md5("secret"), JboUtil.findJbo("PUB_USER", "USER_ID", "RESET+TAG").getString("password"));
        assertEquals(text("reset.password.error.notfound"), get(link));
        assertEquals(text("reset.password.error.null"), get(link.replaceAll("&vc=.*", "")));
    }
}
