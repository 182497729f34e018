// Stand-in (stubs/hyphenate) for the Hyphenate (Easemob) IM SDK's EMTextMessageBody.
package com.hyphenate.chat;

/**
 * The body of a text message.
 */
public class EMTextMessageBody {

    private final String message;

    public EMTextMessageBody(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
