package javax.microedition.lcdui;

import java.util.Vector;

/**
 * Test helper: chooses a command on a displayable as the emulator does when its key is pressed.
 */
public final class Commands {
    public static Command find(Displayable displayable, String label) {
        Vector commands = displayable.getCommands();
        for (int i = 0; i < commands.size(); i++) {
            Command command = (Command) commands.elementAt(i);
            if (command.getLabel().equals(label)) {
                return command;
            }
        }
        return null;
    }

    public static void choose(Displayable displayable, String label) {
        displayable.getCommandListener().commandAction(find(displayable, label), displayable);
    }
}
