/*
 * Runs a falling-block game. A thread started in the constructor calls the playfield's lockPiece
 * once every delay milliseconds while state is STATE_RUNNING, and key presses set a piece action
 * and call lockByUser. show resets score, level and timer and sets STATE_READY; the first paint
 * draws everything and switches to STATE_RUNNING, so play starts only once the screen is painted.
 * Pause, resume and quit move between the states, and addScore derives level and speed from the
 * score, while other screens read and set state, level and score through public fields.
 */
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;

public class GameCanvas extends Canvas implements Runnable, CommandListener {
    public static final int STATE_READY = 1;
    public static final int STATE_RUNNING = 2;
    public static final int STATE_PAUSED = 3;
    public static final int STATE_OVER = 4;
    public static final int STATE_SCORE = 5;

    /**
     * Level a new game starts at; addScore adds score / 100 to it.
     */
    public static int startLevel = 0;

    private Command pauseCommand = new Command(Strings.localize(Strings.pauseLabel), Command.ITEM, 1);
    private Command resumeCommand = new Command(Strings.localize(Strings.continueLabel), Command.ITEM, 1);
    private Command exitCommand = new Command(Strings.localize(Strings.quitLabel), Command.BACK, 1);

    /**
     * Tick length in milliseconds at level 0; each level takes 45 ms off it.
     */
    private static final int BASE_DELAY = 800;
    private static final int LEVEL_POINTS = 100;
    public static final int START_TIME = 40;

    private Metris game;
    private Display display;
    private Thread thread;
    private boolean needsRepaint;
    /**
     * Delay restored when the soft drop key is released.
     */
    private int savedDelay;

    /**
     * Recreates the three commands from Strings.localize; only quit goes back on the canvas, and
     * the next show adds pause.
     */
    public void rebuildCommands() {
        removeCommand(exitCommand);

        pauseCommand = new Command(Strings.localize(Strings.pauseLabel), Command.ITEM, 1);
        resumeCommand = new Command(Strings.localize(Strings.continueLabel), Command.ITEM, 1);
        exitCommand = new Command(Strings.localize(Strings.quitLabel), Command.BACK, 1);

        addCommand(exitCommand);
    }

    public int level;
    public int score;
    public int timeLeft;

    /**
     * One of the STATE_ constants; read by the thread, and also set by the settings screens, which
     * use STATE_SCORE.
     */
    public int state;
    private int delay;

    public GameCanvas(Metris gameObj) {
        game = gameObj;
        display = Display.getDisplay(game);

        addCommand(exitCommand);

        try {
            if (thread == null) {
                thread = new Thread(this);
                thread.start();
            }
        } catch (Exception e) {
            System.out.println("Exception: " + e);
        }
    }

    /**
     * Removing both pause and resume before adding pause leaves exactly one of them, even if the
     * last game was quit while paused.
     */
    public void show() {
        resetGame();
        removeCommand(pauseCommand);
        removeCommand(resumeCommand);
        addCommand(pauseCommand);
        display.setCurrent(this);
        setCommandListener(this);
        repaint();
    }

    private void resetGame() {
        level = startLevel;
        score = 0;
        timeLeft = START_TIME;

        // A high start level can push this negative, and it is clamped to 0; for example,
        // startLevel 20 gives 800 - 900 = -100, so the thread sleeps 0 ms per tick.
        delay = BASE_DELAY - (level * 45);
        delay = delay < 0 ? 0 : delay;
        savedDelay = delay;

        state = STATE_READY;

        // The playfield is cleared and given new pieces before the info panel's cache is cleared,
        // so the panel's next paint shows the new game.
        game.playfield.clearCells();
        game.playfield.allocateGrids();

        game.playfield.spawnPieces();

        game.infoPanel.reset();
    }

    /**
     * A full redraw happens on the first paint after show, or after resume through needsRepaint;
     * later paints while running redraw only changed cells and panel parts, and paused, over or
     * score states draw nothing.
     */
    public void paint(Graphics g) {
        if ((state == STATE_READY) || needsRepaint) {
            paintGame(g);
            // A new game starts running here, since the thread steps only in STATE_RUNNING.
            state = STATE_RUNNING;
            needsRepaint = false;
        } else if (state == STATE_RUNNING) {
            paintBoard(g);
        }
    }

    private void paintGame(Graphics g) {
        BackgroundPainter
                .fillBackground(this, g, Palette.backgroundColor);

        game.playfield.paintBorder(g);
        game.playfield.paintCells(g);
        game.infoPanel.refresh(g);
    }

    public void paintBoard(Graphics g) {
        game.playfield.paintDirtyCells(g);
        game.infoPanel.paintAll(g);
    }

    public void addScore(int points) {
        this.score += points;
        // Example: startLevel 2 and score 250 give level 4, so delay = 800 - 4*45 = 620 ms. The
        // delay never goes below 1, and is also what releasing the soft drop key restores.
        this.level = startLevel + score / LEVEL_POINTS;
        delay = BASE_DELAY - (this.level * 45);
        delay = delay <= 0 ? 1 : delay;
        savedDelay = delay;
    }

    /********************************************************************************************
     * CommandListener
     ********************************************************************************************/
    public void commandAction(Command c, Displayable d) {
        // Pausing only changes state; the thread keeps sleeping but skips lockPiece, and resume
        // forces a full redraw through needsRepaint.
        if (c.equals(pauseCommand)) {
            removeCommand(pauseCommand);
            addCommand(resumeCommand);
            display.setCurrent(this);
            state = GameCanvas.STATE_PAUSED;
            repaint();
        } else if (c.equals(resumeCommand)) {
            removeCommand(resumeCommand);
            addCommand(pauseCommand);
            state = GameCanvas.STATE_RUNNING;
            needsRepaint = true;
            repaint();
        } else if (c.equals(exitCommand)) {
            removeCommand(resumeCommand);
            removeCommand(pauseCommand);
            // STATE_OVER stops the stepping, but the thread itself keeps looping.
            state = GameCanvas.STATE_OVER;
            game.mainMenu.show();
        }
    }

    /********************************************************************************************
     * Key input
     ********************************************************************************************/
    public void keyPressed(int keyCode) {
        // Keys are ignored before the first paint, while paused, after quitting and while a
        // settings screen has set STATE_SCORE.
        if (state != GameCanvas.STATE_RUNNING) {
            return;
        }

        // Each binding is compared with both the raw key code and its game action, so a binding
        // may hold either kind of value.
        int gameAction = getGameAction(keyCode);

        if ((keyCode == game.keyBindings.getRotateKey())
                || (gameAction == game.keyBindings.getRotateKey())) {
            game.playfield.currentPiece.setAction(Piece.ACTION_ROTATE);
            game.playfield.lockByUser();
            repaint();
        } else if ((keyCode == game.keyBindings.getLeftKey())
                || (gameAction == game.keyBindings.getLeftKey())) {
            game.playfield.currentPiece.setAction(Piece.ACTION_LEFT);
            game.playfield.lockByUser();
            repaint();
        } else if ((keyCode == game.keyBindings.getRightKey())
                || (gameAction == game.keyBindings.getRightKey())) {
            game.playfield.currentPiece.setAction(Piece.ACTION_RIGHT);
            game.playfield.lockByUser();
            repaint();
        } else if ((keyCode == game.keyBindings.getDownKey())
                || (gameAction == game.keyBindings.getDownKey())) {
            // Soft drop keeps the current delay in savedDelay and shortens the tick to 100 ms
            // until keyReleased puts the saved delay back.
            savedDelay = delay;
            delay = 100;
            game.playfield.lockByUser();
            repaint();
        } else if ((keyCode == game.keyBindings.getDropKey())
                || (gameAction == game.keyBindings.getDropKey())) {
            game.playfield.currentPiece.setAction(Piece.ACTION_DROP);
            game.playfield.lockByUser();
            repaint();
        }
    }

    public void keyReleased(int keyCode) {
        int gameAction = getGameAction(keyCode);

        if ((keyCode == game.keyBindings.getDownKey())
                || (gameAction == game.keyBindings.getDownKey())) {
            delay = savedDelay;
            game.playfield.lockByUser();
            repaint();
        }
    }

    /********************************************************************************************
     * Runnable
     ********************************************************************************************/
    public void run() {
        // The loop never ends; it checks state once per tick, and each sleep uses delay as it
        // stands at that moment, so changes from keys or addScore apply from the next tick.
        while (true) {
            try {
                if (state == GameCanvas.STATE_RUNNING) {
                    // timeLeft counts ticks down from START_TIME, which is 40, and stops at 0.
                    if (timeLeft > 0) {
                        timeLeft--;
                    }

                    game.playfield.lockPiece("system");
                    repaint();
                }

                Thread.sleep(delay);
            } catch (Exception e) {
                System.out.println("screenGame exception: " + e);
            }
        }
    }
}
