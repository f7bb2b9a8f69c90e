import java.util.Date;

import javax.wireless.messaging.BinaryMessage;
import javax.wireless.messaging.TextMessage;

/**
 * One object serves as both a text message and a binary message; unset payloads and the address
 * stay null.
 */
public class XMessage implements TextMessage, BinaryMessage {

    String address;
    String payloadText;
    byte[] payloadData;

    public String getPayloadText() {
        return payloadText;
    }

    public void setPayloadText(String text) {
        payloadText = text;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    /**
     * Returns the current time on every call, not a stored send time.
     */
    public Date getTimestamp() {
        return new Date();
    }

    public byte[] getPayloadData() {
        return payloadData;
    }

    /**
     * Keeps the caller's array itself, so later changes to it show through.
     */
    public void setPayloadData(byte[] data) {
        payloadData = data;
    }

    public String toString() {
        return "javax.wireless.messaging.TextMessage";
    }
}
