// Stand-in for the platform's mail service: logs each mail and keeps it in an outbox instead of sending it.
package com.dallera.app.msg;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class MessageFactory
{
    private static final Logger LOG = LoggerFactory.getLogger(MessageFactory.class);

    public static final List<MessageBody> OUTBOX = new CopyOnWriteArrayList<MessageBody>();

    /**
     * Sends the mail: here it is logged and put in the outbox.
     */
    public static boolean sendMessage(MessageBody body)
    {
        LOG.info("Mail from {} to {}: {}\n{}", body.getSender(), body.getReciver(), body.getSubject(), body.getContent());
        OUTBOX.add(body);
        return true;
    }
}
