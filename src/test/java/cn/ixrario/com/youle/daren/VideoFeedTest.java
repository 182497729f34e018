package cn.ixrario.com.youle.daren;

import static cn.ixrario.com.youle.net.StandIn.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.SurfaceTexture;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import cn.jzvd.JZMediaManager;
import cn.jzvd.JZMediaSystem;
import cn.ixrario.com.common.business.bean.response.home.LeAlbumComment;
import cn.ixrario.com.common.business.bean.response.home.LeUser;
import cn.ixrario.com.youle.R;
import cn.ixrario.com.youle.lemain.MainActivity;
import cn.ixrario.com.youle.login.LeUserUtils;
import cn.ixrario.com.youle.net.StandIn;
import standin.server.Store;

/**
 * The video feed opened from the home feed: the talents' videos, a like and its undo moving the
 * album's count on the server and on screen; its comments.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoFeedTest {

    /**
     * Robolectric does not size views, so a RecyclerView creates no children until it is measured;
     * this exact 720x1280 pass makes item views exist and puts the centre of the current page at
     * (360, 640).
     */
    private static void layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 720, 1280);
    }

    /**
     * Reads likeCount from the Album row in the store, bypassing the app, so the server value can
     * be compared with the count on screen.
     */
    private static int likes(String album) throws Exception {
        return StandIn.server().store().get("Album", album).get("likeCount").getAsInt();
    }

    /**
     * Counts AlbumLike rows that pair the album with user02; a like must leave 1 and its undo 0.
     */
    private static int likeRows(String album) throws Exception {
        JsonObject where = new JsonObject();
        where.addProperty("album._id", album);
        where.addProperty("user._id", "user02");
        return StandIn.server().store().find("AlbumLike", where).size();
    }

    /** What a tap on the home feed's first talent starts: the video feed. */
    private static Intent firstTalentTapped() throws Exception {
        MainActivity main = StandIn.passStart(Robolectric.buildActivity(MainActivity.class).setup().get());
        ViewPager pages = main.findViewById(R.id.fragment_home_view_pager_model);
        // The pager's last child holds the talents' staggered grid; it is looked up and laid out
        // again on each poll because its items only exist once the feed has loaded and a layout
        // pass has run.
        until(() -> {
            RecyclerView list = pages.getChildAt(pages.getChildCount() - 1).findViewById(R.id.widget_staggered_grid_view);
            layout(list);
            return list.getChildCount() > 0;
        });
        RecyclerView list = pages.getChildAt(pages.getChildCount() - 1).findViewById(R.id.widget_staggered_grid_view);
        list.getChildAt(0).performClick();
        // The tap starts the video feed from the main screen, so the main screen's shadow holds
        // the intent the tests replay.
        return shadowOf(main).getNextStartedActivity();
    }

    @Test
    @SuppressWarnings("unchecked")
    public void aVideoOfTheFeedIsLikedAndTheLikeUndone() throws Exception {
        // The signed-in user is put into LeUserUtils so the player's like requests are made as
        // that user.
        LeUserUtils.INSTANCE.updateUser(StandIn.signIn("13800000002"));
        VideoPlayerActivity player = Robolectric.buildActivity(VideoPlayerActivity.class, firstTalentTapped()).setup().get();

        // the playlist: the approved talents, each with its video (cover album)
        RecyclerView videos = player.findViewById(R.id.contentRv);
        // Waits until the first item exists and its like layout has a click listener, so the
        // clicks below reach a handler.
        until(() -> {
            layout(videos);
            return videos.getChildCount() > 0 && videos.getChildAt(0).findViewById(R.id.playLikeLayout).hasOnClickListeners();
        });
        View item = videos.getChildAt(0);
        // The item's adapter position maps it back to the talent it shows; that talent's cover
        // album is the one whose likes are counted.
        LeUser talent = ((BaseQuickAdapter<LeUser, ?>) videos.getAdapter()).getData().get(videos.getChildAdapterPosition(item));
        assertEquals(talent.getNickname(), ((TextView) item.findViewById(R.id.userName)).getText().toString());
        String album = talent.getCover().getObjectId();
        int before = likes(album);
        TextView count = item.findViewById(R.id.playLikeCountTv);
        assertEquals(String.valueOf(before), count.getText().toString());

        // The count on screen changes at once on the click, so it is asserted right away, while
        // the server count is polled until it catches up.
        item.findViewById(R.id.playLikeLayout).performClick();
        assertEquals(String.valueOf(before + 1), count.getText().toString());
        until(() -> {
            try {
                return likes(album) == before + 1;
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        });
        assertEquals(1, likeRows(album));

        // A second tap on the same layout undoes the like: the shown count goes back to before and
        // the AlbumLike row is removed.
        item.findViewById(R.id.playLikeLayout).performClick();
        assertEquals(String.valueOf(before), count.getText().toString());
        until(() -> {
            try {
                return likes(album) == before;
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        });
        assertEquals(0, likeRows(album));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void theLoadedPlayListIsSwipedThroughEachVideoShowingItsTalentsFollowState() throws Exception {
        // a fifth talent in the city, so that on swiping to the last video and back a page that showed one talent
        // shows another (the swipe is checked here, not after the likes above: a like's new count lays the list out anew)
        Store store = StandIn.server().store();
        // The new cover reuses the file of album al131 and has status 1, so it is a cover the feed
        // can list; the wait below expects five videos.
        JsonObject cover = new JsonObject();
        cover.addProperty("type", 1);
        cover.add("file", store.get("Album", "al131").get("file"));
        cover.addProperty("status", 1);
        cover = store.create("Album", cover);
        JsonObject talent = new JsonObject();
        talent.addProperty("nickname", "第五位达人");
        talent.addProperty("checkStatus", 1);
        // The pointer puts the new talent in the same city as the talents the feed already lists.
        talent.add("city", Store.pointer("City", "478a9bb036d34bc094865a65bf2f8330"));
        talent.add("cover", Store.pointer("Album", Store.string(cover, "_id")));
        talent = store.create("_User", talent);
        // a user who follows no one
        JsonObject fan = new JsonObject();
        fan.addProperty("username", "13817000001");
        fan.addProperty("phone", "13817000001");
        fan = store.create("_User", fan);
        // The finally block deletes the fan's follow rows, the new talent and its cover, so the
        // other tests see the store as seeded.
        try {
            LeUserUtils.INSTANCE.updateUser(StandIn.signIn("13817000001"));
            VideoPlayerActivity player = Robolectric.buildActivity(VideoPlayerActivity.class, firstTalentTapped()).setup().get();
            RecyclerView videos = player.findViewById(R.id.contentRv);
            List<LeUser> list = ((BaseQuickAdapter<LeUser, ?>) videos.getAdapter()).getData();
            until(() -> {
                layout(videos);
                // isFollow stays null until that talent's follow state has been fetched; the first
                // video's state must be known before its follow icon is clicked.
                return list.size() == 5 && list.get(0).isFollow() != null;
            });
            // the renderer hands the playing video its surface (Robolectric draws none), so its player is prepared
            JZMediaManager.textureView.getSurfaceTextureListener().onSurfaceTextureAvailable(new SurfaceTexture(0), 720, 1280);
            until(() -> ((JZMediaSystem) JZMediaManager.instance().jzMediaInterface).mediaPlayer != null);

            // the loaded play list is a swipe away: the next video shows
            videos.scrollBy(0, 1280);
            assertEquals(1, videos.getChildAdapterPosition(videos.findChildViewUnder(360, 640)));
            videos.scrollBy(0, -1280);

            // the first video's talent is followed, the others not; swiped to the last video and back, each
            // video shows its talent's follow state
            videos.findChildViewUnder(360, 640).findViewById(R.id.focusIv).performClick();
            until(() -> Boolean.TRUE.equals(list.get(0).isFollow()));
            // Each swipe waits until that talent's isFollow is set, so the backward check below
            // has a value to compare for every video.
            for (int i = 1; i < list.size(); i++) {
                videos.scrollBy(0, 1280);
                LeUser shown = list.get(i);
                until(() -> shown.isFollow() != null);
            }
            // Walks back from the last video; getCreatedFromResId gives the drawable resource the
            // centred item's icon was made from, which must match its talent's state.
            for (int i = list.size() - 1; i >= 0; i--) {
                ImageView icon = videos.findChildViewUnder(360, 640).findViewById(R.id.focusIv);
                int expected = list.get(i).isFollow() ? R.drawable.followed : R.drawable.follow;
                assertEquals(list.get(i).getNickname(), expected, shadowOf(icon.getDrawable()).getCreatedFromResId());
                videos.scrollBy(0, -1280);
            }
        } finally {
            // Follow rows keep the follower in the followee field, so the fan's rows are found by
            // its pointer there.
            JsonObject follows = new JsonObject();
            follows.add("followee", Store.pointer("_User", Store.string(fan, "_id")));
            for (JsonObject row : store.find("Followee", follows)) {
                store.delete("Followee", Store.string(row, "_id"));
            }
            store.delete("_User", Store.string(talent, "_id"));
            store.delete("Album", Store.string(cover, "_id"));
        }
    }

    @Test
    @SuppressWarnings("unchecked")
    public void theVideosCommentsLeaveOutHiddenOnesNewestFirst() throws Exception {
        // The intent of a real tap opens the player on the first talent, whose cover album gets
        // the comments below.
        Intent intent = firstTalentTapped();
        String album = ((LeUser) intent.getSerializableExtra("did")).getCover().getObjectId();
        long now = System.currentTimeMillis();
        // Three comments on the cover album: two with status 1, two hours and one hour old, and
        // one with status 2 stamped now; the hidden one is the newest, so newest-first order would
        // put it at the top if it were listed.
        for (Object[] row : new Object[][]{{"早些的评论", 1, now - 7200000L}, {"晚些的评论", 1, now - 3600000L}, {"屏蔽的评论", 2, now}}) {
            JsonObject comment = new JsonObject();
            comment.add("album", Store.pointer("Album", album));
            comment.add("user", Store.pointer("_User", "user01"));
            comment.addProperty("content", (String) row[0]);
            comment.addProperty("status", (Integer) row[1]);
            comment.addProperty("createdAt", (Long) row[2]);
            StandIn.server().store().create("AlbumComment", comment);
        }
        VideoPlayerActivity player = Robolectric.buildActivity(VideoPlayerActivity.class, intent).setup().get();
        RecyclerView comments = player.findViewById(R.id.commentRv);
        // Waits for the comment list to load, then collects the contents in the order shown.
        until(() -> comments.getAdapter().getItemCount() > 0);
        List<String> shown = new ArrayList<>();
        for (LeAlbumComment comment : ((BaseQuickAdapter<LeAlbumComment, ?>) comments.getAdapter()).getData()) {
            shown.add(comment.getContent());
        }
        // Only the relative order of the two visible comments is checked, since other comments on
        // the album may be listed too.
        assertTrue(shown.toString(), shown.indexOf("晚些的评论") >= 0 && shown.indexOf("晚些的评论") < shown.indexOf("早些的评论"));
        assertFalse(shown.contains("屏蔽的评论"));
    }
}
