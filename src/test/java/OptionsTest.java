/*
 * Drives the Options menus of a freshly started game through Phone's key, command and select
 * helpers, then reads the changed state straight from the objects behind each screen. Each test
 * begins with fresh(), so it starts from wiped settings at the title menu. The controls test
 * checks KeyBindings, the layout test checks the playfield, the Piece block size and the info
 * panel, and the colour test checks the static Palette fields. The reset test first changes layout
 * and colour, then expects Reset to restore the values it read at the start.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;

/** Options: controls, the layout and colour screens, and the reset. */
public class OptionsTest extends Phone {

	@Test
	public void controlsViewChangeAndTheTwoDefaults() throws Exception {
		fresh();
		// The same bindings object serves every screen, so later asserts read what each screen
		// wrote into it.
		KeyBindings keys = game.keyBindings;
		options("Controls", "View");
		assertSame(game.statsCanvas, current());
		// The view draws each action label and then its key's label; text() ends every drawn
		// string with a bar, hence the trailing separator.
		assertEquals("Controls|Rotate :|" + keys.keyLabel(UP) + "|Left :|" + keys.keyLabel(LEFT)
				+ "|Right :|" + keys.keyLabel(RIGHT) + "|Down :|" + keys.keyLabel(DOWN)
				+ "|Drop :|" + keys.keyLabel(DROP) + "|", text(game.statsCanvas));
		command("Ok");

		select("Change");
		String[] prompts = { "Rotate", "Left", "Right", "Drop", "Down" };
		// Setup prompts in the order Rotate, Left, Right, Drop, Down, which differs from the
		// view's order, and takes one key per prompt.
		for (int stage = 0; stage < 5; stage++) {
			assertTrue(text(game.controlSetupCanvas).endsWith(prompts[stage] + "|"));
			// At the Drop prompt, key '3' is already bound to Right, so it is refused with an
			// error and the prompt stays on Drop.
			if (stage == 3) {
				key('3');
				assertEquals("ERROR|already used|Drop|", text(game.controlSetupCanvas));
			}
			// '1' + stage sends '1' to '5', so Drop gets '4' and Down gets '5'.
			key('1' + stage);
		}
		assertSame(game.statsCanvas, current());
		assertEquals('1', keys.getRotateKey());
		assertEquals('2', keys.getLeftKey());
		assertEquals('3', keys.getRightKey());
		assertEquals('4', keys.getDropKey());
		assertEquals('5', keys.getDownKey());

		command("Ok");
		// Default1 restores device codes such as DROP and DOWN, while Default2 uses number keys,
		// as the next asserts show.
		select("Default1");
		assertEquals(DROP, keys.getDropKey());
		assertEquals(DOWN, keys.getDownKey());
		command("Ok");
		select("Default2");
		assertEquals(Canvas.KEY_NUM2, keys.getRotateKey());
		assertEquals(Canvas.KEY_NUM5, keys.getDropKey());
	}

	@Test
	public void theLayoutScreenMovesAndSizesTheBoardBricksAndPanel() throws Exception {
		fresh();
		Playfield board = game.playfield;
		int x = board.getOriginX(), y = board.getOriginY(), brick = Piece.getBlockSize();
		int panelX = game.infoPanel.getCenterX(), panelY = game.infoPanel.getTopY();
		options("Display", "Size");
		// Ok on the Size screen opens the layout canvas in its first mode, which moves the board's
		// origin.
		command("Ok");
		assertSame(game.settingsCanvas, current());

		key(RIGHT);
		key(DOWN);
		assertEquals(x + 1, board.getOriginX());
		assertEquals(y + 1, board.getOriginY());
		// FIRE puts the origin back to the x and y read before the two moves.
		key(FIRE);
		assertEquals(x, board.getOriginX());
		assertEquals(y, board.getOriginY());

		// Each command is labelled with the mode being left and switches to the next: Board XY to
		// width and height, Board WH to brick size, Brick Size to the panel position.
		command("Board XY");
		key(RIGHT);
		key(UP);
		// RIGHT widens and UP shortens the board, so the default 10 by 19 becomes 11 by 18.
		assertEquals(11, board.getWidth());
		assertEquals(18, board.getHeight());
		command("Board WH");
		key(LEFT);
		assertEquals(brick - 1, Piece.getBlockSize());
		command("Brick Size");
		key(LEFT);
		key(DOWN);
		assertEquals(panelX - 1, game.infoPanel.getCenterX());
		assertEquals(panelY + 1, game.infoPanel.getTopY());
		command("Ok");
		// Ok leaves the layout screen straight for the title menu, not the options list.
		assertSame(game.mainMenu, current());
	}

	@Test
	public void theColourScreenStepsEachColourAndWraps() throws Exception {
		fresh();
		options("Display", "Colour");
		command("Ok");
		assertSame(game.colorSettingsCanvas, current());

		// LEFT steps the background back from its default white to the previous colour, RIGHT
		// steps forward again, and one more RIGHT past white wraps to 0.
		key(LEFT);
		assertEquals(0xFFFF46, Palette.backgroundColor);
		key(RIGHT);
		assertEquals(0xFFFFFF, Palette.backgroundColor);
		key(RIGHT);
		assertEquals(0, Palette.backgroundColor);
		// With the background at 0, the score colour reads 0xFFFFFF, so stepping the background
		// also changes the score colour.
		assertEquals(0xFFFFFF, Palette.scoreColor);

		// As on the layout screen, each command names the colour being edited and moves on: board,
		// then border, then grid.
		command("Backgrnd");
		key(LEFT);
		assertEquals(0xFFFF46, Palette.boardColor);
		key(RIGHT);
		key(RIGHT);
		assertEquals(0, Palette.boardColor);
		command("Board");
		key(RIGHT);
		assertEquals(0x1E1E1E, Palette.boardBorderColor);
		command("Border");
		key(LEFT);
		assertEquals(0x808080, Palette.gridColor);
		command("Ok");
		assertSame(game.mainMenu, current());
	}

	@Test
	public void resetFitsA10By19BoardAndTheThemeColours() throws Exception {
		fresh();
		int x = game.playfield.getOriginX(), brick = Piece.getBlockSize();
		int panelX = game.infoPanel.getCenterX();
		// The board is moved and the background changed first, so that Reset has something to
		// undo.
		options("Display", "Size");
		command("Ok");
		command("Board XY");
		key(RIGHT);
		key(DOWN);
		command("Ok");
		options("Display", "Colour");
		command("Ok");
		key(RIGHT);
		command("Ok");

		options("Display", "Reset");
		assertSame(game.mainMenu, current());
		assertEquals(10, game.playfield.getWidth());
		assertEquals(19, game.playfield.getHeight());
		assertEquals(x, game.playfield.getOriginX());
		assertEquals(brick, Piece.getBlockSize());
		assertEquals(panelX, game.infoPanel.getCenterX());
		assertEquals(Palette.WHITE, Palette.backgroundColor);

		// After the reset, the colour screen steps from white again, so its place in the colour
		// list was reset along with the value.
		options("Display", "Colour");
		command("Ok");
		key(LEFT);
		assertEquals(0xFFFF46, Palette.backgroundColor);
	}
}
