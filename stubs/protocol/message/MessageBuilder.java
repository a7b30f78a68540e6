/*
 * Stand-in for the share box's message library (not served by any registry): a message of four
 * text fields, each written as a UTF string (null as empty).
 */
package protocol.message;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class MessageBuilder {
    private final String[] fields;

    public MessageBuilder(String id, String name, String address, String extra) {
        fields = new String[] {id, name, address, extra};
    }

    public byte[] build() {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        try {
            for (String field : fields) {
                out.writeUTF(field != null ? field : "");
            }
        } catch (IOException e) {
            return null;
        }
        return bytes.toByteArray();
    }
}
