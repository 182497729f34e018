/*
 * Robolectric tests of NetworkHelper's getTags, getAllCities and findUserTag against the seeded
 * StandInServer. Each call's callback stores its answer, or null on failure, in an AtomicReference
 * that StandIn.await fills by running the main looper. Tests that need more rows add them straight
 * to the server's Store and delete them in a finally block, so the seed stays unchanged for other
 * tests. Caches are cleared before the first call to force a fetch, and a second call that returns
 * the very same object shows it was answered from the cache.
 */
package cn.ixrario.com.youle.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import cn.ixrario.com.common.business.CacheUtils;
import cn.ixrario.com.common.business.bean.response.home.LeTag;
import cn.ixrario.com.common.business.bean.response.home.LeUser;
import cn.ixrario.com.youle.mine.adapter.userlabel.UserLabelItemBean;
import cn.ixrario.com.youle.mine.bean.UserLabelBean;
import cn.ixrario.com.youle.placeorder.model.TaleAreaModel;
import cn.ixrario.com.youle.placeorder.model.TaleCityModel;
import cn.ixrario.com.youle.placeorder.model.TaleDistrictModel;
import cn.ixrario.com.youle.placeorder.model.TaleProvinceModel;
import standin.server.Store;

/**
 * NetworkHelper's own rules, through the data client against the stand-in server and its seed.
 */
@RunWith(RobolectricTestRunner.class)
public class NetworkHelperTest {

    @BeforeClass
    public static void startServer() throws Exception {
        // Starts the server and sets the URL properties before any test calls NetworkHelper.
        StandIn.server();
    }

    @Test
    public void getTagsGroupsChildTagsUnderTheirParentsAndKeepsTheGroups() throws Exception {
        // Clearing the label cache forces the first call to fetch from the server.
        CacheUtils.labelCache = null;
        List<? extends UserLabelBean> groups = tags();
        // the two parent tags name the groups; a disabled tag and the parents themselves are no labels
        assertEquals(Arrays.asList("才艺", "性格"), Arrays.asList(groups.get(0).getUname(), groups.get(1).getUname()));
        // Exactly two groups, one for each parent tag.
        assertEquals(2, groups.size());
        assertEquals(Arrays.asList("唱歌", "跳舞", "魔术", "相声", "乐器"), labels(groups.get(0).getData()));
        assertEquals(Arrays.asList("幽默", "温柔", "活泼", "靠谱"), labels(groups.get(1).getData()));

        // later calls are answered from the kept groups: a tag added since does not show
        Store store = StandIn.server().store();
        JsonObject fields = new JsonObject();
        fields.addProperty("name", "书法");
        fields.addProperty("type", 1);
        fields.addProperty("status", 1);
        fields.add("parentTag", Store.pointer("Tag", "tag1"));
        // An enabled child of the first group's parent, added after the groups were fetched.
        String added = store.create("Tag", fields).get("_id").getAsString();
        try {
            // The same list object comes back, so the new tag never reached it.
            assertSame(groups, tags());
        } finally {
            store.delete("Tag", added);
        }
    }

    @Test
    public void getAllCitiesReadsEveryPageIntoProvincesCitiesAndDistricts() throws Exception {
        // 1,000 more districts of 广州市 push the table past the first page of 1,000 rows
        Store store = StandIn.server().store();
        List<String> added = new ArrayList<>();
        for (int i = 0; i < 1000; i++) {
            JsonObject fields = new JsonObject();
            fields.addProperty("name", "区" + i);
            // City codes 441000 to 441999, all under parent 440100 as level 3, so they land as
            // districts of the same city.
            fields.addProperty("cityCode", String.valueOf(441000 + i));
            fields.addProperty("parentId", "440100");
            fields.addProperty("levelType", 3);
            added.add(store.create("City", fields).get("_id").getAsString());
        }
        try {
            // Clearing the cache forces every page to be read again.
            NetworkHelper.INSTANCE.setAllCitesCache(null);
            TaleDistrictModel tree = cities();
            List<String> provinces = new ArrayList<>();
            for (TaleProvinceModel province : tree.districts) {
                provinces.add(province.name);
            }
            // Sorted because the order of provinces is not checked.
            provinces.sort(null);
            assertEquals(Arrays.asList("上海", "北京", "广东省"), provinces);
            TaleCityModel beijing = city(tree, "北京", "北京市");
            assertEquals(Arrays.asList("东城区", "朝阳区", "海淀区"), areas(beijing));
            assertEquals("478a9bb036d34bc094865a65bf2f8330", beijing.objectId);
            List<String> guangzhou = areas(city(tree, "广东省", "广州市"));
            // One seeded district plus the 1,000 added gives 1001, which the first 1,000-row page
            // alone could not hold.
            assertEquals(1001, guangzhou.size());
            assertTrue(guangzhou.contains("天河区") && guangzhou.contains("区0") && guangzhou.contains("区999"));

            // The second call answers from the cache with the same tree.
            assertSame(tree, cities());
        } finally {
            for (String id : added) {
                store.delete("City", id);
            }
        }
    }

    @Test
    public void findUserTagAttachesEachUsersTagsInTheirOrder() throws Exception {
        // Users carrying only an id, for findUserTag to fill in.
        List<LeUser> users = new ArrayList<>();
        for (String id : new String[]{"user11", "user12", "user01"}) {
            LeUser user = new LeUser();
            user.setObjectId(id);
            users.add(user);
        }
        AtomicReference<List<? extends LeUser>> answer = new AtomicReference<>();
        NetworkHelper.INSTANCE.findUserTag(users, (success, list) -> answer.set(success ? list : null));
        // Tags are attached to the users passed in, and the same list is handed back.
        assertSame(users, StandIn.await(answer));
        assertEquals(Arrays.asList("唱歌", "温柔"), tagNames(users.get(0).getTags()));
        assertEquals(Arrays.asList("魔术", "幽默"), tagNames(users.get(1).getTags()));
        // Each tag carries the id of the user it belongs to.
        assertEquals("user12", users.get(1).getTags().get(0).getUserId());
        // A user with no tags gets an empty list, not null.
        assertTrue(users.get(2).getTags().isEmpty());
    }

    private static List<? extends UserLabelBean> tags() throws InterruptedException {
        AtomicReference<List<? extends UserLabelBean>> answer = new AtomicReference<>();
        // A failed call leaves null, so StandIn.await fails the test.
        NetworkHelper.INSTANCE.getTags((success, list) -> answer.set(success ? list : null));
        return StandIn.await(answer);
    }

    private static TaleDistrictModel cities() throws InterruptedException {
        AtomicReference<TaleDistrictModel> answer = new AtomicReference<>();
        NetworkHelper.INSTANCE.getAllCities((success, tree) -> answer.set(success ? tree : null));
        return StandIn.await(answer);
    }

    private static TaleCityModel city(TaleDistrictModel tree, String province, String city) {
        for (TaleProvinceModel p : tree.districts) {
            for (TaleCityModel c : p.city) {
                // Matches on province and city name together, since a city name alone may appear
                // under several provinces.
                if (p.name.equals(province) && c.name.equals(city)) {
                    return c;
                }
            }
        }
        throw new AssertionError(province + city + " not in the tree");
    }

    private static List<String> areas(TaleCityModel city) {
        List<String> names = new ArrayList<>();
        // District names in the order the tree holds them.
        for (TaleAreaModel area : city.area) {
            names.add(area.name);
        }
        return names;
    }

    private static List<String> labels(List<UserLabelItemBean> items) {
        List<String> names = new ArrayList<>();
        for (UserLabelItemBean item : items) {
            names.add(item.getLabel());
        }
        return names;
    }

    private static List<String> tagNames(List<LeTag> tags) {
        List<String> names = new ArrayList<>();
        for (LeTag tag : tags) {
            names.add(tag.getName());
        }
        return names;
    }
}
