/*
 * A parsed discover-page response. parseJSON reads the "pub" status block into publicResBean and
 * the "pri" block into two lists: "list" for recommended entries and "data" for menu entries. In
 * style 11, the "data" entries are instead turned into Discover objects with a local icon and
 * added to recommondList, and dataList stays empty. isSuccess checks the status, and isExistData
 * looks at whichever list the current style fills. DiscoverAdapter.setData uses these lists
 * directly.
 */
package com.tormedex.activity.discover;

import android.content.ContentValues;
import android.database.Cursor;
import android.text.TextUtils;

import com.dianzhong.ssyd.R;
import com.tormedex.bean.PublicResBean;
import com.iss.bean.BaseBean;

import utils.DeviceStyleUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 发现
 */
public class DiscoverInfo extends BaseBean<DiscoverInfo> {
    /**
     * Null until a non-empty "list", or in style 11 a non-empty "data", is parsed.
     */
    public List<Discover> recommondList;
    /**
     * Created whenever "data" is non-empty, but in style 11 it is left empty.
     */
    public List<DiscoverVertical> dataList;
    public PublicResBean publicResBean;

    /**
     * isExistData
     *
     * @return boolean
     */
    public boolean isExistData() {
        // The data check follows the style: style 11 needs recommended entries, and the other
        // styles need data entries.
        if (DeviceStyleUtils.isStyle11()) {
            if (recommondList == null || recommondList.size() <= 0) {
                return false;
            } else {
                return true;
            }
        }
        if (dataList == null || dataList.size() <= 0) {
            return false;
        }
        return true;
    }

    /**
     * isSuccess
     *
     * @return boolean
     */
    public boolean isSuccess() {
        // Success means the status string is exactly "0". A missing pub block or an empty status
        // counts as failure.
        if (publicResBean != null && !TextUtils.isEmpty(publicResBean.getStatus())) {
            return "0".equals(publicResBean.getStatus());
        } else {
            return false;
        }
    }

    @Override
    public ContentValues beanToValues() {
        return null;
    }

    @Override
    public DiscoverInfo cursorToBean(Cursor cursor) {
        return null;
    }

    @Override
    public DiscoverInfo parseJSON(JSONObject obj) {
        if (obj == null) {
            return null;
        }

        // Each section is optional. A missing section leaves its field as it was, so parsing into
        // a reused instance keeps old values.
        JSONObject objPub = obj.optJSONObject("pub");
        if (objPub != null) {
            publicResBean = new PublicResBean();
            publicResBean.parseJSON(objPub);
        }

        JSONObject objPri = obj.optJSONObject("pri");
        if (objPri != null) {
            JSONArray recommondArray = objPri.optJSONArray("list");
            if (recommondArray != null && recommondArray.length() > 0) {
                recommondList = new ArrayList<>();
                // A non-object element is skipped, so the list may be shorter than the JSON array.
                for (int i = 0; i < recommondArray.length(); i++) {
                    JSONObject jsonObject = recommondArray.optJSONObject(i);
                    if (jsonObject != null) {
                        Discover discover = new Discover();
                        discover.parseJSON(jsonObject);
                        recommondList.add(discover);
                    }
                }
            }

            JSONArray dataArray = objPri.optJSONArray("data");
            if (dataArray != null && dataArray.length() > 0) {
                dataList = new ArrayList<DiscoverVertical>();
                for (int i = 0; i < dataArray.length(); i++) {
                    JSONObject jsonObject = dataArray.optJSONObject(i);
                    if (jsonObject != null) {
                        if (DeviceStyleUtils.isStyle11()) {
                            if (recommondList == null) {
                                recommondList = new ArrayList<>();
                            }
                            Discover discover = new Discover();
                            discover.parseJSON(jsonObject);
                            // optString returns "" for a missing key, so mType is never null here.
                            // Only types 2, 4, 5 and 6 are kept, each with its own icon, and any
                            // other type is dropped.
                            if (discover.mType.equals("2")) {
                                discover.localResStyle11 = R.drawable.icon_discover_sign;
                                recommondList.add(discover);
                            } else if (discover.mType.equals("4")) {
                                discover.localResStyle11 = R.drawable.icon_discover_hot;
                                recommondList.add(discover);
                            } else if (discover.mType.equals("5")) {
                                discover.localResStyle11 = R.drawable.icon_discover_act;
                                recommondList.add(discover);
                            } else if (discover.mType.equals("6")) {
                                discover.localResStyle11 = R.drawable.icon_discover_gift;
                                recommondList.add(discover);
                            }
                        } else {
                            DiscoverVertical discoverVertical = new DiscoverVertical();
                            discoverVertical.parseJSON(jsonObject);
                            dataList.add(discoverVertical);
                        }
                    }
                }
            }
        }
        return this;
    }

    @Override
    public JSONObject toJSON() {
        return null;
    }

    /**
     * Discover and DiscoverVertical are inner classes, so each instance is tied to a DiscoverInfo.
     * parseJSON creates them from inside one.
     */
    public class Discover extends PublicResBean {
        public String name;
        public String type;
        public String img;
        public String strId;
        public String strTitle;//标题
        public String description;//描述
        public String p_type;
        public String url;
        public String mType;  // 2：签到，4：每日精选，5:活动页面，6：每日礼包

        /**
         * A drawable id set only when a style 11 data entry is parsed. It is 0 for entries read
         * from "list".
         */
        public int localResStyle11;


        @Override
        public Discover parseJSON(JSONObject obj) {
            if (obj != null) {
                name = obj.optString("name");
                type = obj.optString("type");
                img = obj.optString("img");
                strId = obj.optString("strId");
                strTitle = obj.optString("strTitle");
                p_type = obj.optString("p_type");
                url = obj.optString("url");
                description = obj.optString("description");
                mType = obj.optString("mType");
            }
            return this;
        }
    }

    public class DiscoverVertical extends PublicResBean {
        public String type;
        public String img;
        public String p_type;
        public String strId;
        public String name;
        public String url;
        public String mType;  // 2：签到，4：每日精选，5:活动页面，6：每日礼包

        @Override
        public DiscoverVertical parseJSON(JSONObject obj) {
            if (obj != null) {
                type = obj.optString("type");
                img = obj.optString("img");
                p_type = obj.optString("p_type");
                url = obj.optString("url");
                name = obj.optString("name");
                strId = obj.optString("strId");
                mType = obj.optString("mType");
            }
            return this;
        }
    }

}
