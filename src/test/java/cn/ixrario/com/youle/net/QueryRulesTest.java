package cn.ixrario.com.youle.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.javabaas.javasdk.JBException;
import com.javabaas.javasdk.JBFile;
import com.javabaas.javasdk.JBGeoPoint;
import com.javabaas.javasdk.JBObject;
import com.javabaas.javasdk.JBQuery;
import com.javabaas.javasdk.JBUser;
import com.javabaas.javasdk.callback.JBCountCallback;
import com.javabaas.javasdk.callback.JBGetCallback;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

/**
 * The query rules the screens rest on, through the data client as NetworkHelper and the presenters use it,
 * against the stand-in server and its seed.
 */
@RunWith(RobolectricTestRunner.class)
public class QueryRulesTest {

    @BeforeClass
    public static void startServer() throws Exception {
        StandIn.server();
    }

    @Test
    public void conditionsSelectTheRowsTheScreensAskFor() throws Exception {
        // a pointer, a number and a time in the future: the user's usable coupons (getCoupon)
        assertEquals(Arrays.asList("cp3", "cp2", "cp1"), ids(StandIn.find(JBQuery.getQuery("Coupon")
                .whereEqualTo("user", JBUser.createWithoutData("_User", "user01"))
                .whereEqualTo("status", 4)
                .whereGreaterThan("end", System.currentTimeMillis())
                .orderByAscending("price"))));
        // the id read through a pointer (findProgram), and bare ids against pointers (ShiyePresenter)
        assertEquals(Arrays.asList("p11", "p13"), ids(StandIn.find(JBQuery.getQuery("Program")
                .whereContainedIn("user._id", Arrays.asList("user11", "user13")).orderByAscending("price"))));
        assertEquals(2, StandIn.find(JBQuery.getQuery("UserBalance").whereContainedIn("user", Arrays.asList("user11", "user12"))).size());
        // not equal: an album's comments without the hidden ones, newest first (queryAlbumComment)
        List<JBObject> comments = StandIn.find(JBQuery.getQuery("AlbumComment")
                .whereEqualTo("album", JBObject.createWithoutData("Album", "al111"))
                .whereNotEqualTo("status", 2).orderByDescending("createdAt"));
        assertEquals("下个月公司年会想请你", comments.get(0).getString("content"));
        assertEquals(2, comments.size());
        // a sub-query on the pointed user: programmes of approved talents by speed-up price (findProgramByPrice)
        JBQuery<JBObject> talents = JBQuery.getQuery("_User");
        talents.whereEqualTo("checkStatus", 1);
        assertEquals(Arrays.asList("p14", "p12", "p11", "p15"), ids(StandIn.find(JBQuery.getQuery("Program")
                .whereMatchesQuery("user", talents).whereGreaterThan("speedup", 0).orderByDescending("speedup"))));
        // within 20 km of a point, nearest first (findTalent by distance)
        List<JBObject> near = StandIn.find(JBQuery.getQuery("_User").whereEqualTo("checkStatus", 1)
                .whereWithinKilometers("location", new JBGeoPoint(39.98, 116.31), 20));
        assertEquals(Arrays.asList("user12", "user13", "user11"), ids(near));
        assertEquals(39.92, near.get(2).getJBGeoPoint("location").getLatitude(), 1e-9);
    }

    @Test
    public void includeReadsThePointedObjectsAlongDottedPaths() throws Exception {
        // as getOrderById asks for an order
        JBObject order = StandIn.find(JBQuery.getQuery("Order")
                .include("talentUser").include("user")
                .include("body.program,privateNumber")
                .include("body.province,body.city,body.district")
                .whereEqualTo("_id", "o3").limit(1)).get(0);
        assertTrue(order.getJBObject("user") instanceof JBUser);
        assertEquals("小鱼儿", order.getJBObject("user").getString("nickname"));
        assertEquals("林小柒", order.getJBObject("talentUser").getString("nickname"));
        assertEquals("17000000001", order.getJBObject("privateNumber").getString("phone"));
        JBObject body = order.getJBObject("body");
        assertEquals("婚礼暖场演唱", body.getJBObject("program").getString("name"));
        assertEquals("北京市", body.getJBObject("city").getString("name"));
        assertEquals("朝阳区", body.getJBObject("district").getString("name"));
        // a pointer not asked for stays a pointer; a file reads back with its url on the server
        assertEquals("user11", body.getJBObject("program").getJBObject("user").getObjectId());
        assertNull(body.getJBObject("program").getJBObject("user").getString("nickname"));
        JBFile avatar = (JBFile) order.getJBObject("user").getJBObject("avatar");
        assertEquals(StandIn.server().url() + "files/a6.png", avatar.getUrl());
        assertTrue(order.getCreatedAt().getTime() > 0);

        // a talent's private details are readable by the talent alone (findUserById)
        AtomicReference<JBObject> user = new AtomicReference<>();
        JBQuery.getQuery("_User").include("talent").getInBackground("user11", new JBGetCallback<JBObject>() {
            @Override
            public void done(boolean success, JBObject object, JBException e) {
                user.set(object);
            }
        });
        assertEquals("t11", StandIn.await(user).getJBObject("talent").getObjectId());
        assertNull(user.get().getJBObject("talent").getString("idCard"));
    }

    @Test
    public void orderSkipAndLimitPageTheRowsAndCountIgnoresPaging() throws Exception {
        // the city table in pages of 5 by level (getAllCities): provinces, then cities, then districts
        List<JBObject> cities = new ArrayList<>();
        cities.addAll(StandIn.find(JBQuery.getQuery("City").limit(5).skip(0).orderByAscending("levelType")));
        cities.addAll(StandIn.find(JBQuery.getQuery("City").limit(5).skip(5).orderByAscending("levelType")));
        cities.addAll(StandIn.find(JBQuery.getQuery("City").limit(5).skip(10).orderByAscending("levelType")));
        assertEquals(12, cities.size());
        assertEquals(12, new java.util.HashSet<>(ids(cities)).size());
        for (int i = 1; i < cities.size(); i++) {
            assertTrue(cities.get(i - 1).getInt("levelType") <= cities.get(i).getInt("levelType"));
        }
        AtomicReference<Integer> count = new AtomicReference<>();
        JBQuery.getQuery("City").skip(3).limit(1).whereEqualTo("levelType", 3).countInBackground(new JBCountCallback() {
            @Override
            public void done(boolean success, int n, JBException e) {
                count.set(success ? n : -1);
            }
        });
        assertEquals(6, (int) StandIn.await(count));
        // the "hot" order: by showTimes, ties by checkTime, both descending (findTalent)
        assertEquals(Arrays.asList("user11", "user13", "user12", "user15", "user14"), ids(StandIn.find(JBQuery.getQuery("_User")
                .whereEqualTo("checkStatus", 1).addDescendingOrder("showTimes").addDescendingOrder("checkTime"))));
    }

    private static List<String> ids(List<JBObject> objects) {
        List<String> ids = new ArrayList<>();
        for (JBObject object : objects) {
            ids.add(object.getObjectId());
        }
        return ids;
    }
}
