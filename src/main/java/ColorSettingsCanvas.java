import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;

/**
 * Colour settings screen. It has the same one-visible-command mode cycle as the layout screen; the
 * arrow keys step through a colour list and wrap at both ends.
 */
public class ColorSettingsCanvas extends Canvas implements CommandListener {
    private Command backgroundCommand;
    private Command foregroundCommand;
    private Command highlightCommand;
    private Command shadowCommand;
    private Command backCommand;

    private Display display;
    private Metris game;

    private String activeLabel;

    private int backgroundIndex;
    private int foregroundIndex;
    private int highlightIndex;
    private int shadowIndex;

    /**
     * Colours are 0xRRGGBB ints as used by Graphics.setColor. textPalette serves only the second
     * mode.
     */
    private int[] palette = { 16777215, 0, 1973790, 8421504, 13816530, 8519680,
            16711680, 33280, 65280, 130, 255, 5482150, 8552960, 16776960,
            8519810, 16711935, 16777030 };
    private int[] textPalette = { 16777215, 0, 13816530, 16777030 };

    public ColorSettingsCanvas(Metris gameObj) {
        game = gameObj;
        display = Display.getDisplay(game);

        resetIndices();
        buildCommands();
    }

    public void buildCommands() {
        removeCommand(backgroundCommand);
        removeCommand(foregroundCommand);
        removeCommand(highlightCommand);
        removeCommand(shadowCommand);
        removeCommand(backCommand);

        backgroundCommand = new Command(Strings.localize(Strings.backgroundLabel), Command.ITEM, 1);
        foregroundCommand = new Command(Strings.localize(Strings.boardLabel), Command.ITEM, 1);
        highlightCommand = new Command(Strings.localize(Strings.borderLabel), Command.ITEM, 1);
        shadowCommand = new Command(Strings.localize(Strings.removeBricksLabel), Command.ITEM, 1);
        backCommand = new Command(Strings.localize(Strings.okLabel), Command.BACK, 1);

        // Mode is reset to background together with the visible command, so the two always agree
        // after a rebuild.
        activeLabel = backgroundCommand.getLabel();

        addCommand(backCommand);
        addCommand(backgroundCommand);
    }

    public void resetIndices() {
        // Indices change Palette colours only when a key is pressed in their mode; resetting them
        // does not change any colour by itself.
        backgroundIndex = 0;
        foregroundIndex = 0;
        highlightIndex = 1;
        shadowIndex = 4;
    }

    public void paint(Graphics g) {
        BackgroundPainter
                .fillBackground(this, g, Palette.backgroundColor);
        game.playfield.paint(g);
        game.infoPanel.refresh(g);
    }

    public void show() {
        game.gameCanvas.state = GameCanvas.STATE_SCORE;
        display.setCurrent(this);
        setCommandListener(this);
        repaint();
    }

    public void keyPressed(int keyCode) {

        // A key that is not an arrow still reapplies the current colour and repaints.
        if (activeLabel.equals(backgroundCommand.getLabel())) {
            switch (getGameAction(keyCode)) {
            case Canvas.UP:
            case Canvas.RIGHT:
                backgroundIndex++;
                break;
            case Canvas.LEFT:
            case Canvas.DOWN:
                backgroundIndex--;
                break;
            }

            // Wraps both ways: with 17 entries, -1 becomes 16 and 17 becomes 0.
            if (backgroundIndex < 0) {
                backgroundIndex = palette.length - 1;
            }

            if (backgroundIndex >= palette.length) {
                backgroundIndex = 0;
            }

            Palette.backgroundColor = palette[backgroundIndex];

            // For background entries 1 and 2, the level text (disabledColor) and score text
            // (outlineColor) switch to 0xffffff; for every other background they go to 0.
            if ((Palette.backgroundColor == 0)
                    || (Palette.backgroundColor == 1973790)) {
                Palette.disabledColor = 0xffffff;
                Palette.outlineColor = 0xffffff;
            } else {
                Palette.disabledColor = 0;
                Palette.outlineColor = 0;
            }

            repaint();
        } else if (activeLabel.equals(foregroundCommand.getLabel())) {
            switch (getGameAction(keyCode)) {
            case Canvas.UP:
            case Canvas.RIGHT:
                foregroundIndex++;
                break;
            case Canvas.LEFT:
            case Canvas.DOWN:
                foregroundIndex--;
                break;
            }

            // With 4 entries, 4 wraps to 0 and -1 wraps to 3.
            if (foregroundIndex >= textPalette.length) {
                foregroundIndex = 0;
            }

            if (foregroundIndex < 0) {
                foregroundIndex = textPalette.length - 1;
            }

            Palette.pressedColor = textPalette[foregroundIndex];

            repaint();
        } else if (activeLabel.equals(highlightCommand.getLabel())) {
            switch (getGameAction(keyCode)) {
            case Canvas.UP:
            case Canvas.RIGHT:
                highlightIndex++;
                break;
            case Canvas.LEFT:
            case Canvas.DOWN:
                highlightIndex--;
                break;
            }

            if (highlightIndex >= palette.length) {
                highlightIndex = 0;
            }

            if (highlightIndex < 0) {
                highlightIndex = palette.length - 1;
            }

            Palette.hoverColor = palette[highlightIndex];

            repaint();
        } else if (activeLabel.equals(shadowCommand.getLabel())) {
            switch (getGameAction(keyCode)) {
            case Canvas.UP:
            case Canvas.RIGHT:
                shadowIndex++;
                break;
            case Canvas.LEFT:
            case Canvas.DOWN:
                shadowIndex--;
                break;
            }

            if (shadowIndex >= palette.length) {
                shadowIndex = 0;
            }

            if (shadowIndex < 0) {
                shadowIndex = palette.length - 1;
            }

            Palette.labelColor = palette[shadowIndex];

            repaint();
        }
    }

    public void commandAction(Command c, Displayable d) {
        // Commands are matched by label, with back checked first. The modes cycle background,
        // frame, border, shadow and back to background.
        String label = c.getLabel();

        if (label.equals(backCommand.getLabel())) {
            game.mainMenu.show();
        } else if (label.equals(backgroundCommand.getLabel())) {
            removeCommand(backgroundCommand);
            addCommand(foregroundCommand);
            activeLabel = foregroundCommand.getLabel();
            repaint();
        } else if (label.equals(foregroundCommand.getLabel())) {
            removeCommand(foregroundCommand);
            addCommand(highlightCommand);
            activeLabel = highlightCommand.getLabel();
            repaint();
        } else if (label.equals(highlightCommand.getLabel())) {
            removeCommand(highlightCommand);
            addCommand(shadowCommand);
            activeLabel = shadowCommand.getLabel();
            repaint();
        } else if (label.equals(shadowCommand.getLabel())) {
            removeCommand(shadowCommand);
            addCommand(backgroundCommand);
            activeLabel = backgroundCommand.getLabel();
            repaint();
        }
    }
}
