/*
 * Starts a MusicApiServer and checks over real HTTP that it answers a byte range and sends 404 for
 * a path that has no route.
 */
package musicapi;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Arrays;

public class MusicApiServerTest {
    @Test
    public void answersRangeAndUnknownPath() throws Exception {
        MusicApiServer server = MusicApiServer.start();
        try {
            server.serve("/song.mp3", "audio/mpeg", "0123456789".getBytes("UTF-8"));
            // Only "/song.mp3" is registered; the query is stripped to find the route, yet
            // requests() records the full "/song.mp3?id=1".
            HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + "/song.mp3?id=1").openConnection();
            // An open range "bytes=4-" runs to the end: ten bytes, indices 4 to 9, so the answer
            // is 206 with "bytes 4-9/10".
            c.setRequestProperty("Range", "bytes=4-");
            assertEquals(206, c.getResponseCode());
            assertEquals("bytes 4-9/10", c.getHeaderField("Content-Range"));
            assertArrayEquals("456789".getBytes("UTF-8"), c.getInputStream().readAllBytes());
            HttpURLConnection missing = (HttpURLConnection) new URL(server.baseUrl() + "/none").openConnection();
            assertEquals(404, missing.getResponseCode());
            assertEquals(Arrays.asList("/song.mp3?id=1", "/none"), server.requests());
        } finally {
            server.stop();
        }
    }
}
