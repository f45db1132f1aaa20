/*
 * Status, body and message of a server reply; the constructor sets only the message.
 */
package GalsaTor;

public final class ServerResponse {
    public String status;
    public String body;
    public String message;

    public ServerResponse(String message) {
        this.message = message;
    }
}
