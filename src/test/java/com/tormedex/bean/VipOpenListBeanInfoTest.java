/*
 * Parses the VIP page answer that HttpClient fetches from a StubServer, then checks the package,
 * pay-type and coupon views derived from it. The server is stopped in finally, so a failed call
 * does not leave it running. The assertions run after the stop because they read only the parsed
 * bean.
 */
package com.tormedex.bean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.tormedex.TestHost;

import net.HttpClient;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class VipOpenListBeanInfoTest {

    @Test
    public void parsesTheVipPagePackagesPayTypesAndCoupons() throws Exception {
        StubServer server = TestHost.startServer();
        VipOpenListBeanInfo info;
        try {
            info = new VipOpenListBeanInfo().parseJSON(HttpClient.call("vipopen", new JSONObject().put("balance", 500)));
        } finally {
            server.stop();
        }
        assertTrue(info.isSuccess());
        List<VipOpenListBeanInfo.VipOpenListBean> packages = info.getShowVipPackageList();
        assertEquals(1, packages.size());
        assertTrue(info.isVipZdxf(packages.get(0)));
        // payTotal and remainPay are joined as "payTotal/remainPay" so that both are checked in
        // one assertion.
        assertEquals("1500/1000", packages.get(0).payTotal + "/" + packages.get(0).remainPay);
        assertEquals("到期自动续费，可随时取消", info.vipList.get(0).planDesc);
        assertTrue(info.vipList.get(1).isZjxf() && info.isCanShowZdkfSwitch() && info.isOpenRechargeList());

        List<String> payTypes = new ArrayList<>();
        for (SuperMoneyBean payType : info.getShowRechargeTypeList()) {
            // A "*" marks the selected pay type, so "[wx*, ali]" checks both the order of the list
            // and that only wx is selected.
            payTypes.add(payType.id + (payType.isSelected ? "*" : ""));
        }
        assertEquals("[wx*, ali]", payTypes.toString());

        assertEquals("vc3", info.getCouponBeans(Collections.singletonList("vc3")).get("use").get(0).id);
        assertTrue(info.hasVaildCoupon());
        assertEquals(3, info.getDefaultCouponBean("vc3").price);
    }
}
