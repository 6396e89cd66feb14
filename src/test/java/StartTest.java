/*
 * Checks the first start's language form, the language choice in Options, and that the settings
 * survive a quit and a new start. start(true) wipes the in-memory record store, so the language
 * form and the controls notice appear. restart() quits through Options and starts again without
 * wiping, so the saved store is read back. Screens are then found by their German labels.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Gauge;
import javax.microedition.lcdui.List;
import javax.microedition.rms.RecordStore;

import org.junit.Test;

/** Start, language and the settings that the next start reads back. */
public class StartTest extends Phone {

	@Test
	public void firstStartAsksForTheLanguageThenShowsTheTitleInIt() throws Exception {
		start(true);
		Form form = (Form) current();
		assertEquals("Language", form.get(0).getLabel());

		((ChoiceGroup) form.get(0)).setSelectedIndex(1, true);
		command("Ok");
		// The controls notice is an alert leading to the title menu; alerted() confirms it was
		// raised and dismisses it.
		assertTrue(alerted(game.mainMenu));
		assertSame(game.mainMenu, current());
		assertTrue(text(game.mainMenu).contains("Beliebige Taste|"));
		command("Optionen");
		assertEquals("Optionen", ((List) current()).getTitle());
	}

	@Test
	public void optionsLanguageRebuildsEveryScreen() throws Exception {
		fresh();
		options("Language");
		// The language choice applies at once and returns to the title menu with its text rebuilt.
		choose(1);
		assertSame(game.mainMenu, current());
		assertTrue(text(game.mainMenu).contains("zum Starten|"));

		options("Spiel");
		assertTrue(((List) current()).getString(0).equals("Gitter (An)"));
		command("Zurück");
		select("Anzeige");
		select("Größe");
		command("Ok");
		// The layout screen's first mode, Feld XY, moves the board.
		int x = game.playfield.getOriginX();
		key(RIGHT);
		assertEquals(x + 1, game.playfield.getOriginX());
		command("Ok");

		// The game screen's Pause, Continue and Quit commands carry German labels too.
		play();
		command("Pause");
		command("Weiter");
		command("Beenden");
		assertSame(game.mainMenu, current());
	}

	@Test
	public void quitSavesTheSettingsAndTheNextStartReadsThemBack() throws Exception {
		fresh();
		game.highScores.insertScore("ann", 42);
		// One value is changed in each saved area: key bindings, grid, Wierd!, start level,
		// background colour, board position and language.
		options("Controls", "Default2");
		command("Ok");
		command("Back");
		select("Game");
		select("Grid");
		choose(1);
		select("Wierd!");
		choose(3);
		select("Level");
		((Gauge) ((Form) current()).get(0)).setValue(5);
		command("Ok");
		command("Back");
		select("Display");
		select("Colour");
		command("Ok");
		key(RIGHT);
		command("Ok");
		options("Display", "Size");
		command("Ok");
		// The board past 127 pixels, where the preview already is
		for (int x = game.playfield.getOriginX(); x < 128; x++) key(RIGHT);
		command("Ok");
		options("Language");
		choose(1);
		int originX = game.playfield.getOriginX(), centerX = game.infoPanel.getCenterX();
		// A panel centre above 127 checks that a value past that mark is also saved and read back
		// unchanged.
		assertTrue(centerX > 127);

		restart();
		// A start with saved settings raises no controls notice, unlike a first start.
		assertFalse(alerted(game.mainMenu));
		assertSame(game.mainMenu, current());
		assertTrue(text(game.mainMenu).contains("Beliebige Taste|"));
		assertEquals("ann", game.highScores.getName(0).trim());
		assertEquals("42", game.highScores.getScore(0));
		assertEquals(Canvas.KEY_NUM2, game.keyBindings.getRotateKey());
		assertEquals(Canvas.KEY_NUM8, game.keyBindings.getDownKey());
		assertEquals(Canvas.KEY_NUM5, game.keyBindings.getDropKey());
		assertEquals(0, game.optionsMenu.getGridIndex());
		assertEquals(3, game.optionsMenu.getWeirdIndex());
		assertEquals(5, GameCanvas.startLevel);
		assertEquals(0, Palette.backgroundColor);
		assertEquals(originX, game.playfield.getOriginX());
		assertEquals(centerX, game.infoPanel.getCenterX());
		options("Spiel");
		// The level entry shows the restored start level in brackets.
		assertEquals("Level (5)", ((List) current()).getString(2));
		// The load and then the save each leave the store closed, so it can be deleted.
		RecordStore.deleteRecordStore(Metris.storeName);
		command("Zurück");
		select("Beenden");
		// A second delete after Quit shows that the save on quit also closed the store, since
		// deleting an open record store fails, and it leaves no settings behind for later tests.
		RecordStore.deleteRecordStore(Metris.storeName);
	}
}
