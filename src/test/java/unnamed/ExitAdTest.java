package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpServer;
import com.taltavik.platform.GameMIDlet;

import java.io.OutputStream;
import java.net.InetSocketAddress;

import javax.microedition.lcdui.Commands;

import org.junit.Test;

public class ExitAdTest {

    @Test
    public void exitShowsTheAdAndSkipLeaves() throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 18765), 0);
        server.createContext("/ad", exchange -> {
            byte[] body = "<ad><type>ad</type><adType>text</adType><clickText>Go</clickText><skipText>Skip</skipText><clickWait>100</clickWait><beaconList><count>0</count></beaconList><isResize>false</isResize><isMaintainAspectRatio>false</isMaintainAspectRatio><rotation>0</rotation><scale>1</scale><showFullScreen>false</showFullScreen><isFlipButtons>false</isFlipButtons><action>0</action><clickUrl>http://127.0.0.1:18765/landing</clickUrl><imgUrl>null</imgUrl><text>Hello</text><title>T</title><isMandatory>false</isMandatory></ad>".getBytes("UTF-8");
            exchange.sendResponseHeaders(200, body.length);
            OutputStream out = exchange.getResponseBody();
            out.write(body);
            out.close();
        });
        server.start();
        try {
            Game.start();
            Game.tap(120, 280);
            Game.waitFor(() -> Game.screen() instanceof AdScreen && ((AdScreen) Game.screen()).phase == 2);
            assertEquals("Hello", AdScreen.getAdData((AdScreen) Game.screen()).text);
            Commands.choose(Game.canvas(), "Skip");
            Game.waitFor(() -> !Game.canvas().running);
            System.out.println("destroyed");
            com.taltavik.platform.RecordStoreSettings.setAndSave("K", "v");
            GameMIDlet.instance = null;
            Game.start();
            System.out.println("restarted " + Game.screen() + " " + com.taltavik.platform.RecordStoreSettings.get("K"));
            Game.tap(120, 280);
            Game.waitFor(() -> Game.screen() instanceof AdScreen && ((AdScreen) Game.screen()).phase == 2);
            System.out.println("ad again");
        } finally {
            server.stop(0);
        }
    }
}
