package com.javabaas.javasdk;

/**
 * Stand-in for the JavaBaas client's error: the server's error code and message, or -1 when the server
 * could not be reached.
 */
public class JBException extends Exception {

    private final int code;

    public JBException(int code, String message) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
