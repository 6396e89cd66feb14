/*
 * Binds five actions in order, one key press each: stage 0 is rotate, then left, right, drop and
 * down. show restarts at stage 0. Each keyPressed checks the code against keys bound at earlier
 * stages, stores it through the matching game.keyBindings setter and advances the stage. After the
 * fifth key it shows game.statsCanvas. paint reads stage and showError to draw the prompt and any
 * error.
 */
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * Asks for one key per stage, from stage 0 to 4, and stores it in game.keyBindings. After stage 4
 * it returns to the options screen.
 */
public class ControlSetupCanvas extends Canvas implements CommandListener {

	private Font titleFont = Font.getFont(
		Font.FACE_SYSTEM,
		Font.STYLE_UNDERLINED,
		Font.SIZE_SMALL);

	private Font smallFont = Font.getFont(
		Font.FACE_PROPORTIONAL,
		Font.STYLE_PLAIN,
		Font.SIZE_SMALL);

	private Metris game;
	private Display display;

	/**
	 * Set by keyPressed when a key is rejected and cleared by the next accepted key.
	 */
	private boolean showError;
	/**
	 * Runs from 0 to 4 while prompting, reaches 5 after the last key, and is set back to 0 by
	 * show.
	 */
	private int stage;

	public ControlSetupCanvas(Metris pMetris) {

		game = pMetris;
		display = Display.getDisplay(game);

	}

	public void paint(Graphics graphics) {

		String str = "";

		// A stage outside 0 to 4 leaves the prompt empty.
		if (stage == 0)
			str = Strings.localize(Strings.rotateLabel);
		else if (stage == 1)
			str = Strings.localize(Strings.leftLabel);
		else if (stage == 2)
			str = Strings.localize(Strings.rightLabel);
		else if (stage == 3)
			str = Strings.localize(Strings.dropLabel);
		else if (stage == 4)
			str = Strings.localize(Strings.downLabel);

		BackgroundPainter.fillBackground(this, graphics, Palette.WHITE);
		// fillBackground leaves white as the current colour, so black must be set before any text
		// is drawn.
		graphics.setColor(Palette.BLACK);

		if (showError) {
			graphics.setFont(titleFont);
			graphics.drawString(
				Strings.localize(Strings.errorTitle),
				getWidth() / 2,
				0,
				Graphics.TOP | Graphics.HCENTER);
			graphics.setFont(smallFont);
			graphics.drawString(
				Strings.localize(Strings.alreadyUsedMsg),
				getWidth() / 2,
				titleFont.getHeight() + 1,
				Graphics.TOP | Graphics.HCENTER);
		}

		graphics.setFont(smallFont);
		// The top of the prompt sits half a font height above the middle, which centres a single
		// line vertically.
		graphics.drawString(
			str,
			getWidth() / 2,
			getHeight() / 2 - smallFont.getHeight() / 2,
			Graphics.TOP | Graphics.HCENTER);

	}

	public void show() {
		stage = 0;
		display.setCurrent(this);
		setCommandListener(this);
		repaint();
	}

	public void keyPressed(int keyCode) {

		if (isValidKey(keyCode)) {
			showError = false;
		} else {
			showError = true;
			// A rejected key keeps the same stage, so the same action is asked for again.
			repaint();
			return;
		}

		if (stage == 0)
			game.keyBindings.setRotateKey(keyCode);
		else if (stage == 1)
			game.keyBindings.setLeftKey(keyCode);
		else if (stage == 2)
			game.keyBindings.setRightKey(keyCode);
		else if (stage == 3)
			game.keyBindings.setDropKey(keyCode);
		else if (stage == 4)
			game.keyBindings.setDownKey(keyCode);

		// After the drop key, stage goes from 3 to 4 and the down prompt is repainted. After the
		// down key it becomes 5 and statsCanvas takes over.
		stage++;
		if (stage > 4)
			game.statsCanvas.show();
		else
			repaint();
	}

	/**
	 * Rejects a key equal to any key bound at an earlier stage, read back from game.keyBindings,
	 * and stage 0 accepts anything. For example, with rotate bound to 50, pressing 50 at stage 2
	 * returns false.
	 */
	private boolean isValidKey(int keyCode) {

		boolean validKey = true;

		if (stage == 1) {

			if (keyCode == game.keyBindings.getRotateKey())
				validKey = false;

		} else if (stage == 2) {

			if (keyCode == game.keyBindings.getRotateKey()
				|| keyCode == game.keyBindings.getLeftKey())
				validKey = false;

		} else if (stage == 3) {

			if (keyCode == game.keyBindings.getRotateKey()
				|| keyCode == game.keyBindings.getLeftKey()
				|| keyCode == game.keyBindings.getRightKey())
				validKey = false;

		} else if (stage == 4) {

			if (keyCode == game.keyBindings.getRotateKey()
				|| keyCode == game.keyBindings.getLeftKey()
				|| keyCode == game.keyBindings.getRightKey()
				|| keyCode == game.keyBindings.getDropKey())
				validKey = false;

		}

		return (validKey);

	}

	/**
	 * No commands are added to this canvas, so there is nothing to handle.
	 */
	public void commandAction(Command c, Displayable d) {
	}

}
