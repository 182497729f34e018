// Part of the stand-in server (stubs/server), which stands in for the app's backend: a refused request's code and message.
package standin.server;

/**
 * An answer that refuses the request: its code (an HTTP status for codes 400 to 599) and message.
 */
public class ApiException extends Exception {

    public final int code;

    public ApiException(int code, String message) {
        super(message);
        this.code = code;
    }
}
