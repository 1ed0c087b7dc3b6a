/*
 * Parses one ad response into string fields, with the constructor choosing between two formats:
 * mode 1 reads named tags through extractTag and extractTagList, and mode 2 fills fixed defaults,
 * then scans quoted key/value text by position for the beacon, the ad kind, the image or text, and
 * the click target. Every value stays a string, and nothing here converts numbers or booleans.
 * With any other mode, every field except rawXml stays null.
 */
package unnamed;

/**
 * Holds the information describing an advertisement.
 */
public final class AdData {
    /**
     * Keeps the response exactly as passed, whatever the mode.
     */
    String rawXml;

    String type;
    String isMandatory;
    String displayType;
    String primaryLabel;
    String secondaryLabel;
    String openDelay;
    /**
     * In mode 2 this always holds exactly one entry: the value of the first "notify" key after
     * "render".
     */
    String[] beaconList;
    String isResize;
    String isMaintainAspectRatio;
    String rotation;
    String scale;
    String showCloseButtons;
    String swapCommands;
    String action;
    String actionType;
    String clickUrl;
    String imgUrl;
    String text;
    String positiveText;
    String negativeText;
    String bgColor;
    String textColor;
    String positiveButtonImgUrl;
    String negativeButtonImgUrl;
    String title;

    com.taltavik.platform.Bitmap positiveButtonImage;
    com.taltavik.platform.Bitmap negativeButtonImage;
    com.taltavik.platform.Bitmap image;

    /**
     * Constructs ad data from a raw ad response.
     *
     * @param xml  raw ad response
     * @param mode parsing mode (1 = tagged XML fields, 2 = quoted key/value response with defaults)
     */
    public AdData(String xml, int mode) {
        rawXml = xml;
        if (mode == 1) {
            // Each tag is found by its first occurrence in the whole response, and the closing tag
            // is also matched at its first occurrence. A missing opening or closing tag gives null.
            type = extractTag(xml, "<type>", "</type>");
            isMandatory = extractTag(xml, "<isMandatory>", "</isMandatory>");
            displayType = extractTag(xml, "<adType>", "</adType>");
            primaryLabel = extractTag(xml, "<clickText>", "</clickText>");
            secondaryLabel = extractTag(xml, "<skipText>", "</skipText>");
            openDelay = extractTag(xml, "<clickWait>", "</clickWait>");
            beaconList = extractTagList(xml, "<beaconList>", "</beaconList>");
            isResize = extractTag(xml, "<isResize>", "</isResize>");
            isMaintainAspectRatio = extractTag(xml, "<isMaintainAspectRatio>", "</isMaintainAspectRatio>");
            rotation = extractTag(xml, "<rotation>", "</rotation>");
            scale = extractTag(xml, "<scale>", "</scale>");
            showCloseButtons = extractTag(xml, "<showFullScreen>", "</showFullScreen>");
            swapCommands = extractTag(xml, "<isFlipButtons>", "</isFlipButtons>");
            action = extractTag(xml, "<action>", "</action>");
            actionType = extractTag(xml, "<actionT>", "</actionT>");
            clickUrl = extractTag(xml, "<clickUrl>", "</clickUrl>");
            imgUrl = extractTag(xml, "<imgUrl>", "</imgUrl>");
            text = extractTag(xml, "<text>", "</text>");
            positiveText = extractTag(xml, "<positiveText>", "</positiveText>");
            negativeText = extractTag(xml, "<negativeText>", "</negativeText>");
            bgColor = extractTag(xml, "<bgColor>", "</bgColor>");
            textColor = extractTag(xml, "<textColor>", "</textColor>");
            positiveButtonImgUrl = extractTag(xml, "<positiveButtonImgUrl>", "</positiveButtonImgUrl>");
            negativeButtonImgUrl = extractTag(xml, "<negativeButtonImgUrl>", "</negativeButtonImgUrl>");
            title = extractTag(xml, "<title>", "</title>");
            extractTagList(xml, "<clickUrlList>", "</clickUrlList>");
            extractTagList(xml, "<imgUrlList>", "</imgUrlList>");
            extractTagList(xml, "<textList>", "</textList>");
            extractTag(xml, "<callNumber>", "</callNumber>");
            extractTag(xml, "<webViewUrl>", "</webViewUrl>");
            extractTag(xml, "<freeCoinCount>", "</freeCoinCount>");
        } else if (mode == 2) {
            type = "ad";
            primaryLabel = "Go";
            secondaryLabel = "Skip";
            openDelay = "5000";
            isResize = "false";
            isMaintainAspectRatio = "false";
            rotation = "0";
            scale = "1";
            showCloseButtons = "false";
            swapCommands = "false";
            action = "0";
            actionType = "0";
            // Each lookup finds "render", then the key after it, and steps past the quoted key (8
            // characters for "notify", 6 for "type" and "data"). It then takes the text between
            // the next two quote marks. For "render":{"notify":"abc"} the step lands on the colon,
            // the next quote opens "abc", and the substring is abc.
            int startIndex = xml.indexOf("\"", xml.indexOf("\"notify\"", xml.indexOf("\"render\"")) + 8);
            int endIndex = xml.indexOf("\"", startIndex + 1);
            beaconList = new String[1];
            beaconList[0] = xml.substring(startIndex + 1, endIndex);
            startIndex = xml.indexOf("\"", xml.indexOf("\"type\"", xml.indexOf("\"render\"")) + 6);
            endIndex = xml.indexOf("\"", startIndex + 1);
            String imgType = xml.substring(startIndex + 1, endIndex);
            // The render type decides which later lookup runs: a banner reads its image URL, and a
            // text ad reads its text, both from the "data" key after "render".
            if (imgType.equals("image")) {
                displayType = "banner";
            } else if (imgType.equals("text")) {
                displayType = "text";
            }
            if ("banner".equals(displayType)) {
                startIndex = xml.indexOf("\"", xml.indexOf("\"data\"", xml.indexOf("\"render\"")) + 6);
                endIndex = xml.indexOf("\"", startIndex + 1);
                imgUrl = xml.substring(startIndex + 1, endIndex);
            }
            // The click URL comes from the "data" key after "action", not after "render", so it is
            // read for both ad kinds.
            startIndex = xml.indexOf("\"", xml.indexOf("\"data\"", xml.indexOf("\"action\"")) + 6);
            endIndex = xml.indexOf("\"", startIndex + 1);
            clickUrl = xml.substring(startIndex + 1, endIndex);
            if ("text".equals(displayType)) {
                startIndex = xml.indexOf("\"", xml.indexOf("\"data\"", xml.indexOf("\"render\"")) + 6);
                endIndex = xml.indexOf("\"", startIndex + 1);
                text = xml.substring(startIndex + 1, endIndex);
            }
        }
    }

    /**
     * Extracts the content contained between two XML tags.
     */
    private static String extractTag(String xml, String openTag, String closeTag) {
        int start = xml.indexOf(openTag);
        int end = xml.indexOf(closeTag);
        if (start != -1 && end != -1) {
            return xml.substring(start + openTag.length(), end);
        }
        return null;
    }

    /**
     * Extracts a list of values contained between XML list tags.
     */
    private String[] extractTagList(String xml, String openTag, String closeTag) {
        int start = xml.indexOf(openTag);
        int end = xml.indexOf(closeTag);
        if (start != -1 && end != -1) {
            String section = xml.substring(start + openTag.length(), end);
            String countValue = extractTag(section, "<count>", "</count>");
            int count = Integer.parseInt(countValue);
            String[] values = new String[count];
            for (int i = 1; i <= count; i++) {
                String itemOpen = "<" + i + ">";
                String itemClose = "</" + i + ">";
                values[i - 1] = extractTag(section, itemOpen, itemClose);
            }
            return values;
        }
        return null;
    }
}
