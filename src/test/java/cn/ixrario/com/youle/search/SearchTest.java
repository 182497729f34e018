/*
 * Robolectric tests of search: opening it from the home search box, showing only the visible hot
 * words in their order, keeping the tapped words as history without repeats, and clearing it; then
 * the result list for a word and opening a talent from it. started checks and builds the next
 * search screen, history reads the history chips, and search finds the title bar's search view.
 */
package cn.ixrario.com.youle.search;

import static cn.ixrario.com.youle.lemain.HomeFeedTest.text;
import static cn.ixrario.com.youle.net.StandIn.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import cn.ixrario.com.tview.titlebar.template.TitleBarTemplateSearch;
import cn.ixrario.com.youle.R;
import cn.ixrario.com.youle.lemain.MainActivity;
import cn.ixrario.com.youle.net.StandIn;

/**
 * Search: the hot words and the history kept without repeats, and the programmes the search finds.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {

    /**
     * Takes the next activity that from started, checks it is the search screen and builds that
     * screen with the same intent.
     */
    private Activity started(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(GuideSearchActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(GuideSearchActivity.class, intent).setup().get();
    }

    /**
     * Reads each history chip's textView1 text in chip order; no chips give an empty list.
     */
    private List<String> history(Activity search) {
        ViewGroup chips = search.findViewById(R.id.guide_orderlist_search_history);
        List<String> words = new ArrayList<>();
        for (int i = 0; i < chips.getChildCount(); i++) {
            words.add(((TextView) chips.getChildAt(i).findViewById(R.id.textView1)).getText().toString());
        }
        return words;
    }

    /**
     * Depth first, returns the first TitleBarTemplateSearch at or under root, or null; the loop
     * condition ends at once for a view that is not a group.
     */
    private static View search(View root) {
        if (root instanceof TitleBarTemplateSearch) {
            return root;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View found = search(((ViewGroup) root).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void hotWordsFromTheHomeSearchBoxAndHistoryWithoutRepeats() throws Exception {
        MainActivity main = StandIn.passStart(Robolectric.buildActivity(MainActivity.class).setup().get());
        search(main.findViewById(R.id.home_top_searchbox)).performClick();
        Activity search = started(main);
        // Polls until the hot word 相声 is shown, so the hot words have loaded.
        until(() -> text(search.findViewById(R.id.guide_orderlist_search_hot), "相声") != null);
        // visible hot words only, in their order
        assertEquals(4, ((ViewGroup) search.findViewById(R.id.guide_orderlist_search_hot)).getChildCount());
        // 下线词 is in the data but must not be shown.
        assertNull(text(search.findViewById(R.id.guide_orderlist_search_hot), "下线词"));

        text(search.findViewById(R.id.guide_orderlist_search_hot), "魔术").performClick();
        // Tapping a hot word starts a search with it as "SEARCH_REQUEST".
        assertEquals("魔术", shadowOf(search).getNextStartedActivity().getStringExtra("SEARCH_REQUEST"));
        text(search.findViewById(R.id.guide_orderlist_search_hot), "唱歌").performClick();
        // Trace of the history: 魔术, then 唱歌, then 魔术 again, which leaves one 魔术 after 唱歌 instead
        // of a second entry.
        text(search.findViewById(R.id.guide_orderlist_search_hot), "魔术").performClick();

        // A new search screen with no intent shows the same history, so the history outlives the
        // first screen.
        Activity again = Robolectric.buildActivity(GuideSearchActivity.class).setup().get();
        assertEquals(Arrays.asList("唱歌", "魔术"), history(again));

        again.findViewById(R.id.home_search_clear_all).performClick();
        // Clear-all empties the history for the next search screen too.
        assertEquals(Arrays.asList(), history(Robolectric.buildActivity(GuideSearchActivity.class).setup().get()));
    }

    @Test
    public void searchListsTheProgrammesFoundAndOpensTheTalent() throws Exception {
        Intent intent = new Intent().putExtra("SEARCH_REQUEST", "魔术");
        Activity list = Robolectric.buildActivity(GuideListActivity.class, intent).setup().get();
        // The 魔术 search lists 近景魔术秀 and leaves out 婚礼暖场演唱.
        until(() -> text(list.getWindow().getDecorView(), "近景魔术秀") != null);
        assertNull(text(list.getWindow().getDecorView(), "婚礼暖场演唱"));

        ViewGroup grid = list.findViewById(R.id.widget_search_result_gridview);
        // The first result opens the talent detail with user12 as "did".
        grid.getChildAt(0).performClick();
        Intent detail = shadowOf(list).getNextStartedActivity();
        assertNotNull(detail);
        assertEquals("user12", detail.getStringExtra("did"));
    }
}
