/*
 * Shows the high score table: a centred title, then one row per entry with the name on the left
 * and the score on the right. Its single back command, labelled with the localized OK text,
 * returns to game.mainMenu.
 */
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public class HighScoreCanvas extends Canvas implements CommandListener {

	private Command backCommand;

	private Font titleFont =
		Font.getFont(
			Font.FACE_SYSTEM,
			Font.STYLE_BOLD | Font.STYLE_UNDERLINED,
			Font.SIZE_LARGE);
	private Font rowFont =
		Font.getFont(
			Font.FACE_PROPORTIONAL,
			Font.STYLE_PLAIN,
			Font.SIZE_SMALL);

	private Metris game;
	private Display display;

	public void refreshBackCommand() {
		// Swaps in a new command so its label follows the current language. On the first call from
		// the constructor backCommand is still null, and MIDP ignores a null removeCommand.
		removeCommand(backCommand);
		backCommand =
			new Command(Strings.localize(Strings.okLabel), Command.BACK, 1);
		addCommand(backCommand);
	}

	public HighScoreCanvas(Metris pMetris) {

		game = pMetris;
		display = Display.getDisplay(game);

		refreshBackCommand();
	}

	public int getVisibleRows() {
		// Rows that fit below the title and its one-pixel gap. For example, a height of 208, a
		// title of 20 and rows of 13 give (208 - 21) / 13 = 14, and the partial row is dropped.
		return (
			(getHeight() - (titleFont.getHeight() + 1)) / rowFont.getHeight());
	}

	public void paint(Graphics graphics) {

		BackgroundPainter.fillBackground(this, graphics, Palette.WHITE);

		graphics.setColor(Palette.BLACK);

		graphics.setFont(titleFont);
		graphics.drawString(
			Strings.localize(Strings.topScoresTitle),
			getWidth() / 2,
			0,
			Graphics.TOP | Graphics.HCENTER);

		graphics.setFont(rowFont);

		// Every entry is drawn, even past the visible rows. An entry with a null name or score is
		// skipped but still keeps its vertical slot, since y depends on i.
		for (int i = 0; i < game.highScores.size(); i++) {

			String name = game.highScores.getName(i);
			String score = game.highScores.getScore(i);

			if (name != null && score != null) {
				graphics.drawString(
					name,
					1,
					titleFont.getHeight() + 1 + i * rowFont.getHeight(),
					Graphics.TOP | Graphics.LEFT);
				graphics.drawString(
					score,
					getWidth() - 1,
					titleFont.getHeight() + 1 + i * rowFont.getHeight(),
					Graphics.TOP | Graphics.RIGHT);
			}

		}

	}

	public void show() {
		display.setCurrent(this);
		setCommandListener(this);
		repaint();
	}

	public void commandAction(Command c, Displayable d) {
		
		if (c.equals(backCommand))
			game.mainMenu.show();

	}

}
