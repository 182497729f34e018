package com.alibaba.android.arouter.core;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;

import cn.ixrario.com.youle.daren.BuyProgramActivity;
import cn.ixrario.com.youle.detail.GuideDetailActivity;
import cn.ixrario.com.youle.detail.fragment.comment.GuideCommentFragment;
import cn.ixrario.com.youle.detail.fragment.detail.GuideDetailFragment;
import cn.ixrario.com.youle.detail.fragment.program.GuideProgramFragment;
import cn.ixrario.com.youle.honnor.HonnorActivity;
import cn.ixrario.com.youle.normalgiflist.NormalGifListActivity;
import cn.ixrario.com.youle.payorder.GuidePayOrderActivity;
import cn.ixrario.com.youle.payresult.GuidePayResultActivity;
import cn.ixrario.com.youle.placeorder.PlaceOrderActivity;
import cn.ixrario.com.youle.placeorder.SelectCouponActivity;
import cn.ixrario.com.youle.shoppingcat.ShoppingCatActivity;
import cn.ixrario.com.youle.tipoff.TipOffActivity;

/**
 * Test help while ARouter$$Root$$app is still staged (another issue's screens don't compile yet): puts the
 * "common" routes of the talent page and the buy screens, as ARouter$$Group$$common declares them, where
 * ARouter looks a path up. Does nothing once the generated root has registered the group.
 */
public final class TestRoutes {

    private TestRoutes() {
    }

    public static void ensure() {
        if (Warehouse.groupsIndex.containsKey("common")) {
            return;
        }
        fragment("/common/detail/GuideDetailFragment", GuideDetailFragment.class);
        fragment("/common/detail/GuideProgramFragment", GuideProgramFragment.class);
        fragment("/common/detail/GuideCommentFragment", GuideCommentFragment.class);
        activity("/common/detail/GuideDetailActivity", GuideDetailActivity.class);
        activity("/common/order/TipOffActivity", TipOffActivity.class);
        activity("/common/order/ShoppingCatActivity", ShoppingCatActivity.class);
        activity("/common/order/HonnorActivity", HonnorActivity.class);
        activity("/common/order/GuideOrderActivity", PlaceOrderActivity.class);
        activity("/common/order/GiftCertificateActivity", SelectCouponActivity.class);
        activity("/common/order/GuidePayOrderActivity", GuidePayOrderActivity.class);
        activity("/common/order/GuidePayResultActivity", GuidePayResultActivity.class);
        activity("/common/order/NormalGifListActivity", NormalGifListActivity.class);
        activity("/common/order/BuyProgramActivity", BuyProgramActivity.class);
    }

    private static void fragment(String path, Class<?> type) {
        Warehouse.routes.put(path, RouteMeta.build(RouteType.FRAGMENT, type, path.toLowerCase(), "common", null, -1, Integer.MIN_VALUE));
    }

    private static void activity(String path, Class<?> type) {
        Warehouse.routes.put(path, RouteMeta.build(RouteType.ACTIVITY, type, path.toLowerCase(), "common", null, -1, Integer.MIN_VALUE));
    }
}
