/*
 * Checks how the four JSON parsers fill their parallel per-field arrays. An element that lacks a
 * key stops the fill at that key. Values read before the stop stay set, and everything after it
 * stays null, even in later complete elements. The arrays are still sized to the full element
 * count.
 */
package com.mivevik.factsdiary.json;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ParserTest {

    /**
     * Builds a video element with every key the parsers read. Its name holds "&amp;", which the
     * name assertions expect to come back as "&".
     */
    static String video(String id) {
        return "{\"app_video_id\":\"" + id + "\",\"app_video_name\":\"Fact &amp; " + id + "\",\"app_video_path\":\"p" + id
                + "\",\"app_video_image_path\":\"i\",\"app_menu_id\":\"1\",\"app_sub_menu_id\":\"0\",\"app_video_like\":\"3\","
                + "\"app_video_view\":\"4\",\"app_video_duration\":\"01:00\",\"app_menu_name\":\"Space\"}";
    }

    @Test
    public void anElementWithAMissingKeyStopsTheFillThereAndKeepsTheEarlierOnes() {
        // The middle element has only app_video_id, so the fill breaks partway through element 2.
        String videos = "[" + video("1") + ",{\"app_video_id\":\"2\"}," + video("3") + "]";

        CustomJSON custom = new CustomJSON("{\"app_video\":" + videos + "}");
        custom.parseJSON();
        // Element 2's id was read before its missing key stopped the fill, so element 3 stays null
        // even though it is complete.
        assertArrayEquals(new String[]{"1", "2", null}, custom.ids);
        assertArrayEquals(new String[]{"Fact & 1", null, null}, custom.names);
        // videoID holds app_video_path as given, here "p1".
        assertEquals("p1", custom.videoID[0]);

        sliderJSON slider = new sliderJSON("{\"slider_video\":" + videos + "}");
        slider.parseJSON();
        assertArrayEquals(new String[]{"1", "2", null}, slider.ids);
        assertArrayEquals(new String[]{"p1", null, null}, slider.videoID);

        notificationJSON notifications = new notificationJSON("{\"app_notification\":[{\"app_notification_id\":\"7\","
                + "\"app_notification_desc\":\"New\",\"app_video_id\":\"0\",\"app_menu_id\":\"2\",\"app_notification_date\":\"\","
                + "\"app_notification_image\":\"i\",\"app_notification_add_time\":\"1 hours ago\"},{\"app_notification_id\":\"8\"}]}");
        notifications.parseJSON();
        assertArrayEquals(new String[]{"7", "8"}, notifications.ids);
        // The second notification has only its id, so its time is null.
        assertArrayEquals(new String[]{"1 hours ago", null}, notifications.timeAgo);

        categoryJSON categories = new categoryJSON("{\"all_menu\":[{\"app_menu_id\":\"1\"}]}");
        categories.parseJSON();
        assertArrayEquals(new String[]{"1"}, categories.ids);
        // With one element, the array has one slot; the missing name leaves it null.
        assertArrayEquals(new String[]{null}, categories.names);
    }
}
