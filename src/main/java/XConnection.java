import java.io.IOException;
import java.io.InterruptedIOException;

import javax.wireless.messaging.Message;
import javax.wireless.messaging.MessageConnection;
import javax.wireless.messaging.MessageListener;

/**
 * Every operation is a no-op, so callers get no messages, no segments and no errors.
 */
public class XConnection implements MessageConnection {

    public XConnection() {
    }

    public void close() throws IOException {
    }

    /**
     * Both factory methods return null, so callers that build a message through this connection
     * receive null.
     */
    public Message newMessage(String type) {
        return null;
    }

    public Message newMessage(String type, String address) {
        return null;
    }

    public int numberOfSegments(Message msg) {
        return 0;
    }

    public Message receive() throws IOException, InterruptedIOException {
        return null;
    }

    public void send(Message msg) throws IOException, InterruptedIOException {
    }

    public void setMessageListener(MessageListener listener) throws IOException {
    }

    /**
     * Reports the interface name rather than the default object description.
     */
    public String toString() {
        return "javax.wireless.messaging.MessageConnection";
    }
}
