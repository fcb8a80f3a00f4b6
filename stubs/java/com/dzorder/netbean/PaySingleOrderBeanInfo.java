package com.dzorder.netbean;

import org.json.JSONObject;

/**
 * Stand-in for the order SDK's (com.dzorder) single-chapter order page: the book, the chapter's
 * price, the balance and vouchers (-1 when not sent) with their units, and the VIP offer.
 */
public class PaySingleOrderBeanInfo {

    public String bookId;
    public OrderPage orderPage;

    public PaySingleOrderBeanInfo parseJSON(JSONObject json) {
        bookId = json.optString("bookId");
        JSONObject page = json.optJSONObject("order_page");
        if (page != null) {
            orderPage = new OrderPage();
            orderPage.price = page.optString("price");
            orderPage.rUnit = page.optString("r_unit");
            orderPage.remain = page.optInt("remain", -1);
            orderPage.vUnit = page.optString("v_unit");
            orderPage.vouchers = page.optInt("vouchers", -1);
            JSONObject open = page.optJSONObject("open_obj");
            if (open != null) {
                orderPage.openObj = new OrderActiveBean();
                orderPage.openObj.freeReadTips = open.optString("free_read_tips");
            }
        }
        return this;
    }

    public static class OrderPage {
        public String price;
        public String rUnit;
        public int remain;
        public String vUnit;
        public int vouchers;
        public OrderActiveBean openObj;
    }

    public static class OrderActiveBean {
        public String freeReadTips;
    }
}
