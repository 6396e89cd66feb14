import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Vector;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.swing.SwingUtilities;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.Item;
import javax.microedition.lcdui.List;

import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Common;
import org.microemu.app.Main;
import org.microemu.util.MemoryRecordStoreManager;

/**
 * Metris running in MicroEmulator, started as the emulator starts it, and driven as a user drives
 * it: the device's keys, the shown screen's commands, list selections and choice changes.
 */
public class Phone {
	// The emulator's default device
	static final int UP = -1, DOWN = -2, LEFT = -3, RIGHT = -4, FIRE = -5;
	// The first default drop key, which no key of the device sends
	static final int DROP = -10;

	static Metris game;

	/**
	 * Starts Metris, or ends the running one and starts it again as a new run of the phone
	 * would; wipe drops the saved settings first.
	 */
	static Metris start(boolean wipe) throws Exception {
		if (game == null) {
			Main.main(new String[] { "--rms", "memory", "--appclassloader", "system", "Metris" });
		} else {
			game.gameCanvas.state = GameCanvas.STATE_OVER;
			if (MIDletBridge.getCurrentMIDlet() == game) game.notifyDestroyed();
			if (wipe) ((MemoryRecordStoreManager) MIDletBridge.getRecordStoreManager()).deleteStores();
			// A new run of the phone starts with the classes' own values.
			Strings.languageIndex = 0;
			GameCanvas.startLevel = 0;
			game.infoPanel.setCenterX(62);
			game.infoPanel.setTopY(0);
			((Common) MIDletBridge.getMicroEmulator()).initMIDlet(true);
		}
		waitFor("the MIDlet", () -> MIDletBridge.getCurrentMIDlet() instanceof Metris
				&& MIDletBridge.getCurrentMIDlet() != game
				&& MIDletBridge.getMIDletContext(MIDletBridge.getCurrentMIDlet()) != null);
		game = (Metris) MIDletBridge.getCurrentMIDlet();
		waitFor("a first screen", () -> current() != null);
		notice().set(null, null);
		return game;
	}

	/** A first start in English, through the language form and the controls notice. */
	static Metris fresh() throws Exception {
		start(true);
		command("Ok");
		assertTrue(alerted(game.mainMenu));
		assertSame(game.mainMenu, current());
		return game;
	}

	/**
	 * Whether an alert was raised that leads to next, which it dismisses. MicroEmulator shows an
	 * alert at once but a screen only after the display's queued events, so an alert raised just
	 * after a screen may be covered by that screen at once.
	 */
	static boolean alerted(Displayable next) throws Exception {
		boolean raised = notice().get(null) == next;
		waitFor("the screen after the notice", () -> {
			if (current() instanceof Alert) command("OK");
			return current() == next;
		});
		notice().set(null, null);
		return raised;
	}

	static Field notice() throws Exception {
		Field f = Alert.class.getDeclaredField("nextDisplayable");
		f.setAccessible(true);
		return f;
	}

	/** Options > Quit, then the next start. */
	static Metris restart() throws Exception {
		options(Strings.localize(Strings.quitLabel));
		return start(false);
	}

	/** The title screen's Options, then each entry in turn. */
	static void options(String... entries) throws Exception {
		command(Strings.localize(Strings.optionsLabel));
		for (String entry : entries) select(entry);
	}

	static DisplayAccess device() {
		return MIDletBridge.getMIDletAccess(game).getDisplayAccess();
	}

	/** Waits until the display has handled what it was given. */
	static void settle() throws InterruptedException {
		for (int i = 0; i < 3 && MIDletBridge.getMIDletContext(game) != null; i++) {
			CountDownLatch done = new CountDownLatch(1);
			Display.getDisplay(game).callSerially(done::countDown);
			done.await(5, TimeUnit.SECONDS);
		}
	}

	static Displayable current() throws InterruptedException {
		settle();
		return Display.getDisplay(game).getCurrent();
	}

	static void key(int code) throws InterruptedException {
		device().keyPressed(code);
		settle();
	}

	static void release(int code) throws InterruptedException {
		device().keyReleased(code);
		settle();
	}

	static Vector commands(Displayable d) throws Exception {
		Method m = Displayable.class.getDeclaredMethod("getCommands");
		m.setAccessible(true);
		return (Vector) m.invoke(d);
	}

	static void command(String label) throws Exception {
		Displayable d = current();
		for (Object c : commands(d))
			if (((Command) c).getLabel().equals(label)) {
				send((Command) c, d);
				return;
			}
		fail("no command " + label + " on " + d);
	}

	/** Gives a command as the device's soft keys give it, from the window's thread. */
	static void send(Command c, Displayable d) throws Exception {
		SwingUtilities.invokeAndWait(() -> device().commandAction(c, d));
		settle();
	}

	/** Picks the entry of the shown list that starts with text. */
	static void select(String text) throws Exception {
		List list = (List) current();
		for (int i = 0; i < list.size(); i++)
			if (list.getString(i).startsWith(text)) {
				list.setSelectedIndex(i, true);
				send(List.SELECT_COMMAND, list);
				return;
			}
		fail("no entry " + text);
	}

	/** Picks a choice on the shown form, as its item listener hears it. */
	static void choose(int index) throws Exception {
		Form form = (Form) current();
		ChoiceGroup choice = (ChoiceGroup) form.get(0);
		choice.setSelectedIndex(index, true);
		Method fire = Form.class.getDeclaredMethod("fireItemStateListener", Item.class);
		fire.setAccessible(true);
		fire.invoke(form, choice);
		settle();
	}

	static void waitFor(String what, Condition ok) throws Exception {
		for (int i = 0; i < 100 && !ok.holds(); i++) Thread.sleep(50);
		assertTrue("waited for " + what, ok.holds());
	}

	/** Starts a game with any key on the title screen; it runs once it is painted. */
	static void play() throws Exception {
		key('7');
		waitFor("a running game", () -> game.gameCanvas.state == GameCanvas.STATE_RUNNING);
	}

	interface Condition {
		boolean holds() throws Exception;
	}

	static Object field(Object o, String name) throws Exception {
		Field f = o.getClass().getDeclaredField(name);
		f.setAccessible(true);
		return f.get(o);
	}

	static Piece[][] cells() throws Exception {
		return (Piece[][]) field(game.playfield, "cells");
	}

	/** The text a canvas draws, each string followed by "|". */
	static String text(Canvas canvas) throws Exception {
		final StringBuffer text = new StringBuffer();
		Graphics g = new Graphics() {
			public void setColor(int rgb) {}
			public void setFont(Font font) {}
			public void fillRect(int x, int y, int w, int h) {}
			public void drawRect(int x, int y, int w, int h) {}
			public void drawString(String s, int x, int y, int anchor) {
				text.append(s).append('|');
			}
		};
		canvas.getClass().getMethod("paint", Graphics.class).invoke(canvas, g);
		return text.toString();
	}

	/** How many pixels of a colour paint(g) leaves on the screen. */
	static int pixels(int colour, java.util.function.Consumer<Graphics> paint) {
		Image image = Image.createImage(176, 176);
		paint.accept(image.getGraphics());
		int[] rgb = new int[176 * 176];
		image.getRGB(rgb, 0, 176, 0, 0, 176, 176);
		int n = 0;
		for (int i = 0; i < rgb.length; i++)
			if ((rgb[i] & 0xFFFFFF) == colour) n++;
		return n;
	}
}
