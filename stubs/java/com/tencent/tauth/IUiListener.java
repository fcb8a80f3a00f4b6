// Stand-in for the QQ sign-in SDK's (Tencent Open SDK) result listener, which can't be had.
package com.tencent.tauth;

/**
 * Hears how a QQ sign-in ended; the stand-in only ever reports a cancel.
 */
public interface IUiListener {

    /**
     * The real Tencent listener also declares onComplete and onError.
     */
    void onCancel();
}
