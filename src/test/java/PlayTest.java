/*
 * Plays games in the emulator and checks how keys, the timer, scoring, pause and the game options
 * act on the playfield and GameCanvas. Tests reach the board through cells(), a Piece grid indexed
 * [column][row], to plant cells or count them, and they read private fields such as delay by
 * reflection. Most tests call fresh() and then play(). The row-clearing test instead fills rows by
 * hand and calls clearFullRows directly, without a running game.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Gauge;
import javax.microedition.lcdui.List;

import org.junit.Test;
import org.microemu.MIDletBridge;

/** A game: keys, timer, scoring, pause, and the game options. */
public class PlayTest extends Phone {
	/**
	 * Compares by reference, so a single marker Piece planted in many cells is counted once per
	 * cell.
	 */
	static int count(Piece piece) throws Exception {
		int n = 0;
		for (Piece[] column : cells())
			for (Piece cell : column)
				if (cell == piece) n++;
		return n;
	}

	@Test
	public void anyKeyStartsAGameAtTheStartLevelAndTheTimerMovesThePiece() throws Exception {
		fresh();
		options("Game", "Level");
		((Gauge) ((Form) current()).get(0)).setValue(3);
		command("Ok");
		command("Back");
		command("Back");

		// The down key starts the game, and the game screen hears it released.
		key(DOWN);
		// The release matters because a held down key switches the game to the 100 ms soft-drop
		// delay, and delay would then not read 665.
		release(DOWN);
		waitFor("a running game", () -> game.gameCanvas.state == GameCanvas.STATE_RUNNING);
		assertSame(game.gameCanvas, current());
		assertEquals(3, game.gameCanvas.level);
		// The delay falls by 45 per level from 800 at level 0, so level 3 gives 800 - 3 * 45 =
		// 665.
		assertEquals(665, field(game.gameCanvas, "delay"));
		int row = game.playfield.currentPiece.row;
		// No key is pressed here, so only the timer can move the piece down.
		waitFor("a tick", () -> game.playfield.currentPiece.row > row);
	}

	@Test
	public void theKeysActOnThePieceAndALandedPieceScores() throws Exception {
		fresh();
		play();
		Piece piece = game.playfield.currentPiece;
		int rotation = piece.rotation, column = piece.column;
		key(UP);
		// UP is the default rotate key, and the rotation wraps around the piece's shapes array.
		assertEquals((rotation + 1) % piece.shapes.length, piece.rotation);
		key(LEFT);
		assertEquals(column - 1, piece.column);
		key(RIGHT);
		key(RIGHT);
		assertEquals(column + 1, piece.column);

		// Held down, the piece falls every 100 ms rather than every 800.
		int row = piece.row;
		key(DOWN);
		Thread.sleep(1200);
		release(DOWN);
		// At 100 ms a step, 1.2 s could give about 12 rows; asking for at least 5 leaves slack for
		// timer and thread timing.
		assertTrue(piece.row - row >= 5);

		Piece next = game.playfield.nextPiece;
		key(DROP);
		// The hard drop lands the piece, scoring 1 point here, and the preview piece becomes the
		// current one.
		assertEquals(1, game.gameCanvas.score);
		assertSame(next, game.playfield.currentPiece);
	}

	@Test
	public void aPieceStopsAtTheWallsAndTheFloor() throws Exception {
		fresh();
		play();
		Piece piece = game.playfield.currentPiece;
		// Twelve presses are more than the default 10 columns, so the extra presses check that the
		// piece stops at the wall; firstFilledColumn shifts its column to its leftmost filled
		// cell.
		for (int i = 0; i < 12; i++) key(LEFT);
		assertEquals(0, piece.column + piece.firstFilledColumn());
		for (int i = 0; i < 12; i++) key(RIGHT);
		assertEquals(game.playfield.getWidth() - 1, piece.column + piece.lastFilledColumn());

		key(DROP);
		// Whole, against the wall and on the floor
		Piece[][] cells = cells();
		int whole = 0;
		boolean wall = false, floor = false;
		// Only rows 10 and below are scanned, since the dropped piece rests on the floor and all
		// four of its cells must lie there.
		for (int y = 10; y < game.playfield.getHeight(); y++)
			for (int x = 0; x < game.playfield.getWidth(); x++)
				if (cells[x][y] == piece) {
					whole++;
					wall |= x == game.playfield.getWidth() - 1;
					floor |= y == game.playfield.getHeight() - 1;
				}
		assertEquals(4, whole);
		assertTrue(wall && floor);
	}

	@Test
	public void fullRowsClearTheRowsAboveMoveDownAndTheLevelRises() throws Exception {
		fresh();
		// Rows 18 and 16 are made full by hand, with one extra cell at (0,17) and one at (1,15).
		Piece[][] cells = cells();
		Piece piece = game.playfield.currentPiece;
		game.playfield.clearCells();
		// Two full rows take the score from 85 to 105, and passing 100 raises the level by one.
		game.gameCanvas.score = 85;
		for (int x = 0; x < cells.length; x++) {
			cells[x][18] = piece;
			cells[x][16] = piece;
		}
		cells[0][17] = piece;
		cells[1][15] = piece;

		game.playfield.clearFullRows();
		assertEquals(105, game.gameCanvas.score);
		assertEquals(GameCanvas.startLevel + 1, game.gameCanvas.level);
		// Each surviving cell drops by the number of full rows below it: (0,17) falls one row to
		// 18, and (1,15) falls two rows to 17.
		assertEquals(piece, cells[0][18]);
		assertEquals(null, cells[1][18]);
		assertEquals(piece, cells[1][17]);
		assertEquals(null, cells[1][16]);
		assertEquals(null, cells[0][16]);
	}

	@Test
	public void theDelayFollowsTheLevelAsTheGameStartedIt() throws Exception {
		fresh();
		play();
		// A fresh game is at level 0 with 800 ms, and the single point from landing one piece
		// leaves the delay unchanged.
		assertEquals(800, field(game.gameCanvas, "delay"));
		key(DROP);
		assertEquals(800, field(game.gameCanvas, "delay"));
		// 100 points lift the level by one, so the delay drops by 45 to 755.
		game.gameCanvas.addScore(100);
		assertEquals(755, field(game.gameCanvas, "delay"));
		// A level won during a soft drop keeps its speed once the key is let go.
		key(DOWN);
		assertEquals(100, field(game.gameCanvas, "delay"));
		// While DOWN is held the delay is 100; on release the level won meanwhile applies, giving
		// 710 for level 2 instead of the 755 in force before.
		game.gameCanvas.addScore(100);
		release(DOWN);
		assertEquals(710, field(game.gameCanvas, "delay"));
	}

	@Test
	public void pausedThePieceStaysContinueGoesOnQuitReturns() throws Exception {
		fresh();
		play();
		command("Pause");
		Piece piece = game.playfield.currentPiece;
		int row = piece.row, column = piece.column;
		// 1.7 s is more than two 800 ms ticks, so a running timer would have moved the piece; LEFT
		// must also be ignored while paused.
		Thread.sleep(1700);
		key(LEFT);
		assertEquals(row, piece.row);
		assertEquals(column, piece.column);

		command("Continue");
		waitFor("a tick", () -> piece.row > row);
		// The phone pauses Metris and starts it again: the game goes on.
		MIDletBridge.getMIDletAccess(game).pauseApp();
		MIDletBridge.getMIDletAccess(game).startApp();
		assertSame(game.gameCanvas, current());
		command("Quit");
		assertSame(game.mainMenu, current());
		assertEquals(GameCanvas.STATE_OVER, game.gameCanvas.state);
	}

	@Test
	public void gridAndNextOptionsShowOrHideTheGridAndThePreview() throws Exception {
		fresh();
		play();
		// pixels() paints into an offscreen 176 by 176 image and counts exact colour matches, so
		// the grid and the next piece show whenever their options are on.
		assertTrue(pixels(Palette.gridColor, game.playfield::paint) > 0);
		assertTrue(pixels(game.playfield.nextPiece.getFillColour(), game.infoPanel::refresh) > 0);
		command("Quit");

		options("Game", "Grid");
		// choose(1) picks the second choice, Off, first for Grid and then for Next, and the list
		// entry shows the state in brackets.
		choose(1);
		select("Next");
		choose(1);
		assertEquals("Next (Off)", ((List) current()).getString(1));
		command("Back");
		command("Back");
		play();
		assertEquals(0, pixels(Palette.gridColor, game.playfield::paint));
		assertEquals(0, pixels(game.playfield.nextPiece.getFillColour(), game.infoPanel::refresh));
	}

	@Test
	public void wierdActsWhenTheCountdownRunsOut() throws Exception {
		fresh();
		// Each of the four choices is played in turn: 1 and 3 add lines, 2 and 3 remove bricks,
		// and 0 does neither.
		for (int choice = 0; choice < 4; choice++) {
			options("Game", "Wierd!");
			choose(choice);
			command("Back");
			command("Back");
			play();
			command("Pause");
			Piece[][] cells = cells();
			Piece marker = new SquareShape(game);
			// Nine of ten columns, so no row is full
			for (int y = 6; y < 19; y++)
				for (int x = 0; x < 9; x++)
					cells[x][y] = marker;
			// Setting the countdown to 0 while paused lets it run out once the game continues, and
			// the drop then lands a piece.
			game.gameCanvas.timeLeft = 0;
			command("Continue");
			key(DROP);

			// Running out restarts the countdown from START_TIME, with two units of slack for
			// ticks since then.
			assertTrue(game.gameCanvas.timeLeft >= GameCanvas.START_TIME - 2);
			// An added line lifts the marker rows by one.
			boolean raised = false;
			for (int x = 0; x < 9; x++) raised |= cells[x][5] == marker;
			assertEquals("lines added", choice == 1 || choice == 3, raised);
			// The marker fills 13 rows (6 to 18) of 9 columns, 117 cells, so any fewer means
			// bricks were removed.
			assertEquals("bricks removed", choice == 2 || choice == 3, count(marker) < 13 * 9);
			// A new piece may find no room: Ok on the game over form returns as Quit does.
			command(current() == game.gameCanvas ? "Quit" : "Ok");
		}
	}
}
