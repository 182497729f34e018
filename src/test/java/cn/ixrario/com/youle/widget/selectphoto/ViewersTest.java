/*
 * Opens PhotoPagerActivity and NewPhotoActivity through their static entry methods from a plain
 * activity and replays the recorded intent. Each test then checks the page count, the starting
 * page and the title. The pager tests go through openPager, which clears PickerHelper first. The
 * album test lays out its RecyclerView so that the video row's player can be read.
 */
package cn.ixrario.com.youle.widget.selectphoto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;

import cn.ixrario.com.common.business.bean.response.home.LeAlbum;
import cn.ixrario.com.youle.R;
import cn.ixrario.com.youle.widget.selectphoto.ui.NewPhotoActivity;
import cn.ixrario.com.youle.widget.selectphoto.ui.PhotoPagerActivity;
import cn.ixrario.com.youle.widget.selectphoto.utils.PickerHelper;
import cn.jzvd.JzvdStd;

/**
 * The two viewers the profile and upload screens open: the photo pager of net images and the album pager.
 */
@RunWith(RobolectricTestRunner.class)
public class ViewersTest {

    /**
     * JUnit makes a new instance for each test, so each test gets a fresh caller, and the viewer
     * intents are read from its recorded started activities.
     */
    private final Activity app = Robolectric.buildActivity(Activity.class).setup().get();

    @Test
    public void photoPagerOpensTheNetImagesAtTheTappedOne() {
        PhotoPagerActivity pager = openPager(new NetUrlBean("1", "http://files.example/1.jpg", false),
                new NetUrlBean("2", "http://files.example/2.jpg", false));
        ViewPager pages = pager.findViewById(R.id.vp_photos);
        // Start index 1 opens on the second page; the title counts from one, so it reads 2 / 2.
        assertEquals(2, pages.getAdapter().getCount());
        assertEquals(1, pages.getCurrentItem());
        assertEquals("2 / 2", ((TextView) pager.findViewById(R.id.tv_title)).getText().toString());
        assertEquals(View.GONE, pager.findViewById(R.id.tv_right).getVisibility()); // a viewer: nothing to pick
    }

    @Test
    public void photoPagerOfImagesAndAVideoOpensAtTheTappedVideo() {
        // The second entry uses the four-argument form with a video URL and true, yet the pager
        // still counts it as one of three pages and opens on it.
        PhotoPagerActivity pager = openPager(new NetUrlBean("1", "http://files.example/1.jpg", false),
                new NetUrlBean("2", "http://files.example/2.jpg", "http://files.example/2.mp4", true),
                new NetUrlBean("3", "http://files.example/3.jpg", false));
        ViewPager pages = pager.findViewById(R.id.vp_photos);
        assertEquals(3, pages.getAdapter().getCount());
        assertEquals(1, pages.getCurrentItem());
        assertEquals("2 / 3", ((TextView) pager.findViewById(R.id.tv_title)).getText().toString());
    }

    @Test
    public void albumPagerShowsPhotosAndVideosFromTheTappedOne() {
        LeAlbum photo = new LeAlbum();
        // Type 1 marks the photo entry and type 2 the video entry, as the player check at position
        // 1 shows.
        photo.setType(1);
        photo.setFile("http://files.example/p.jpg");
        LeAlbum video = new LeAlbum();
        video.setType(2);
        video.setFile("http://files.example/v.mp4");
        // Start index 1 selects the video; the album title has no spaces around the slash, unlike
        // the photo pager's.
        NewPhotoActivity.Companion.enter(app, new ArrayList<>(Arrays.asList(photo, video)), 1);
        NewPhotoActivity album = Robolectric.buildActivity(NewPhotoActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        RecyclerView pages = album.findViewById(R.id.contentRv);
        // Layout creates the view holders, so the holder at position 1 exists for the player
        // lookup.
        pages.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        pages.layout(0, 0, 1080, 1920);
        assertEquals(2, pages.getAdapter().getItemCount());
        assertEquals("2/2", ((TextView) album.findViewById(R.id.activity_center_text)).getText().toString());
        JzvdStd player = pages.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.videoplayer);
        assertEquals(View.VISIBLE, player.getVisibility());
        // The player's data source must hold the file URL set on the video entry.
        assertTrue(player.jzDataSource.containsTheUrl("http://files.example/v.mp4"));
    }

    /** The photo pager as a viewer, opened at the second of the given entries. */
    private PhotoPagerActivity openPager(NetUrlBean... photos) {
        // Cleared first so the shared PickerHelper carries no selection from an earlier test into
        // the viewer.
        PickerHelper.getPickerHelper().destroy();
        // Always opens at index 1, the second entry given.
        PhotoPagerActivity.enterInto(app, Arrays.asList(photos), 1);
        return Robolectric.buildActivity(PhotoPagerActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
    }
}
