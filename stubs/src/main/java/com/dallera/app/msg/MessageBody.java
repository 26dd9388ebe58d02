// Stand-in for the platform's MessageBody: one mail.
package com.dallera.app.msg;

public class MessageBody
{
    private String sender;
    private String reciver;
    private String subject;
    private String content;

    public String getSender()
    {
        return this.sender;
    }

    public void setSender(String sender)
    {
        this.sender = sender;
    }

    public String getReciver()
    {
        return this.reciver;
    }

    public void setReciver(String reciver)
    {
        this.reciver = reciver;
    }

    public String getSubject()
    {
        return this.subject;
    }

    public void setSubject(String subject)
    {
        this.subject = subject;
    }

    public String getContent()
    {
        return this.content;
    }

    public void setContent(String content)
    {
        this.content = content;
    }
}
