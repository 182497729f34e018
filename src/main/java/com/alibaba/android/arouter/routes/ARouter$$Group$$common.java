/*
 * Fills a route table for the "common" group: each entry maps a path string to a RouteMeta that
 * records whether the target is an activity or a fragment, which class to open, a lowercased copy
 * of the path, the group name and the same trailing values. The ARouter library calls loadInto
 * with a map it owns. Nothing is kept in this class, so all state lives in that map.
 * ARouter$$Root$$app lists this class under the key "common".
 */
package com.alibaba.android.arouter.routes;

import cn.ixrario.com.youle.citys.MeituanSelectCityActivity;
import cn.ixrario.com.youle.daren.BuyProgramActivity;
import cn.ixrario.com.youle.detail.GuideDetailActivity;
import cn.ixrario.com.youle.detail.fragment.comment.GuideCommentFragment;
import cn.ixrario.com.youle.detail.fragment.detail.GuideDetailFragment;
import cn.ixrario.com.youle.detail.fragment.program.GuideProgramFragment;
import cn.ixrario.com.youle.emitorder.GuideEmitOrderActivity;
import cn.ixrario.com.youle.fancycover.FancyCoverActivity;
import cn.ixrario.com.youle.honnor.HonnorActivity;
import cn.ixrario.com.youle.hot.TaleHotActivity;
import cn.ixrario.com.youle.hotspeed.HotSpeedActivity;
import cn.ixrario.com.youle.lemain.fragment.HomePageFragment;
import cn.ixrario.com.youle.milk.MilkActivity;
import cn.ixrario.com.youle.normalgiflist.NormalGifListActivity;
import cn.ixrario.com.youle.payorder.GuidePayOrderActivity;
import cn.ixrario.com.youle.payresult.GuidePayResultActivity;
import cn.ixrario.com.youle.placeorder.PlaceOrderActivity;
import cn.ixrario.com.youle.placeorder.SelectCouponActivity;
import cn.ixrario.com.youle.receiveorder.GuideReceiveOrderActivity;
import cn.ixrario.com.youle.repellentorder.RepellentOrderActivity;
import cn.ixrario.com.youle.search.GuideListActivity;
import cn.ixrario.com.youle.search.GuideSearchActivity;
import cn.ixrario.com.youle.shoppingcat.ShoppingCatActivity;
import cn.ixrario.com.youle.tipoff.TipOffActivity;
import cn.ixrario.com.youle.web.WebSnoicActivity;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;

import java.util.Map;

/**
 * Holds no fields, so one instance can fill any number of maps. Every route here uses the group
 * string "common", which matches the key ARouter$$Root$$app registers this class under, and every
 * path starts with "/common/".
 */
public class ARouter$$Group$$common implements IRouteGroup {
  /**
   * Each call only adds entries. Map.put replaces a value already stored under the same key, so
   * loading twice into one map still leaves 25 entries, not 50. A key that another loader also
   * puts would keep whichever value was put last.
   */
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The map key keeps its mixed case, while the third argument is the same path lowercased:
    // "/common/city/MeituanSelectCityActivity" becomes "/common/city/meituanselectcityactivity". A
    // lookup in this map by key must therefore use the mixed-case form. Every entry passes null,
    // -1 and -2147483648 (Integer.MIN_VALUE) as its last three arguments.
    atlas.put("/common/city/MeituanSelectCityActivity", RouteMeta.build(RouteType.ACTIVITY, MeituanSelectCityActivity.class, "/common/city/meituanselectcityactivity", "common", null, -1, -2147483648));
    // RouteType.FRAGMENT marks this entry, the two other detail fragments and HomePageFragment.
    // The remaining 21 entries are RouteType.ACTIVITY.
    atlas.put("/common/detail/GuideCommentFragment", RouteMeta.build(RouteType.FRAGMENT, GuideCommentFragment.class, "/common/detail/guidecommentfragment", "common", null, -1, -2147483648));
    atlas.put("/common/detail/GuideDetailActivity", RouteMeta.build(RouteType.ACTIVITY, GuideDetailActivity.class, "/common/detail/guidedetailactivity", "common", null, -1, -2147483648));
    atlas.put("/common/detail/GuideDetailFragment", RouteMeta.build(RouteType.FRAGMENT, GuideDetailFragment.class, "/common/detail/guidedetailfragment", "common", null, -1, -2147483648));
    atlas.put("/common/detail/GuideProgramFragment", RouteMeta.build(RouteType.FRAGMENT, GuideProgramFragment.class, "/common/detail/guideprogramfragment", "common", null, -1, -2147483648));
    // This key is already all lowercase, so key and path argument are identical. It spells
    // "homepagerfragment" while the class is HomePageFragment, so callers must use the key exactly
    // as written.
    atlas.put("/common/home/homepagerfragment", RouteMeta.build(RouteType.FRAGMENT, HomePageFragment.class, "/common/home/homepagerfragment", "common", null, -1, -2147483648));
    atlas.put("/common/order/BuyProgramActivity", RouteMeta.build(RouteType.ACTIVITY, BuyProgramActivity.class, "/common/order/buyprogramactivity", "common", null, -1, -2147483648));
    atlas.put("/common/order/FancyCoverActivity", RouteMeta.build(RouteType.ACTIVITY, FancyCoverActivity.class, "/common/order/fancycoveractivity", "common", null, -1, -2147483648));
    // The key names GiftCertificateActivity, but the class opened is SelectCouponActivity. The
    // path string, not the class name, is what a caller passes.
    atlas.put("/common/order/GiftCertificateActivity", RouteMeta.build(RouteType.ACTIVITY, SelectCouponActivity.class, "/common/order/giftcertificateactivity", "common", null, -1, -2147483648));
    atlas.put("/common/order/GuideEmitOrderActivity", RouteMeta.build(RouteType.ACTIVITY, GuideEmitOrderActivity.class, "/common/order/guideemitorderactivity", "common", null, -1, -2147483648));
    // Likewise, the key GuideOrderActivity opens PlaceOrderActivity.
    atlas.put("/common/order/GuideOrderActivity", RouteMeta.build(RouteType.ACTIVITY, PlaceOrderActivity.class, "/common/order/guideorderactivity", "common", null, -1, -2147483648));
    atlas.put("/common/order/GuidePayOrderActivity", RouteMeta.build(RouteType.ACTIVITY, GuidePayOrderActivity.class, "/common/order/guidepayorderactivity", "common", null, -1, -2147483648));
    atlas.put("/common/order/GuidePayResultActivity", RouteMeta.build(RouteType.ACTIVITY, GuidePayResultActivity.class, "/common/order/guidepayresultactivity", "common", null, -1, -2147483648));
    atlas.put("/common/order/GuideReceiveOrderActivity", RouteMeta.build(RouteType.ACTIVITY, GuideReceiveOrderActivity.class, "/common/order/guidereceiveorderactivity", "common", null, -1, -2147483648));
    atlas.put("/common/order/HonnorActivity", RouteMeta.build(RouteType.ACTIVITY, HonnorActivity.class, "/common/order/honnoractivity", "common", null, -1, -2147483648));
    atlas.put("/common/order/HotSpeedActivity", RouteMeta.build(RouteType.ACTIVITY, HotSpeedActivity.class, "/common/order/hotspeedactivity", "common", null, -1, -2147483648));
    atlas.put("/common/order/MilkActivity", RouteMeta.build(RouteType.ACTIVITY, MilkActivity.class, "/common/order/milkactivity", "common", null, -1, -2147483648));
    atlas.put("/common/order/NormalGifListActivity", RouteMeta.build(RouteType.ACTIVITY, NormalGifListActivity.class, "/common/order/normalgiflistactivity", "common", null, -1, -2147483648));
    atlas.put("/common/order/RepellentOrderActivity", RouteMeta.build(RouteType.ACTIVITY, RepellentOrderActivity.class, "/common/order/repellentorderactivity", "common", null, -1, -2147483648));
    atlas.put("/common/order/ShoppingCatActivity", RouteMeta.build(RouteType.ACTIVITY, ShoppingCatActivity.class, "/common/order/shoppingcatactivity", "common", null, -1, -2147483648));
    atlas.put("/common/order/TaleHotActivity", RouteMeta.build(RouteType.ACTIVITY, TaleHotActivity.class, "/common/order/talehotactivity", "common", null, -1, -2147483648));
    atlas.put("/common/order/TipOffActivity", RouteMeta.build(RouteType.ACTIVITY, TipOffActivity.class, "/common/order/tipoffactivity", "common", null, -1, -2147483648));
    atlas.put("/common/order/WebSnoicActivity", RouteMeta.build(RouteType.ACTIVITY, WebSnoicActivity.class, "/common/order/websnoicactivity", "common", null, -1, -2147483648));
    atlas.put("/common/search/GuideListActivity", RouteMeta.build(RouteType.ACTIVITY, GuideListActivity.class, "/common/search/guidelistactivity", "common", null, -1, -2147483648));
    atlas.put("/common/search/GuideSearchActivity", RouteMeta.build(RouteType.ACTIVITY, GuideSearchActivity.class, "/common/search/guidesearchactivity", "common", null, -1, -2147483648));
  }
}
