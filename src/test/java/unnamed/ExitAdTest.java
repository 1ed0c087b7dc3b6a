/*
 * Drives the game's exit path end to end in the headless emulator, with a local HTTP server
 * standing in as the ad server. Each test sets the response body and taps the main menu at (120,
 * 280), the tap every test uses to leave. It then follows the AdScreen or Alert that results until
 * the game canvas stops running. The server logs each request path so a test can wait for the
 * beacon, and it is stopped after each test so the next one can bind the same port.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpServer;
import com.taltavik.platform.GameMIDlet;
import com.taltavik.platform.RecordStoreSettings;

import java.io.File;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.Vector;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Commands;
import javax.microedition.lcdui.Display;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class ExitAdTest {
    private static final String URL = "http://127.0.0.1:18765/";
    private HttpServer server;
    /**
     * Volatile because the server's handler thread reads it while the test thread sets it.
     */
    private volatile String ad;
    /**
     * A Vector, so the handler thread can add paths while a test polls contains.
     */
    private final Vector requests = new Vector();

    @Before
    public void serve() throws Exception {
        final byte[] image = Files.readAllBytes(new File("stubs/adserver/go.png").toPath());
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 18765), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            requests.addElement(path);
            // Paths ending in .png get the stub image and /ad gets the current response. Every
            // other path, such as the beacon or the landing link, gets "ok".
            byte[] body = path.endsWith(".png") ? image : path.equals("/ad") ? ad.getBytes("UTF-8") : "ok".getBytes("UTF-8");
            exchange.sendResponseHeaders(200, body.length);
            OutputStream out = exchange.getResponseBody();
            out.write(body);
            out.close();
        });
        server.start();
        // start reuses a MIDlet that is still running, so the menu is opened again to put each
        // test on the same screen.
        Game.start();
        Game.open(0, 0);
    }

    @After
    public void stop() {
        server.stop(0);
    }

    private static String tagged(String type, String adType, String extra) {
        // The clickWait of 100 keeps link waits short, and the beacon and click links point back
        // at the local server so their requests show up in requests.
        return "<ad><type>" + type + "</type><adType>" + adType + "</adType><clickText>Go</clickText><skipText>Skip</skipText>"
                + "<clickWait>100</clickWait><beaconList><count>1</count><1>" + URL + "beacon</1></beaconList><isResize>false</isResize>"
                + "<isMaintainAspectRatio>false</isMaintainAspectRatio><rotation>0</rotation><scale>1</scale><isMandatory>false</isMandatory>"
                + "<clickUrl>" + URL + "landing</clickUrl><text>Hello</text><title>T</title><positiveText>Yes</positiveText>"
                + "<negativeText>No</negativeText><bgColor>203040</bgColor><textColor>FFFFFF</textColor>" + extra + "</ad>";
    }

    private static String plain(String extra) {
        // The baseline is action 0 with buttons that are neither full screen nor flipped; tests
        // needing other values write these tags themselves.
        return "<showFullScreen>false</showFullScreen><isFlipButtons>false</isFlipButtons><action>0</action>" + extra;
    }

    private AdScreen exitToAd(String body) throws Exception {
        ad = body;
        Game.tap(120, 280);
        // Waits for phase 2 and not just the screen type, so the checks that follow never run
        // against a screen in an earlier phase.
        Game.waitFor(() -> Game.screen() instanceof AdScreen && ((AdScreen) Game.screen()).phase == 2);
        return (AdScreen) Game.screen();
    }

    private static void waitForExit() throws Exception {
        Game.waitFor(() -> !Game.canvas().running);
    }

    @Test
    public void textAdShowsItsCommandsAndSkipLeaves() throws Exception {
        // An image address given as the literal text "null" means no image, as in the custom ad
        // without button images.
        AdScreen screen = exitToAd(tagged("ad", "text", plain("<imgUrl>null</imgUrl>")));
        assertEquals("Hello", AdScreen.getAdData(screen).text);
        assertNotNull(Commands.find(Game.canvas(), "Go"));
        Commands.choose(Game.canvas(), "Skip");
        waitForExit();
    }

    @Test
    public void bannerInTheQuotedFormatLoadsItsImageAndBeaconAndGoOpensTheLinkThenLeaves() throws Exception {
        AdScreen screen = exitToAd("{\"render\":{\"notify\":\"" + URL + "beacon\",\"type\":\"image\",\"data\":\"" + URL + "ad.png\"},"
                + "\"action\":{\"data\":\"" + URL + "landing\"}}");
        // The image is already set once phase 2 is reached, but the beacon request is waited for
        // rather than asserted at once.
        assertNotNull(AdScreen.getAdData(screen).image);
        Game.waitFor(() -> requests.contains("/beacon"));
        Commands.choose(Game.canvas(), "Go");
        // Go opens the landing link before leaving, so the exit gets the longer 8000 ms timeout.
        Game.waitFor(() -> !Game.canvas().running, 8000);
    }

    @Test
    public void customAdLoadsItsButtonsAndItsNoButtonLeaves() throws Exception {
        AdScreen screen = exitToAd(tagged("ad", "custom", plain("<imgUrl>" + URL + "ad.png</imgUrl><positiveButtonImgUrl>" + URL
                + "yes.png</positiveButtonImgUrl><negativeButtonImgUrl>" + URL + "no.png</negativeButtonImgUrl>")));
        AdData data = AdScreen.getAdData(screen);
        assertNotNull(data.positiveButtonImage);
        assertNotNull(data.negativeButtonImage);
        // Taps two pixels inside the bottom-left corner, where the test expects the No button.
        Game.tap(2, Game.canvas().getHeight() - 2);
        waitForExit();
    }

    @Test
    public void customAdWithoutItsNoImageClosesOnTheDrawnNoButton() throws Exception {
        AdScreen screen = exitToAd(tagged("ad", "custom", "<showFullScreen>true</showFullScreen><isFlipButtons>false</isFlipButtons>"
                + "<action>0</action><imgUrl>" + URL + "ad.png</imgUrl><positiveButtonImgUrl>null</positiveButtonImgUrl>"
                + "<negativeButtonImgUrl>null</negativeButtonImgUrl>"));
        Game.tap(2, Game.canvas().getHeight() - 2);
        // closed at once, not after the link's wait
        assertTrue((Boolean) Game.field(AdScreen.class, screen, "exiting"));
        waitForExit();
    }

    @Test
    public void autoStartOpensTheLinkAfterItsWait() throws Exception {
        // With action 1 and no input at all, the ad opens its link after clickWait and the game
        // then leaves by itself.
        exitToAd(tagged("ad", "banner", "<showFullScreen>true</showFullScreen><isFlipButtons>true</isFlipButtons><action>1</action>"
                + "<imgUrl>" + URL + "ad.png</imgUrl>"));
        waitForExit();
    }

    @Test
    public void promptAdAsksInADialog() throws Exception {
        // Sets the ad directly and skips exitToAd, since a prompt ad shows an Alert instead of
        // reaching an AdScreen at phase 2.
        ad = tagged("ad", "prompt", plain("<imgUrl>" + URL + "ad.png</imgUrl>"));
        Game.tap(120, 280);
        Game.waitFor(() -> Display.getDisplay(GameMIDlet.instance).getCurrent() instanceof Alert);
        Alert dialog = (Alert) Display.getDisplay(GameMIDlet.instance).getCurrent();
        assertEquals("Hello", dialog.getString());
        Commands.choose(dialog, "No");
        waitForExit();
    }

    @Test
    public void updateAsksToConfirmAndAnOptionalNoClosesTheAd() throws Exception {
        // An "update" ad also asks in an Alert; No closes it here because tagged sets isMandatory
        // to false.
        ad = tagged("update", "text", plain(""));
        Game.tap(120, 280);
        Game.waitFor(() -> Display.getDisplay(GameMIDlet.instance).getCurrent() instanceof Alert);
        Commands.choose(Display.getDisplay(GameMIDlet.instance).getCurrent(), "No");
        waitForExit();
    }

    @Test
    public void noAnswerFromTheServerLeaves() throws Exception {
        // With the server stopped the ad request fails, and the game must still leave.
        server.stop(0);
        Game.tap(120, 280);
        waitForExit();
    }

    @Test
    public void aStoredPurchaseLeavesWithoutTheAd() throws Exception {
        // computeCode is private, so reflection is used to compute the status matching the stored
        // iap_uid. Saving it and recreating the purchase handler makes GameMIDlet.iap true.
        Method code = PurchaseManager.class.getDeclaredMethod("computeCode", long.class);
        code.setAccessible(true);
        String uid = RecordStoreSettings.get("iap_uid");
        RecordStoreSettings.setAndSave("iap_status", String.valueOf(code.invoke(null, Long.parseLong(uid))));
        GameMIDlet.instance.iapProvider = GameBase.createPurchaseHandler();
        assertTrue(GameMIDlet.iap);
        Game.tap(120, 280);
        waitForExit();
        assertFalse(Game.screen() instanceof AdScreen);
        // iap is static and outlives this MIDlet, so it is cleared for later tests.
        GameMIDlet.iap = false;
    }
}
