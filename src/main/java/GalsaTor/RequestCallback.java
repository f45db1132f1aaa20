/*
 * Result handler for a background request, receiving either a server response or an error.
 */
package GalsaTor;

interface RequestCallback {
    void onResponse(ServerResponse response);

    void onError();
}
