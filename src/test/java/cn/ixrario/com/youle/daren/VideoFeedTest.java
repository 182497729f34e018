package cn.ixrario.com.youle.daren;

import static cn.ixrario.com.youle.net.StandIn.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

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

    private static void layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 720, 1280);
    }

    private static int likes(String album) throws Exception {
        return StandIn.server().store().get("Album", album).get("likeCount").getAsInt();
    }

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
        until(() -> {
            RecyclerView list = pages.getChildAt(pages.getChildCount() - 1).findViewById(R.id.widget_staggered_grid_view);
            layout(list);
            return list.getChildCount() > 0;
        });
        RecyclerView list = pages.getChildAt(pages.getChildCount() - 1).findViewById(R.id.widget_staggered_grid_view);
        list.getChildAt(0).performClick();
        return shadowOf(main).getNextStartedActivity();
    }

    @Test
    @SuppressWarnings("unchecked")
    public void aVideoOfTheFeedIsLikedAndTheLikeUndone() throws Exception {
        LeUserUtils.INSTANCE.updateUser(StandIn.signIn("13800000002"));
        VideoPlayerActivity player = Robolectric.buildActivity(VideoPlayerActivity.class, firstTalentTapped()).setup().get();

        // the playlist: the approved talents, each with its video (cover album)
        RecyclerView videos = player.findViewById(R.id.contentRv);
        until(() -> {
            layout(videos);
            return videos.getChildCount() > 0 && videos.getChildAt(0).findViewById(R.id.playLikeLayout).hasOnClickListeners();
        });
        View item = videos.getChildAt(0);
        LeUser talent = ((BaseQuickAdapter<LeUser, ?>) videos.getAdapter()).getData().get(videos.getChildAdapterPosition(item));
        assertEquals(talent.getNickname(), ((TextView) item.findViewById(R.id.userName)).getText().toString());
        String album = talent.getCover().getObjectId();
        int before = likes(album);
        TextView count = item.findViewById(R.id.playLikeCountTv);
        assertEquals(String.valueOf(before), count.getText().toString());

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
    public void theVideosCommentsLeaveOutHiddenOnesNewestFirst() throws Exception {
        Intent intent = firstTalentTapped();
        String album = ((LeUser) intent.getSerializableExtra("did")).getCover().getObjectId();
        long now = System.currentTimeMillis();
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
        until(() -> comments.getAdapter().getItemCount() > 0);
        List<String> shown = new ArrayList<>();
        for (LeAlbumComment comment : ((BaseQuickAdapter<LeAlbumComment, ?>) comments.getAdapter()).getData()) {
            shown.add(comment.getContent());
        }
        assertTrue(shown.toString(), shown.indexOf("晚些的评论") >= 0 && shown.indexOf("晚些的评论") < shown.indexOf("早些的评论"));
        assertFalse(shown.contains("屏蔽的评论"));
    }
}
