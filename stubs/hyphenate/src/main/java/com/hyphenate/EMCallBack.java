// Stand-in (stubs/hyphenate) for the Hyphenate (Easemob) IM SDK's EMCallBack.
package com.hyphenate;

/**
 * The result of an IM operation.
 */
public interface EMCallBack {

    void onSuccess();

    void onError(int code, String error);

    void onProgress(int progress, String status);
}
