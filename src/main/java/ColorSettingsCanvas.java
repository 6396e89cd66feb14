/*
 * Lets the player recolour the background, board, border and grid on a live preview of the
 * playfield and info panel. Beside OK only one mode command is shown; choosing it moves to the
 * next mode, which is held in activeLabel. Arrow keys step that mode's index through a palette,
 * wrapping at the ends, and write the colour straight into Palette's shared fields before a
 * repaint. show sets the game canvas to STATE_SCORE, so the game loop and its keys stay idle while
 * this screen is up and the info panel draws the next piece.
 */
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;

public class ColorSettingsCanvas extends Canvas implements CommandListener {
    private Command backgroundCommand;
    private Command boardCommand;
    private Command borderCommand;
    private Command gridCommand;
    private Command backCommand;

    private Display display;
    private Metris game;

    /**
     * Label of the last chosen command, which picks the mode keyPressed acts on; it is compared by
     * string content, and buildCommands resets it whenever it recreates the commands.
     */
    private String activeLabel;

    /**
     * Position of each mode's current colour in palette, or in boardPalette for boardIndex;
     * keyPressed keeps each one inside its array by wrapping.
     */
    private int backgroundIndex;
    private int boardIndex;
    private int borderIndex;
    private int gridIndex;

    /**
     * Colours are 0xRRGGBB ints as used by Graphics.setColor. boardPalette serves only the second
     * mode.
     */
    private int[] palette = { Palette.WHITE, Palette.BLACK, Palette.SHADOW_GRAY, Palette.GRAY,
            Palette.LIGHT_GRAY, Palette.DARK_RED, Palette.RED, Palette.DARK_GREEN, Palette.GREEN,
            Palette.DARK_BLUE, Palette.BLUE, Palette.TEAL, Palette.OLIVE, Palette.YELLOW,
            Palette.PURPLE, Palette.MAGENTA, Palette.PALE_YELLOW };
    private int[] boardPalette = { Palette.WHITE, Palette.BLACK, Palette.LIGHT_GRAY,
            Palette.PALE_YELLOW };

    public ColorSettingsCanvas(Metris gameObj) {
        game = gameObj;
        display = Display.getDisplay(game);

        resetIndices();
        buildCommands();
    }

    /**
     * Can be called again to relabel the commands from Strings.localize; removing the old objects
     * first keeps stale commands off the screen, and on the first call the fields are still null,
     * which removeCommand ignores.
     */
    public void buildCommands() {
        removeCommand(backgroundCommand);
        removeCommand(boardCommand);
        removeCommand(borderCommand);
        removeCommand(gridCommand);
        removeCommand(backCommand);

        backgroundCommand = new Command(Strings.localize(Strings.backgroundLabel), Command.ITEM, 1);
        boardCommand = new Command(Strings.localize(Strings.boardLabel), Command.ITEM, 1);
        borderCommand = new Command(Strings.localize(Strings.borderLabel), Command.ITEM, 1);
        gridCommand = new Command(Strings.localize(Strings.removeBricksLabel), Command.ITEM, 1);
        backCommand = new Command(Strings.localize(Strings.okLabel), Command.BACK, 1);

        activeLabel = backgroundCommand.getLabel();

        addCommand(backCommand);
        addCommand(backgroundCommand);
    }

    /**
     * Only the indices are set, which by array order means WHITE background, WHITE board, BLACK
     * border and LIGHT_GRAY grid; the Palette fields are not written here, so a mode's colour
     * changes only on its next key press.
     */
    public void resetIndices() {
        backgroundIndex = 0;
        boardIndex = 0;
        borderIndex = 1;
        gridIndex = 4;
    }

    /**
     * Every paint redraws the whole preview, and refreshing the info panel makes each part of it
     * pick up the new colours.
     */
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

    /**
     * UP and RIGHT step forward, LEFT and DOWN step back; any other key leaves the index as it is
     * but still rewrites the colour and repaints.
     */
    public void keyPressed(int keyCode) {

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

            // Wraps both ways: stepping back from 0 gives 16, the last of the 17 palette entries,
            // and stepping forward from 16 gives 0.
            if (backgroundIndex < 0) {
                backgroundIndex = palette.length - 1;
            }

            if (backgroundIndex >= palette.length) {
                backgroundIndex = 0;
            }

            Palette.backgroundColor = palette[backgroundIndex];

            // For background entries 1 and 2, the level text (levelColor) and score text
            // (scoreColor) switch to white; for every other background they go to black.
            if ((Palette.backgroundColor == Palette.BLACK)
                    || (Palette.backgroundColor == Palette.SHADOW_GRAY)) {
                Palette.levelColor = Palette.WHITE;
                Palette.scoreColor = Palette.WHITE;
            } else {
                Palette.levelColor = Palette.BLACK;
                Palette.scoreColor = Palette.BLACK;
            }

            repaint();
        } else if (activeLabel.equals(boardCommand.getLabel())) {
            switch (getGameAction(keyCode)) {
            case Canvas.UP:
            case Canvas.RIGHT:
                boardIndex++;
                break;
            case Canvas.LEFT:
            case Canvas.DOWN:
                boardIndex--;
                break;
            }

            // The board mode wraps within the four entries of boardPalette, so a forward step from
            // 3 gives 0 and a back step from 0 gives 3.
            if (boardIndex >= boardPalette.length) {
                boardIndex = 0;
            }

            if (boardIndex < 0) {
                boardIndex = boardPalette.length - 1;
            }

            Palette.boardColor = boardPalette[boardIndex];

            repaint();
        } else if (activeLabel.equals(borderCommand.getLabel())) {
            switch (getGameAction(keyCode)) {
            case Canvas.UP:
            case Canvas.RIGHT:
                borderIndex++;
                break;
            case Canvas.LEFT:
            case Canvas.DOWN:
                borderIndex--;
                break;
            }

            if (borderIndex >= palette.length) {
                borderIndex = 0;
            }

            if (borderIndex < 0) {
                borderIndex = palette.length - 1;
            }

            // Border and grid draw from the full palette and wrap like the background, but they
            // leave the text colours alone.
            Palette.boardBorderColor = palette[borderIndex];

            repaint();
        } else if (activeLabel.equals(gridCommand.getLabel())) {
            switch (getGameAction(keyCode)) {
            case Canvas.UP:
            case Canvas.RIGHT:
                gridIndex++;
                break;
            case Canvas.LEFT:
            case Canvas.DOWN:
                gridIndex--;
                break;
            }

            if (gridIndex >= palette.length) {
                gridIndex = 0;
            }

            if (gridIndex < 0) {
                gridIndex = palette.length - 1;
            }

            Palette.gridColor = palette[gridIndex];

            repaint();
        }
    }

    public void commandAction(Command c, Displayable d) {
        // Commands are matched by label, with back checked first. The modes cycle background,
        // board, border, grid and back to background.
        String label = c.getLabel();

        if (label.equals(backCommand.getLabel())) {
            // The chosen colours stay in Palette as they are; nothing is restored here.
            game.mainMenu.show();
        } else if (label.equals(backgroundCommand.getLabel())) {
            // Each step swaps the visible mode command for the next one, so only one mode command
            // sits beside OK at a time.
            removeCommand(backgroundCommand);
            addCommand(boardCommand);
            activeLabel = boardCommand.getLabel();
            repaint();
        } else if (label.equals(boardCommand.getLabel())) {
            removeCommand(boardCommand);
            addCommand(borderCommand);
            activeLabel = borderCommand.getLabel();
            repaint();
        } else if (label.equals(borderCommand.getLabel())) {
            removeCommand(borderCommand);
            addCommand(gridCommand);
            activeLabel = gridCommand.getLabel();
            repaint();
        } else if (label.equals(gridCommand.getLabel())) {
            removeCommand(gridCommand);
            addCommand(backgroundCommand);
            activeLabel = backgroundCommand.getLabel();
            repaint();
        }
    }
}
