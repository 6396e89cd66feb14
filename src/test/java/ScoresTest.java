/*
 * Checks the game over form, the score table screen and how HighScores ranks and ordinals a score.
 * Tests seed the table with insertScore, then either end a real game through gameOver or query the
 * table directly. The placement test fills every place with scores 10 apart, so each expected rank
 * follows from simple arithmetic.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.StringItem;
import javax.microedition.lcdui.TextField;

import org.junit.Test;

/** Game over, the score table and the places in it. */
public class ScoresTest extends Phone {

	/** Plays until no new piece has room, with score - 1 points before the last piece lands. */
	static Form gameOver(int score) throws Exception {
		play();
		command("Pause");
		Piece[][] cells = cells();
		Piece marker = new SquareShape(game);
		// Filling every row of columns 0 to 8 leaves only column 9 open, so no row becomes full
		// and soon no new piece has room.
		for (int x = 0; x < 9; x++)
			for (int y = 0; y < cells[x].length; y++)
				if (cells[x][y] == null) cells[x][y] = marker;
		// The drop scores one point, so the form reports exactly the requested score.
		game.gameCanvas.score = score - 1;
		command("Continue");
		key(DROP);
		waitFor("the game over form", () -> current() instanceof Form);
		return (Form) current();
	}

	@Test
	public void aScoreThatBeatsTheTableGetsItsPlaceAndAName() throws Exception {
		fresh();
		game.highScores.insertScore("ann", 500);
		game.highScores.insertScore("bob", 300);
		game.highScores.insertScore("cy", 100);

		Form form = gameOver(251);
		assertEquals("Your score: 251\n", ((StringItem) form.get(0)).getText());
		// 251 is below 500 and 300 but above 100, so it takes 3rd place, index 2, and pushes cy
		// down to index 3.
		assertEquals("3rd place!", ((StringItem) form.get(1)).getText());
		((TextField) form.get(2)).setString("zed");
		command("Ok");
		assertSame(game.mainMenu, current());
		assertEquals("zed", game.highScores.getName(2));
		assertEquals("251", game.highScores.getScore(2));
		assertEquals("cy", game.highScores.getName(3));

		// One 900 per place fills the table with scores that 51 cannot beat, so the form holds
		// only the score line, with no place or name field.
		for (int i = 0; i < game.highScores.size(); i++) game.highScores.insertScore("max", 900);
		form = gameOver(51);
		assertEquals("Your score: 51\n", ((StringItem) form.get(0)).getText());
		assertEquals(1, form.size());
		command("Ok");
		assertSame(game.mainMenu, current());
		assertEquals("max", game.highScores.getName(game.highScores.size() - 1));
	}

	@Test
	public void scoresShowsTheTableBestFirst() throws Exception {
		fresh();
		game.highScores.insertScore("bob", 20);
		game.highScores.insertScore("ann", 70);
		command("Scores");
		assertSame(game.highScoreCanvas, current());
		// The table is listed best first, whatever order the scores went in.
		assertTrue(text(game.highScoreCanvas).startsWith("Top Scores|ann|70|bob|20|"));
		command("Ok");
		assertSame(game.mainMenu, current());
	}

	@Test
	public void placesAtTheTopMiddleAndBottomOfTheTable() throws Exception {
		fresh();
		HighScores table = game.highScores;
		int n = table.size();
		// The scores are 10, 20, … up to n*10, so p_n sits at index 0 and p1 with 10 sits last.
		for (int i = 1; i <= n; i++) table.insertScore("p" + i, i * 10);

		assertEquals("1st", table.getPlaceOrdinal(n * 10 + 1));
		// A tie goes below the score it ties.
		assertEquals("2nd", table.getPlaceOrdinal(n * 10));
		// (n-3)*10+5 is beaten only by n*10, (n-1)*10 and (n-2)*10, hence 4th.
		assertEquals("4th", table.getPlaceOrdinal((n - 3) * 10 + 5));
		// Equalling the lowest score does not get in under the tie rule, so the ordinal is empty
		// and the insert is refused.
		assertEquals("", table.getPlaceOrdinal(10));
		assertFalse(table.insertScore("low", 10));
		assertEquals("p1", table.getName(n - 1));

		// (n-1)*10 ties second place and goes below it into index 2, pushing p1 off the end and
		// leaving p2 last.
		assertTrue(table.insertScore("mid", (n - 1) * 10));
		assertEquals("mid", table.getName(2));
		assertEquals("p2", table.getName(n - 1));

		// Ordinals follow the static Strings.languageIndex, and language 1 gives a bare number;
		// the index is set back for later tests.
		Strings.languageIndex = 1;
		assertEquals("1", table.getPlaceOrdinal(n * 10 + 1));
		Strings.languageIndex = 0;
	}
}
