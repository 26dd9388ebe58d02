/*
 * Holds the account operations behind the login actions, all working on the PUB_USER table through
 * JboUtil. register inserts an inactive user and mails an activation link that activeEmail later
 * validates. forgetpassword mails a reset link that resetPasswordCheck and resetPassword validate.
 * Both kinds of link carry a tl value that expires two days after sending, and user-facing errors
 * are localized texts from the bundle recorded by Activator, so Activator.start must have run.
 */
package com.dallera.jxlogin.util;

import com.dallera.app.jxvars.JxVars;
import com.dallera.app.jxvars.JxVarsFactory;
import com.dallera.app.msg.MessageBody;
import com.dallera.app.msg.MessageFactory;
import com.dallera.jbo.JboIFace;
import com.dallera.jbo.JboSetIFace;
import com.dallera.jbo.util.JboUtil;
import com.dallera.jbo.util.JxException;
import com.dallera.jxlogin.Activator;
import com.dallera.osgi.framework.util.BundleUtil;
import com.dallera.util.Base64;
import com.dallera.util.DateUtil;
import com.dallera.util.StrUtil;

import java.net.URLEncoder;

import org.osgi.framework.Bundle;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class UserUtil
{

    private static Logger LOG = LoggerFactory.getLogger(UserUtil.class);

    /**
     * register user. if username or email is exist,will not register.
     * 
     * @param username
     * @param password
     * @param email
     * @param emailUrl
     *            email validation link.
     * @return success is true otherwise not.
     */
    public static boolean register(String username, String password, String email, String emailUrl) throws JxException
    {
        // Blank input returns false before any query or mail.
        if (StrUtil.isNull(username) || StrUtil.isNull(password) || StrUtil.isNull(email))
        {
            return false;
        }
        // Both fields are compared case-insensitively, so Bob and BOB collide, as do addresses
        // that differ only in case.
        JboIFace jbo = JboUtil.findJbo("PUB_USER", "upper(user_id)=? or lower(email)=?",
                new Object[] { username.trim().toUpperCase(), email.trim().toLowerCase() });
        if (jbo != null)
        {
            LOG.debug("username or email is already exist.");
            return false;
        }
        JboSetIFace jboset = JboUtil.getJboSet("PUB_USER");
        jbo = jboset.add();
        // USER_ID is stored upper-cased to suit the lookups, while LOGIN_ID and displayname keep
        // the trimmed original; for example, ' Bob ' gives USER_ID BOB and LOGIN_ID Bob.
        jbo.setObject("USER_ID", username.trim().toUpperCase());
        jbo.setObject("LOGIN_ID", username.trim());
        jbo.setObject("displayname", username.trim());
        jbo.setObject("email", email.trim());
        // The stored value is StrUtil.md5 of the password exactly as entered, without trimming.
        jbo.setObject("password", StrUtil.md5(password));
        // 0 keeps the account pending until activeEmail sets it to 1.
        jbo.setObject("Active", 0);
        // The row is not committed yet, so hasEmail could not find the address, hence checkemail
        // false; the send result does not affect the return value.
        sendEmail(email, emailUrl, false);
        return jboset.commit();
    }

    /**
     * send email to user's.
     * 
     * @param email
     * @param url
     * @param checkemail
     *            if true, the email must already belong to a user.
     * @return if success is true otherwise false.
     * @throws JxException
     */
    @SuppressWarnings("deprecation")
    public static boolean sendEmail(String email, String url, boolean checkemail) throws JxException
    {
        // A blank url always aborts; checkemail false skips the address lookup.
        if ((checkemail && !hasEmail(email)) || StrUtil.isNull(url))
        {
            LOG.debug("Email is not exist or url is null.");
            return false;
        }
        MessageBody body = new MessageBody();
        body.setSender("osgi.help");
        body.setReciver(email);
        Bundle bundle = Activator.getBundle();
        body.setSubject(BundleUtil.getI18n("email.subject", bundle));
        StringBuilder murl = new StringBuilder();
        // The link has the form url?tl=T&email=E, where T is DateUtil.now().getTime() at sending
        // and E is the address Base64-encoded and then URL-encoded, which is the form activeEmail
        // decodes.
        murl.append(url).append("?tl=").append(DateUtil.now().getTime());
        murl.append("&email=").append(URLEncoder.encode(Base64.encode(email.getBytes())));
        StringBuilder content = new StringBuilder();
        // The HTML body shows the same link once as an anchor and once as plain text, between
        // localized opening and closing texts.
        content.append(BundleUtil.getI18n("email.content.pre", bundle)).append("<p>");
        content.append("<a href='").append(murl).append("' target='email'>");
        content.append(BundleUtil.getI18n("email.validation.title", bundle)).append("</a><p>");
        content.append(BundleUtil.getI18n("email.validation.link", bundle)).append(murl).append("<p>");
        content.append(BundleUtil.getI18n("email.content.end", bundle)).append("<p>");
        body.setContent(content.toString());
        return MessageFactory.sendMessage(body);
    }

    /**
     * if has username return true otherwise is false.
     * 
     * @param username
     * @return
     * @throws JxException
     */
    public static boolean hasUsername(String username) throws JxException
    {
        if (StrUtil.isNull(username))
        {
            return false;
        }
        // The name is upper-cased but not trimmed, unlike in register, so ' bob' does not find
        // BOB.
        JboIFace jbo = JboUtil.findJbo("PUB_USER", "USER_ID", username.toUpperCase());
        if (jbo == null)
        {
            return false;
        }
        else
        {
            return true;
        }
    }

    /**
     * if has email return true otherwise is false.
     * 
     * @param email
     * @return
     * @throws JxException
     */
    public static boolean hasEmail(String email) throws JxException
    {
        if (StrUtil.isNull(email))
        {
            return false;
        }
        // Trims and lower-cases the given address and compares it against the lower-cased stored
        // one.
        JboIFace jbo = JboUtil.findJbo("PUB_USER", "lower(Email)=?",
                new Object[] { email.trim().toLowerCase() });
        if (jbo != null)
        {
            return true;
        }
        else
        {
            return false;
        }
    }

    /**
     * active user's email.
     * 
     * @param email
     *            Base64 encoded email.
     * @param tl
     *            link working time. the link is only valid for two days.
     * @return true is success otherwise false.
     * @throws JxException
     *             errors.
     */
    public static boolean activeEmail(String email, String tl) throws JxException
    {
        Bundle bundle = Activator.getBundle();
        // Every failure here throws a localized JxException, so false can only come from the
        // commit.
        if (StrUtil.isNull(email))
        {
            throw new JxException(BundleUtil.getI18n("active.email.isnull", bundle));
        }
        if (StrUtil.isNull(tl))
        {
            throw new JxException(BundleUtil.getI18n("active.email.lt.inactive", bundle));
        }
        long old = 0;
        try
        {
            // A non-numeric tl gets the same expired-link error as one that is too old.
            old = Long.parseLong(tl);
        }
        catch (Exception e)
        {
            throw new JxException(BundleUtil.getI18n("active.email.lt.inactive", bundle));
        }
        long now = DateUtil.now().getTime();
        // two days: 2*24*60*60*1000 = 172800000
        if (now - old >= 172800000)
        {
            throw new JxException(BundleUtil.getI18n("active.email.lt.inactive", bundle));
        }
        // new String without a charset uses the platform default, which matches email.getBytes()
        // in sendEmail on the same platform.
        String mail = new String(Base64.decode(email));
        // Exact, case-sensitive match on the trimmed decoded address, unlike hasEmail; register
        // stores the trimmed address.
        JboIFace jbo = JboUtil.findJbo("PUB_USER", "email=?", new Object[] { mail.trim() });
        if (jbo == null)
        {
            throw new JxException(BundleUtil.getI18n("active.email.inactive", bundle));
        }
        // A second click on the same link ends here with the already-active text.
        if (jbo.getBoolean("active"))
        {
            throw new JxException(BundleUtil.getI18n("active.email.already.active", bundle));
        }
        jbo.setObject("active", 1);
        JxVars vars = JxVarsFactory.getInstance();
        // Department and default role come from the keys that IndexAction.saveconfig writes; blank
        // values are skipped.
        String dept = vars.getValue("com.dallera.jxlogin.dept");
        if (!StrUtil.isNull(dept))
        {
            jbo.setObject("department_id", dept.trim());
        }
        String defaultRole = vars.getValue("com.dallera.jxlogin.defaultRole");
        if (!StrUtil.isNull(defaultRole))
        {
            JboSetIFace roleus = JboUtil.getJboSet("pub_role_user");
            JboIFace ru = roleus.add();
            ru.setObject("role_id", defaultRole);
            ru.setObject("user_id", jbo.getObject("user_id"));
            // The role row's own set is never committed here; it is handed to the user record
            // through addNeedSaveList before the user's set commits.
            jbo.addNeedSaveList(ru);
        }
        return jbo.getJboSet().commit();
    }

    /**
     * send a email. the url contains the email and the password hash as verification code.
     * 
     * @param username
     * @param url
     * @return
     * @throws JxException
     */
    @SuppressWarnings("deprecation")
    public static boolean forgetpassword(String username, String url) throws JxException
    {
        // Blank username or url returns false without a lookup; the other failures throw.
        if (!StrUtil.isNull(username) && !StrUtil.isNull(url))
        {
            // The one upper-cased input is tried as user id, email or mobile number, and only
            // accounts with active=1 qualify; for example, bob becomes BOB and matches by user id.
            String un = username.trim().toUpperCase();
            JboIFace jbo = JboUtil.findJbo("PUB_USER",
                    "active=1 and (upper(user_id)=? or upper(email)=? or mobile_number=?)", new Object[] { un,
                            un, un });
            if (jbo == null)
            {
                throw new JxException(BundleUtil.getI18n("forgetpassword.email.notexist", Activator.getBundle()));
            }
            String email = jbo.getString("email");
            // Rejects addresses that have no @ or start with it.
            if (StrUtil.isNull(email) || email.indexOf('@') <= 0)
            {
                throw new JxException(BundleUtil.getI18n("forgetpassword.email.notexist", Activator.getBundle()));
            }
            MessageBody body = new MessageBody();
            body.setSender("osgi.help");
            body.setReciver(email);
            Bundle bundle = Activator.getBundle();
            body.setSubject(BundleUtil.getI18n("forgetpassword.email.subject", bundle));
            StringBuilder murl = new StringBuilder();
            murl.append(url).append("?tl=").append(DateUtil.now().getTime());
            // Unlike sendEmail, the email is only URL-encoded, not Base64-encoded. vc carries the
            // stored password column, which resetPasswordCheck compares later.
            murl.append("&email=").append(URLEncoder.encode(email));
            murl.append("&vc=").append(jbo.getString("password"));
            StringBuilder content = new StringBuilder();
            content.append(BundleUtil.getI18n("forgetpassword.email.content.pre", bundle)).append("<p>");
            content.append("<a href='").append(murl).append("' target='email'>");
            content.append(BundleUtil.getI18n("forgetpassword.email.validation.title", bundle)).append("</a><p>");
            content.append(BundleUtil.getI18n("forgetpassword.email.validation.link", bundle)).append(murl)
                    .append("<p>");
            content.append(BundleUtil.getI18n("forgetpassword.email.content.end", bundle)).append("<p>");
            body.setContent(content.toString());
            return MessageFactory.sendMessage(body);
        }
        return false;
    }

    /**
     * check the vc code is corret for reset the password.
     * 
     * @param email
     * @param tl
     *            time link for the forgetpassword.
     * @param pwd
     *            verification code is user's password.
     * @return the process user's jbo.
     * @throws JxException
     *             if the check is incorrect.
     */
    public static JboIFace resetPasswordCheck(String email, String tl, String pwd) throws JxException
    {
        // Blank inputs, a bad or expired tl, and no matching row all throw with different
        // localized texts.
        if (StrUtil.isNull(email) || StrUtil.isNull(tl) || StrUtil.isNull(pwd))
        {
            throw new JxException(BundleUtil.getI18n("reset.password.error.null", Activator.getBundle()));
        }
        long old = 0;
        try
        {
            old = Long.parseLong(tl);
        }
        catch (Exception e)
        {
            throw new JxException(BundleUtil.getI18n("reset.password.error.tl.inactive", Activator.getBundle()));
        }
        long now = DateUtil.now().getTime();
        // two days: 2*24*60*60*1000 = 172800000
        if (now - old >= 172800000)
        {
            throw new JxException(BundleUtil.getI18n("reset.password.error.tl.inactive", Activator.getBundle()));
        }
        // The email argument may also be a user id or mobile number, mirroring forgetpassword's
        // lookup; vc is compared case-insensitively by upper-casing both sides.
        String wc = "active=1 and upper(password)=? and (upper(email)=? or mobile_number=? or upper(user_id)=?)";
        String uid = email.trim().toUpperCase();
        Object[] params = new Object[] { pwd.trim().toUpperCase(), uid, uid, uid };
        JboIFace jbo = JboUtil.findJbo("PUB_USER", wc, params);
        if (jbo == null)
        {
            throw new JxException(BundleUtil.getI18n("reset.password.error.notfound", Activator.getBundle()));
        }
        return jbo;
    }
    /**
     * reset user's password.
     * 
     * @param email
     * @param tl
     *            time link for the forgetpassword.
     * @param pwd
     *            verification code is user's password.
     * @param newpwd
     *            new password.
     * @return if success is true.
     * @throws JxException
     *             throw error.
     */
    public static boolean resetPassword(String email, String tl, String pwd, String newpwd) throws JxException
    {
        // Once the new StrUtil.md5 value is committed, the old vc no longer matches, so a reset
        // link works only once unless the new password equals the old one.
        JboIFace jbo = resetPasswordCheck(email, tl, pwd);
        if (jbo == null)
        {
            return false;
        }
        jbo.setObject("Password", StrUtil.md5(newpwd));
        return jbo.getJboSet().commit();
    }
}
