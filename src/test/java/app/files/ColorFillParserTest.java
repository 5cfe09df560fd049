/*
 * Checks that ColorFillParser turns a picture list file into ColorFillInfo items in file order,
 * with URLs built from resource_base_url and each item's resource_identifier.
 */
package app.files;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.rennonix.paintist.main.model.ColorFillInfo;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ColorFillParserTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void parsesPictureListWithUrlsUnderResourceBase() throws Exception {
        File list = folder.newFile("list.json");
        Files.write(list.toPath(), ("{\"resource_base_url\":\"http://host/res\",\"items\":["
                + "{\"id\":\"p1\",\"type\":1,\"is_new\":true,\"resource_identifier\":\"flower\",\"tags\":[\"plant\",\"red\"]},"
                + "{\"id\":\"p2\",\"type\":2,\"need_unlock\":true,\"has_gif\":true,\"resource_identifier\":\"cat\"}]}")
                .getBytes(StandardCharsets.UTF_8));

        List<ColorFillInfo> infos = ColorFillParser.parseColorFillInfoList(list);

        // Both items come back, in the order the file lists them.
        assertEquals(2, infos.size());
        ColorFillInfo flower = infos.get(0);
        assertEquals("p1", flower.getId());
        assertTrue(flower.isNew());
        assertEquals("http://host/res/flower.svg", flower.getUrlSvg());
        assertEquals("http://host/res/flower_bottom.png", flower.getUrlBottom());
        assertEquals(Arrays.asList("plant", "red"), flower.getTags());
        // p1 has no has_gif flag, so no gif thumbnail URL is built; p2's has_gif gives
        // cat_thumb.gif below.
        assertNull(flower.getUrlGifThumb());
        ColorFillInfo cat = infos.get(1);
        assertEquals("p2", cat.getId());
        assertTrue(cat.isNeedUnlock());
        assertEquals("http://host/res/cat_thumb.gif", cat.getUrlGifThumb());
        // An item without a tags array gets an empty list, not null.
        assertTrue(cat.getTags().isEmpty());
    }
}
