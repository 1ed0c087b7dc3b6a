package unnamed;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class BackgroundTest {

    @Test
    public void urlEncodePercentEncodesAllButTheSafeCharacters() {
        assertEquals("aZ09.-*_", Background.urlEncode("aZ09.-*_", null));
        assertEquals("a%20b%2Fc%3D%26", Background.urlEncode("a b/c=&", "UTF-8"));
        // single hex digits are padded
        assertEquals("%0A", Background.urlEncode("\n", "UTF-8"));
        // two- and three-byte UTF-8 sequences
        assertEquals("%C3%A9", Background.urlEncode("\u00e9", "UTF-8"));
        assertEquals("%E2%82%AC", Background.urlEncode("\u20ac", "UTF-8"));
        // an unknown encoding falls back to the platform's
        assertEquals("x%20y", Background.urlEncode("x y", "no-such-encoding"));
    }

    @Test(expected = IllegalArgumentException.class)
    public void urlEncodeRefusesNull() {
        Background.urlEncode(null, "UTF-8");
    }
}
