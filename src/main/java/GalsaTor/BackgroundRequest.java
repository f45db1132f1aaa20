/*
 * Sends a POST on its own thread. addParam collects parameters, and start passes them, together
 * with the cookie, URL, gateway and callback, to HttpHelper.postRequest. Exceptions from the post
 * are printed here and are not passed to the callback.
 */
package GalsaTor;

import java.util.Vector;

public final class BackgroundRequest implements Runnable {
    private String cookie;
    private Vector keys;
    private Vector values;
    private String url;
    private String gateway;
    private RequestCallback callback;

    public BackgroundRequest(String cookie, String url, String gateway) {
        this.cookie = cookie;
        this.keys = new Vector();
        this.values = new Vector();
        this.url = url;
        this.gateway = gateway;
    }

    /**
     * Keys and values stay aligned by index; a repeated key is stored again rather than replaced.
     */
    public final void addParam(String key, String value) {
        this.keys.addElement(key);
        this.values.addElement(value);
    }

    public final void start(RequestCallback callback) {
        this.callback = callback;
        (new Thread(this)).start();
    }

    public final void run() {
        try {
            HttpHelper.postRequest(this.cookie, this.keys, this.values, this.url, this.gateway, this.callback);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
