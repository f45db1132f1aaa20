package GalsaTor;

import java.util.Vector;

/**
 * Sends a request with ordered parameters on a new thread; the result goes to the callback.
 */
public final class BackgroundRequest implements Runnable {
    private String name;
    private Vector keys;
    private Vector values;
    private String url;
    private String method;
    private RequestCallback callback;

    public BackgroundRequest(String name, String url, String method) {
        this.name = name;
        this.keys = new Vector();
        this.values = new Vector();
        this.url = url;
        this.method = method;
    }

    /**
     * Keys and values are kept in matching order, index for index.
     */
    public final void addParam(String key, String value) {
        this.keys.addElement(key);
        this.values.addElement(value);
    }

    public final void start2(RequestCallback callback) {
        this.callback = callback;
        (new Thread(this)).start();
    }

    public final void run() {
        try {
            // Exceptions are only printed here, so the callback may get nothing on failure.
            HttpHelper.postRequest(this.name, this.keys, this.values, this.url, this.method, this.callback);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
