/*
 * Shows one row per account from a list the page fills through updateList, each row holding the
 * account's name and a bound or unbound label. An account counts as bound when its id is not
 * empty. Drawing a row also reports to the activity: a bound row whose login type is 5 passes its
 * id to setBindPhone. Because getView runs on every redraw and scroll, the activity may hear about
 * the same account many times.
 */
package adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dianzhong.ssyd.R;
import com.tormedex.activity.AcountSafeActivity;
import com.tormedex.bean.AccountOperateBeanInfo.AccountInfoBean;

import java.util.ArrayList;
import java.util.List;

import utils.AppHelper;

/**
 * The account page's rows: each account kind with whether it is bound. A bound phone is handed to
 * the page, which needs it for the account cancellation.
 */
public class AccountAdapter extends BaseAdapter {

    private final AcountSafeActivity activity;
    private final List<AccountInfoBean> list = new ArrayList<>();

    public AccountAdapter(AcountSafeActivity activity) {
        this.activity = activity;
    }

    /**
     * With replace true the list is cleared first, so a refresh shows only the new items; with
     * false they are appended, e.g. 3 rows plus 2 gives 5. notifyDataSetChanged then redraws the
     * list.
     */
    public void updateList(List<AccountInfoBean> items, boolean replace) {
        if (replace) {
            list.clear();
        }
        list.addAll(items);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public AccountInfoBean getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are plain positions, so they refer to a different account after a list update.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused as is, and its two text views are overwritten below; only a
        // fresh row is inflated from item_account_safe.
        View view = convertView != null ? convertView
                : LayoutInflater.from(activity).inflate(R.layout.item_account_safe, parent, false);
        AccountInfoBean item = getItem(position);
        // An id that is null or empty counts as unbound, since TextUtils.isEmpty treats both
        // alike.
        boolean bound = !TextUtils.isEmpty(item.id);
        ((TextView) view.findViewById(R.id.account_name)).setText(item.name);
        ((TextView) view.findViewById(R.id.account_state)).setText(bound ? R.string.account_bound : R.string.account_unbound);
        // Only bound rows reach setBindPhone, and nothing here ever reports false, so the page
        // keeps whatever it was told before.
        if (bound && AppHelper.getLoginType(item.key) == 5) {
            activity.setBindPhone(true, item.id);
        }
        return view;
    }
}
