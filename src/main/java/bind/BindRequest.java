/*
 * The constructor puts the bind fields and the user's id into a JSON body, which the caller reads
 * with getParams and sends. The caller then reports back through onStart, onAnswer or onFailure,
 * and each is turned into one BindCallback call. A successful answer is written to the HTTP cache
 * under API_CODE before onBindSuccess runs, so cache readers already see it by then. saveBindInfo
 * is a separate step that stores the accounts' list JSON in UserManager.
 */
package bind;

import android.app.Activity;
import android.content.Context;

import com.dianzhong.ssyd.R;
import com.tormedex.bean.AccountOperateBeanInfo;

import org.json.JSONException;
import org.json.JSONObject;

import utils.BookDbHelper;
import utils.UserManager;

/**
 * Binds a third-party account to the signed-in user (API 219, bindid "2"). The server answers
 * with the user's accounts; the answer is kept in the HTTP cache under "219".
 */
public class BindRequest {

    public static final String API_CODE = "219";

    private final Activity context;
    private final JSONObject params = new JSONObject();
    private final String type;
    private final BindCallback callback;

    public BindRequest(Activity context, String bindid, String loginid, String type, String openid, String unionid,
                       String nickname, String sex, String province, String city, String headimage,
                       BindCallback callback) {
        this.context = context;
        this.type = type;
        this.callback = callback;
        try {
            // JSONObject.put removes a key whose value is null, so missing fields are left out of
            // the body rather than sent as null. With literal names and string values, a
            // JSONException is not expected here; rethrowing it unchecked spares callers a checked
            // exception.
            params.put("userId", UserManager.getInstance(context).getUserId()).put("bindid", bindid)
                    .put("loginid", loginid).put("type", type).put("openid", openid).put("unionid", unionid)
                    .put("nickname", nickname).put("sex", sex).put("province", province).put("city", city)
                    .put("headimage", headimage);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    public JSONObject getParams() {
        return params;
    }

    public void onStart() {
        callback.onBindStart();
    }

    /** The server's answer, on the main thread. */
    public void onAnswer(JSONObject answer) {
        // An answer without a "pub" header leaves status null, so it is not a success and ends in
        // onBindFail.
        AccountOperateBeanInfo bindInfo = new AccountOperateBeanInfo().parseJSON(answer);
        if (bindInfo.isSuccess()) {
            BookDbHelper.putHttpCache(context, API_CODE, answer.toString());
            callback.onBindSuccess(bindInfo, type);
        } else if ("3".equals(bindInfo.status) || "4".equals(bindInfo.status)) {
            callback.onBindLogout(bindInfo.status, bindInfo.desc);
        } else {
            callback.onBindFail(bindInfo.desc);
        }
    }

    /** The request failed to reach the server, on the main thread. */
    public void onFailure(Exception e) {
        // The exception's details are dropped; the user sees the default no-network text instead.
        callback.onBindFail(context.getString(R.string.default_no_net));
    }

    /**
     * Keeps the user's accounts from the bind answer where the account page reads them.
     */
    public static void saveBindInfo(String bindid, Context context, AccountOperateBeanInfo bindInfoBean, String type) {
        // Stores the raw list JSON kept in accountString, not the parsed beans, under the key the
        // account page reads.
        UserManager.getInstance(context).putString("sp.logined.bind.json.data", bindInfoBean.accountString);
    }
}
