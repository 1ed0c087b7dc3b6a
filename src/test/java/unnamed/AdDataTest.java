/*
 * Checks how AdData parses an ad server response in each of three modes given as the second
 * constructor argument. Mode 1 reads tagged elements into fields, mode 2 reads a quoted key-value
 * response by position, and mode 3 keeps only the raw text. Each test builds its response string
 * inline and needs neither the game nor the network.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

public class AdDataTest {

    @Test
    public void taggedResponseFillsEachFieldAndTheBeaconList() {
        // Several tags fill fields with other names: clickText goes to primaryLabel, skipText to
        // secondaryLabel, clickWait to openDelay, isFlipButtons to swapCommands and showFullScreen
        // to showCloseButtons, and every value stays a string.
        AdData ad = new AdData("<ad><type>ad</type><adType>text</adType><clickText>Go</clickText><skipText>Skip</skipText>"
                + "<clickWait>1500</clickWait><isFlipButtons>true</isFlipButtons><showFullScreen>false</showFullScreen>"
                + "<beaconList><count>2</count><1>http://b/1</1><2>http://b/2</2></beaconList><text>Hello</text>"
                + "<textColor>FFFFFF</textColor><clickUrl>http://c</clickUrl><title>T</title></ad>", 1);
        assertEquals("ad", ad.type);
        assertEquals("text", ad.displayType);
        assertEquals("Go", ad.primaryLabel);
        assertEquals("Skip", ad.secondaryLabel);
        assertEquals("1500", ad.openDelay);
        assertEquals("true", ad.swapCommands);
        assertEquals("false", ad.showCloseButtons);
        // The count element gives the list's length, and the numbered elements fill it in order.
        assertArrayEquals(new String[] { "http://b/1", "http://b/2" }, ad.beaconList);
        // <text> is not confused with <textColor>
        assertEquals("Hello", ad.text);
        assertEquals("FFFFFF", ad.textColor);
        assertEquals("http://c", ad.clickUrl);
        // a tag without its closing tag
        assertNull(new AdData("<ad><type>ad", 1).type);
    }

    @Test
    public void quotedResponseReadsBannerAndTextByPosition() {
        // Mode 2 sets type to "ad" by itself and calls an image render a "banner", using its data
        // as the image address. The link comes from the action's data and the only beacon from
        // notify.
        AdData banner = new AdData("{\"render\":{\"notify\":\"http://n\",\"type\":\"image\",\"data\":\"http://i.png\"},"
                + "\"action\":{\"type\":\"url\",\"data\":\"http://click\"}}", 2);
        assertEquals("ad", banner.type);
        assertEquals("banner", banner.displayType);
        assertEquals("http://i.png", banner.imgUrl);
        assertEquals("http://click", banner.clickUrl);
        assertArrayEquals(new String[] { "http://n" }, banner.beaconList);
        assertNull(banner.text);
        // Fields that the quoted format lacks get fixed values: a "5000" open delay and commands
        // that are not swapped.
        assertEquals("5000", banner.openDelay);
        assertEquals("false", banner.swapCommands);

        AdData text = new AdData("{\"render\":{\"notify\":\"http://n\",\"type\":\"text\",\"data\":\"Buy now\"},"
                + "\"action\":{\"data\":\"http://click\"}}", 2);
        assertEquals("text", text.displayType);
        assertEquals("Buy now", text.text);
        assertNull(text.imgUrl);
        assertEquals("http://click", text.clickUrl);

        // a render type that is neither image nor text reads neither
        AdData other = new AdData("{\"render\":{\"notify\":\"http://n\",\"type\":\"video\",\"data\":\"v\"},"
                + "\"action\":{\"data\":\"http://click\"}}", 2);
        assertNull(other.displayType);
        assertEquals("http://click", other.clickUrl);
    }

    @Test
    public void otherModesKeepOnlyTheRawResponse() {
        AdData ad = new AdData("<type>ad</type>", 3);
        assertEquals("<type>ad</type>", ad.rawXml);
        assertNull(ad.type);
        assertNull(ad.displayType);
    }
}
