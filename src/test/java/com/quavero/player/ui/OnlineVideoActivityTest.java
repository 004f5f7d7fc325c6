/*
 * Checks that the online video screen fills its list from the server and starts playback, and that
 * a failed request is shown as a toast.
 */
package com.quavero.player.ui;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import server.ApiServer;

public class OnlineVideoActivityTest extends AppTest {

    @Test
    public void loadsTheVideosAndPlaysTheFirstOnRepeat() throws Exception {
        OnlineVideoActivity activity = start(OnlineVideoActivity.class);
        waitFor(() -> activity.adapter.player != null);
        // The data file's second item has no video_url and is skipped.
        assertEquals(2, activity.videos.size());
        assertEquals("http://localhost:8089/media/trial.mp4",
                activity.adapter.player.getCurrentMediaItem().localConfiguration.uri.toString());
        // 1 is the player's REPEAT_MODE_ONE, looping the current item.
        assertEquals(1, activity.adapter.player.getRepeatMode());
    }

    @Test
    public void apiErrorIsToasted() throws Exception {
        ApiServer.stop();
        try {
            start(OnlineVideoActivity.class);
            waitFor(() -> "网络错误，请稍后重试".equals(toast()));
        } finally {
            // Restarted in finally so the server is up again even when the wait times out.
            ApiServer.start();
        }
    }
}
