/*
 * Both public entry points pass only the context, source, description, params, track id and the
 * two type values to one private launch. launch logs a "recharge_launch" event and then starts
 * RechargeListActivity with the params and types as extras.
 */
package helper;

import android.content.Context;
import android.content.Intent;

import com.tormedex.pay.Listener;
import com.tormedex.recharge.RechargeObserver;
import com.tormedex.recharge.ui.RechargeListActivity;

import java.util.HashMap;
import java.util.Map;

import stats.StatisticsManager;

/**
 * Starts the recharge a pay flow needs: logs it and opens the recharge list with the flow's
 * params and the type and source it was started with.
 */
public class RechargeLogger {

    public static void launchRecharge(Context context, Listener listener, String source, String desc, int action,
                                      Map<String, String> params, String bookName, String chapterName, String extra,
                                      String trackId, int extendType, int sourceType) {
        launch(context, source, desc, params, trackId, extendType, sourceType);
    }

    public static void launchPackOrderRecharge(Context context, Listener listener, String source, String desc, int action,
                                               Map<String, String> params, String trackId, String bookName, String extra) {
        // Pack orders always start with extend type 0 and source type 0.
        launch(context, source, desc, params, trackId, 0, 0);
    }

    private static void launch(Context context, String source, String desc, Map<String, String> params, String trackId,
                               int extendType, int sourceType) {
        StatisticsManager.getInstance().logEvent("recharge_launch", source, desc, trackId);
        Intent intent = new Intent(context, RechargeListActivity.class);
        // NEW_TASK lets the start work from a context that is not an activity, such as the
        // application context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // A HashMap copy is put, since the extra must be Serializable and the caller's Map type
        // need not be. RechargeListPresenterImpl.initParams reads it back as a HashMap and falls
        // back to an empty map otherwise. A null params throws here, in the HashMap copy
        // constructor.
        intent.putExtra(RechargeObserver.PARAMS, new HashMap<>(params));
        intent.putExtra("recharge_type_extend", extendType);
        intent.putExtra("recharge_type_source", sourceType);
        context.startActivity(intent);
    }
}
