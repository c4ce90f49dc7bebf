/*
 * JsonUtil.fromJson returns null for null, empty, truncated or wrongly shaped input. On valid
 * input it reads only exposed fields: here idx and url are read, while id and updateTime stay 0
 * despite being present.
 */
package org.ralronia.lib.utils;

import static org.junit.Assert.*;

import com.dranezo.news.content.NewsContent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Robolectric because a parse failure is logged through android.util.Log. */
@RunWith(RobolectricTestRunner.class)
public class JsonUtilTest {

    @Test
    public void badJsonGivesNullAndOnlyExposedFieldsAreRead() {
        assertNull(JsonUtil.fromJson(null, NewsContent.class));
        assertNull(JsonUtil.fromJson("", NewsContent.class));
        assertNull(JsonUtil.fromJson("{\"idx\":", NewsContent.class));
        // A top-level array where an object is expected also gives null rather than throwing.
        assertNull(JsonUtil.fromJson("[1]", NewsContent.class));

        // The JSON key "newsList" fills the field newses, so the field must carry that serialized
        // name.
        NewsContent content = JsonUtil.fromJson("{\"idx\":3,\"newsList\":[{\"article\":"
                + "{\"id\":99,\"url\":\"http://a\",\"updateTime\":5}}]}", NewsContent.class);
        assertEquals(3, content.idx);
        NewsContent.Article article = content.newses.get(0).article;
        assertEquals("http://a", article.url);
        assertEquals(0, article.id);
        assertEquals(0, article.updateTime);
    }
}
