/*
 * Lets the player adjust the layout on a live preview: board position, board size, block size and
 * info panel position. As on the colour screen, choosing the one mode command moves activeLabel to
 * the next of the four modes. Arrow keys change the current mode's values through the playfield,
 * Piece and InfoPanel setters, and FIRE recentres the layout in any mode. show sets the game
 * canvas to STATE_SCORE, so the game loop and its keys stay idle while this screen is shown.
 */
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;

public class SettingsCanvas extends Canvas implements CommandListener {
    private Command boardXYCommand;
    private Command boardWHCommand;
    private Command brickSizeCommand;
    private Command panelXYCommand;
    private Command backCommand;

    private Display display;
    private Metris game;

    /**
     * Label of the current mode, matched by string content against the command labels.
     */
    private String activeLabel;

    public SettingsCanvas(Metris gameObj) {
        game = gameObj;
        display = Display.getDisplay(game);

        buildCommands();
    }

    /**
     * Removing the old commands first lets this run again to relabel them from Strings.localize
     * without leaving stale ones on screen; on the first call the fields are null, which
     * removeCommand ignores.
     */
    public void buildCommands() {
        removeCommand(boardXYCommand);
        removeCommand(boardWHCommand);
        removeCommand(brickSizeCommand);
        removeCommand(panelXYCommand);
        removeCommand(backCommand);

        boardXYCommand = new Command(Strings.localize(Strings.boardXYLabel),
                Command.ITEM, 1);
        boardWHCommand = new Command(Strings.localize(Strings.boardWHLabel),
                Command.ITEM, 1);
        brickSizeCommand = new Command(Strings.localize(Strings.brickSizeLabel),
                Command.ITEM, 1);
        panelXYCommand = new Command(Strings.localize(Strings.panelXYLabel),
                Command.ITEM, 1);
        backCommand = new Command(Strings.localize(Strings.okLabel),
                Command.BACK, 1);

        // The screen starts in the first mode because only the back command and the first
        // command are added.
        activeLabel = boardXYCommand.getLabel();

        addCommand(backCommand);
        addCommand(boardXYCommand);
    }

    /**
     * Everything is redrawn, including a refresh of the info panel, because position and size
     * changes move all of it.
     */
    public void paint(Graphics g) {
        BackgroundPainter.fillBackground(this, g, Palette.backgroundColor);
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
        // FIRE is handled before the mode switches, which have no FIRE case, so in every mode it
        // only recentres.
        switch (getGameAction(keyCode)) {
        case Canvas.FIRE:
            game.centerLayout();
            repaint();
            break;
        }

        if (activeLabel.equals(boardXYCommand.getLabel())) {
            switch (getGameAction(keyCode)) {
            // LEFT and RIGHT move the board origin by one horizontally, UP and DOWN by one
            // vertically.
            case Canvas.LEFT:
                game.playfield.setOriginX(game.playfield.getOriginX() - 1);
                repaint();
                break;
            case Canvas.RIGHT:
                game.playfield.setOriginX(game.playfield.getOriginX() + 1);
                repaint();
                break;
            case Canvas.UP:
                game.playfield.setOriginY(game.playfield.getOriginY() - 1);
                repaint();
                break;
            case Canvas.DOWN:
                game.playfield.setOriginY(game.playfield.getOriginY() + 1);
                repaint();
                break;
            }
        } else if (activeLabel.equals(boardWHCommand.getLabel())) {
            // LEFT and RIGHT change the width by one and UP and DOWN the height, with LEFT and UP
            // shrinking.
            switch (getGameAction(keyCode)) {
            case Canvas.LEFT:
                game.playfield.setWidth(game.playfield.getWidth() - 1);
                repaint();
                break;
            case Canvas.RIGHT:
                game.playfield.setWidth(game.playfield.getWidth() + 1);
                repaint();
                break;
            case Canvas.UP:
                game.playfield.setHeight(game.playfield.getHeight()
                        - 1);
                repaint();
                break;
            case Canvas.DOWN:
                game.playfield.setHeight(game.playfield.getHeight()
                        + 1);
                repaint();
                break;
            }
        } else if (activeLabel.equals(brickSizeCommand.getLabel())) {
            // Block size has one dimension, so UP acts like LEFT and makes blocks smaller, and
            // DOWN acts like RIGHT and makes them larger.
            switch (getGameAction(keyCode)) {
            case Canvas.LEFT:
                Piece.setBlockSize(Piece.getBlockSize() - 1);
                repaint();
                break;
            case Canvas.RIGHT:
                Piece.setBlockSize(Piece.getBlockSize() + 1);
                repaint();
                break;
            case Canvas.UP:
                Piece.setBlockSize(Piece.getBlockSize() - 1);
                repaint();
                break;
            case Canvas.DOWN:
                Piece.setBlockSize(Piece.getBlockSize() + 1);
                repaint();
                break;
            }
        } else if (activeLabel.equals(panelXYCommand.getLabel())) {
            // InfoPanel's setters drop negative results, so at 0 a LEFT or UP press leaves the
            // panel where it is.
            switch (getGameAction(keyCode)) {
            case Canvas.LEFT:
                game.infoPanel.setCenterX(game.infoPanel.getCenterX() - 1);
                repaint();
                break;
            case Canvas.RIGHT:
                game.infoPanel.setCenterX(game.infoPanel.getCenterX() + 1);
                repaint();
                break;
            case Canvas.UP:
                game.infoPanel.setTopY(game.infoPanel.getTopY() - 1);
                repaint();
                break;
            case Canvas.DOWN:
                game.infoPanel.setTopY(game.infoPanel.getTopY() + 1);
                repaint();
                break;
            }
        }
    }

    /**
     * Cycles board position, board size, block size, panel position, then back to board position;
     * OK returns to the main menu and leaves the changes in place.
     */
    public void commandAction(Command c, Displayable d) {
        String label = c.getLabel();

        if (label.equals(backCommand.getLabel())) {
            game.mainMenu.show();
        } else if (label.equals(boardXYCommand.getLabel())) {
            removeCommand(boardXYCommand);
            addCommand(boardWHCommand);
            activeLabel = boardWHCommand.getLabel();
            repaint();
        } else if (label.equals(boardWHCommand.getLabel())) {
            removeCommand(boardWHCommand);
            addCommand(brickSizeCommand);
            activeLabel = brickSizeCommand.getLabel();
            repaint();
        } else if (label.equals(brickSizeCommand.getLabel())) {
            removeCommand(brickSizeCommand);
            addCommand(panelXYCommand);
            activeLabel = panelXYCommand.getLabel();
            repaint();
        } else if (label.equals(panelXYCommand.getLabel())) {
            removeCommand(panelXYCommand);
            addCommand(boardXYCommand);
            activeLabel = boardXYCommand.getLabel();
            repaint();
        }
    }
}
