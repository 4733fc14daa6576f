/*
 * Keeps one socket connection per Session object, with a reader thread on it. connect shuts any
 * earlier connection, opens a new socket and starts run on a new thread. run reads a one-byte
 * command and hands the stream to the handler, which reads the rest of that message, and this
 * repeats until a read fails. connect, send, close and isConnected share the stream fields under
 * the object's lock. A reader whose stream has since been replaced exits without closing the newer
 * connection or calling onDisconnect.
 */
package unnamed;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import javax.microedition.io.Connector;
import javax.microedition.io.StreamConnection;

/** A connection to the game server: sends the messages given to it and hands each one it receives to its handler. */
public class Session implements Runnable {

    /**
     * Two shared sessions, returned by getPrimary and getSecondary.
     */
    private static final Session primary = new Session();
    private static final Session secondary = new Session();
    public boolean enabled = true;
    private MessageHandler handler;
    private StreamConnection connection;
    private DataInputStream in;
    private DataOutputStream out;

    static {
        Static.regClass(49);
    }

    public static Session getPrimary() {
        return primary;
    }

    public static Session getSecondary() {
        return secondary;
    }

    public void setHandler(MessageHandler handler) {
        this.handler = handler;
    }

    public synchronized void connect(String host, int port) throws IOException {
        if (!enabled) {
            throw new IOException("session disabled");
        }
        // Any earlier connection is shut before the fields are replaced; its reader thread then
        // finds a different in and leaves quietly.
        close();
        connection = (StreamConnection) Connector.open("socket://" + host + ":" + port);
        in = connection.openDataInputStream();
        out = connection.openDataOutputStream();
        // Started only after in and out are set, because run copies in as it begins.
        new Thread(this).start();
    }

    public synchronized boolean isConnected() {
        return connection != null;
    }

    /** Sends one message; a failed write closes the session. */
    public synchronized void send(byte[] message) {
        // Before connect or after close, the message is dropped without error.
        if (out == null) {
            return;
        }
        try {
            out.write(message);
            out.flush();
        } catch (IOException e) {
            close();
        }
    }

    public synchronized void close() {
        if (connection == null) {
            return;
        }
        try {
            in.close();
            out.close();
            connection.close();
        } catch (IOException e) {
        }
        // in is left set, so after a failed send has closed the session, run still matches its own
        // stream and reports the disconnect once.
        connection = null;
        out = null;
    }

    public void run() {
        DataInputStream input = in;
        try {
            while (true) {
                // The handler must read the whole message before returning, since the next pass
                // reads the next command byte.
                handler.onMessage(input.readByte(), input);
            }
        } catch (IOException e) {
            boolean current;
            synchronized (this) {
                current = in == input;
                if (current) {
                    close();
                }
            }
            if (current) {
                handler.onDisconnect();
            }
        }
    }
}
