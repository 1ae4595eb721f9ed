/*
 * Exercises VideoPlayActivity opened from a video in the home feed's fact strips. Opening a video
 * sets the VideoView's URI from the intent's video_id and starts playback. It also shows the
 * title, category and counts, and stores one watch-list row. The like button stores a like row and
 * shows a custom toast, and tapping a related video starts the player for that id and finishes the
 * current one. The second test checks that repeated plays and likes store one row each, and that
 * the oldest row is dropped once many rows are added.
 */
package com.mivevik.factsdiary.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;
import android.widget.VideoView;

import com.mivevik.factsdiary.Harness;
import com.mivevik.factsdiary.MainActivity;
import com.mivevik.factsdiary.R;
import com.mivevik.factsdiary.adapter.MainAdapter;
import com.mivevik.factsdiary.utils.Utils;

import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;

public class PlayerTest extends Harness {

    /** Taps a video in a fact section's strip of the home feed. */
    static VideoPlayActivity play(MainActivity activity, int section, int video) throws Exception {
        RecyclerView list = activity.findViewById(R.id.main_recycler);
        // Two scrolls of 300 pixels, each followed by settle, bring the fact sections into view so
        // their holders exist before the lookup.
        for (int i = 0; i < 2; i++) {
            list.scrollBy(0, 300);
            settle();
        }
        // The feed list is reached through the static field MainAdapter.FactsHolder.recyclerView;
        // section picks its row, and video picks the cell in that row's strip.
        RecyclerView strip = MainAdapter.FactsHolder.recyclerView.findViewHolderForAdapterPosition(section).itemView.findViewById(R.id.item_facts1_recycler);
        strip.findViewHolderForAdapterPosition(video).itemView.performClick();
        return next(activity, VideoPlayActivity.class);
    }

    @Test
    public void thePlayerPlaysShowsRecordsLikesAndRelates() throws Exception {
        MainActivity activity = home();
        VideoPlayActivity player = play(activity, 1, 0);

        VideoView video = player.findViewById(R.id.video_play_video);
        // The intent's video_id is used as the URI as it stands, and for section 1, video 0, it
        // ends in the file for video 106.
        assertEquals(player.getIntent().getStringExtra("video_id"), shadowOf(video).getVideoURIString());
        assertTrue(shadowOf(video).getVideoURIString().endsWith("/videos/106.mp4"));
        assertEquals(ShadowVideoView.START, shadowOf(video).getCurrentVideoState());
        String shown = screen(player);
        assertTrue(shown.contains("Crows remember human faces\nAnimals\n9900 views  770 likes  02:18"));

        // One play stores exactly one watch row, starting with row id 1, then video id 106 and its
        // title.
        List<String> watched = rows("db_watch");
        assertEquals(1, watched.size());
        assertTrue(watched.get(0).startsWith("1|106|Crows remember human faces|"));

        player.findViewById(R.id.video_play_tv_like).performClick();
        // Liking writes row 1 for id 106, and since the toast uses a custom layout, its text is
        // read from the view.
        assertEquals("1|106", rows("db_like").get(0));
        TextView toast = ShadowToast.getLatestToast().getView().findViewById(R.id.layout_toast_tv_text);
        assertEquals("Added to liked facts", toast.getText().toString());

        RecyclerView related = player.findViewById(R.id.video_play_recycler);
        assertEquals(2, related.getAdapter().getItemCount());
        // Tapping a related video starts the player for 105 and finishes this player rather than
        // stacking a second one.
        related.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals("105", shadowOf(player).getNextStartedActivity().getStringExtra("ids"));
        assertTrue(player.isFinishing());
    }

    @Test
    public void aVideoIsStoredOnceAndPastTheLimitTheOldestRowGivesWay() throws Exception {
        MainActivity activity = home();
        VideoPlayActivity player = play(activity, 1, 0);
        // Two likes and a second play of the same video must still leave one row each in db_watch
        // and db_like.
        player.findViewById(R.id.video_play_tv_like).performClick();
        player.findViewById(R.id.video_play_tv_like).performClick();
        play(activity, 1, 0);
        assertEquals(1, rows("db_watch").size());
        assertEquals(1, rows("db_like").size());

        Utils utils = new Utils(activity);
        // i runs from 0 to 40, adding 41 rows, w0 to w40, to each table on top of the row for 106.
        for (int i = 0; i <= 40; i++) {
            utils.addToWatchList("w" + i, "Fact " + i, "path", "image", "1", "0", "1", "2", "01:00", "Space");
            utils.addToLike("w" + i);
        }

        List<String> watched = rows("db_watch");
        assertEquals(41, watched.size());
        // 42 rows were added in all and 41 remain: row id 1 for 106 gave way, so w0 has id 2 and
        // w40 has id 42; likes follow the same pattern.
        assertTrue(watched.get(0).startsWith("2|w0|"));
        assertTrue(watched.get(40).startsWith("42|w40|"));
        assertEquals(41, rows("db_like").size());
        assertEquals("2|w0", rows("db_like").get(0));
    }
}
