/*
 * Callbacks for a BindRequest: onBindStart when the request starts, then one of success, logout or
 * fail, depending on how the answer or the failure turns out.
 */
package bind;

import com.tormedex.bean.AccountOperateBeanInfo;

/**
 * Hears how a bind request ended.
 */
public interface BindCallback {

    /** The server refused because of the account's cancellation: errorType "3" (with the server's message) or "4". */
    void onBindLogout(String errorType, String msg);

    /**
     * Receives the parsed accounts and the same type string that was passed to the request.
     */
    void onBindSuccess(AccountOperateBeanInfo bindInfoBean, String type);

    void onBindStart();

    void onBindFail(String errorMsg);
}
