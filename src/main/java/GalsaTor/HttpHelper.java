/*
 * Holds a key code and a pressed flag, the item MainCanvas queues for keypad input. It also offers
 * static helpers that URL-encode form fields and send them in an HTTP POST, handing the result to
 * a RequestCallback. postRequest builds the body with buildQuery, reads text replies with
 * readBody, and rethrows escaping exceptions through sneakyThrow.
 */
package GalsaTor;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Vector;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;
import javax.microedition.lcdui.Image;

/**
 * Событие клавиши из очереди {@link MainCanvas} и вспомогательные методы
 * для HTTP-POST запросов.
 */
public class HttpHelper {
    /** Код клавиши и признак нажатия. */
    public int     keyCode;
    public boolean pressed;

    /**
     * MainCanvas builds one for each key press, and for each key release while it has no
     * AnimatedScreen, then queues it for pollKeyEvent.
     */
    HttpHelper(MainCanvas canvas, int keyCode, boolean pressed) {
        this.keyCode = keyCode;
        this.pressed = pressed;
    }

    public HttpHelper() {
    }

    /**
     * Составляет строку {@code name=value&name=value...} по двум параллельным Vector,
     * имена и значения; значения кодируются для URL.
     */
    public static String buildQuery(Vector names, Vector values) {
        String query = "";
        // values must have at least as many elements as names. An empty names vector gives an
        // empty string, and names [a, b] give a=…&b=… with each value URL-encoded.
        for (int i = 0; i < names.size(); i++) {
            if (i > 0) {
                query = query + "&";
            }
            query = query + (String) names.elementAt(i);
            query = query + "=";
            query = query + GameUtil.urlEncode((String) values.elementAt(i));
        }
        return query;
    }

    /**
     * Отправляет POST-запрос на {@code root + gateway} с данными формы и заголовком Cookie.
     * Ответ-картинка только читается, ответ text/plain сохраняется в {@link ServerResponse}.
     * При успехе вызывается {@code listener.onResponse}, при большинстве ошибок
     * {@code listener.onError}. Всегда возвращает {@code null}.
     */
    public static String postRequest(String cookie, Vector names,
            Vector values, String root, String gateway, RequestCallback listener) {
        // The outer try exists because close() throws the checked IOException, which the method
        // does not declare. Anything that escapes, including close failures and the
        // IllegalArgumentException below, is rethrown unchecked.
        try {
            // Declared outside the inner try so the finally block can close whatever was opened.
            HttpConnection con = null;
            InputStream    is  = null;
            OutputStream   os  = null;
            ServerResponse res = null;

            try {
                String url = root + gateway;
                con = (HttpConnection) Connector.open(url);

                String query = buildQuery(names, values);

                con.setRequestMethod("POST");
                con.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                con.setRequestProperty("Content-Length", "" + query.length());
                con.setRequestProperty("User-Agent", "Profile/MIDP-2.0 Configuration/CLDC-1.1");
                con.setRequestProperty("Cookie", cookie);

                os = con.openOutputStream();
                os.write(query.getBytes());

                // Any status other than 200 becomes an IOException, so listener.onError is called
                // and no body is read.
                int responseCode = con.getResponseCode();
                if (responseCode != HttpConnection.HTTP_OK) {
                    throw new IOException("HTTP response code: " + responseCode);
                }
                is = con.openInputStream();

                res = new ServerResponse(con.getType());

                // startsWith lets png and text types carry parameters such as a charset, while gif
                // and jpeg must match exactly, ignoring case; any other type is an error.
                if (res.message.startsWith("image/png")) {
                    Image.createImage(is);
                } else if (res.message.equalsIgnoreCase("image/gif")) {
                    Image.createImage(is);
                } else if (res.message.equalsIgnoreCase("image/jpeg")) {
                    Image.createImage(is);
                } else if (res.message.startsWith("text/plain")) {
                    res.body = readBody(con, is);
                } else {
                    throw new IOException("Not supported content-type: " + res.message);
                }

                res.status = "";
                int i = 0;
                String key;
                // status collects the names of up to 100 header fields, joined without separators.
                while (i < 100 && ((key = con.getHeaderFieldKey(i)) != null)) {
                    res.status = res.status + key;
                    i++;
                }
                listener.onResponse(res);

            } catch (ClassCastException e) {
                // Connector returned a connection that is not HTTP. The error is reported first,
                // then the exception leaves the method once the streams are closed.
                listener.onError();
                throw new IllegalArgumentException("Not an HTTP URL");
            } catch (IOException e) {
                e.printStackTrace();
                listener.onError();
                return null;
            } catch (NullPointerException e) {
                e.printStackTrace();
                listener.onError();
                return null;
            } catch (Exception ex) {
                ex.printStackTrace();
                ex.toString();
                listener.onError();
                return null;
            } finally {
                // Closes in reverse order of opening: input, then output, then the connection.
                if (is != null) {
                    is.close();
                }
                if (os != null) {
                    os.close();
                }
                if (con != null) {
                    con.close();
                }
            }
            return null;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Читает тело ответа длиной Content-Length. Возвращает {@code null},
     * если длина ответа неизвестна.
     */
    private static String readBody(HttpConnection con, InputStream is) {
        // getLength gives -1 when Content-Length is absent, and both -1 and 0 lead to null.
        int size = (int) con.getLength();
        if (size > 0) {
            int totalRead = 0;

            byte[] raw = new byte[size];
            try {
                while (totalRead != size) {
                    // read may return fewer bytes than asked: with a length of 10, reads of 6 and
                    // then 4 fill the buffer. An early end of stream stops the loop and keeps only
                    // the bytes that arrived.
                    int read = is.read(raw, totalRead, size - totalRead);

                    if (read == -1) {
                        break;
                    }
                    totalRead = totalRead + read;
                }
            } catch (Throwable e) {
                throw sneakyThrow(e);
            }

            // The bytes are decoded with the platform default encoding.
            return new String(raw, 0, totalRead);
        } else {
            return null;
        }
    }

    /** Пробрасывает проверяемое исключение, не объявляя его в throws. */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The unchecked cast is erased, so the original throwable is thrown unchanged. The return
        // type only lets callers write throw, so the compiler sees that path end.
        throw (T) thrown;
    }
}
