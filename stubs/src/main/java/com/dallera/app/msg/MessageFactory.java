// Stand-in for the platform's mail service: logs each mail and keeps it in an outbox instead of sending it.
package com.dallera.app.msg;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class MessageFactory
{
    public static final List<MessageBody> OUTBOX = new CopyOnWriteArrayList<MessageBody>();

    /**
     * Sends the mail: here it is logged on the console, which the quiet start command leaves open, and put in the outbox.
     */
    public static boolean sendMessage(MessageBody body)
    {
        System.out.println("Mail from " + body.getSender() + " to " + body.getReciver() + ": " + body.getSubject() + "\n"
                + body.getContent());
        OUTBOX.add(body);
        return true;
    }
}
