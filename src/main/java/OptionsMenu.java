/*
 * Runs the options menus as one tree of MIDP lists and forms. Navigation is kept in currentMenu, a
 * dash-separated path such as "options-game-grid". showCurrent maps that path to a screen, and
 * goBack drops its last segment. commandAction resolves list choices by comparing the displayed
 * text with localized labels. itemStateChanged applies choices in the grid, next, weird and
 * language forms, then leaves the form. buildScreens creates every screen with labels in the
 * current language, and reads the old grid, next and weird selections first so a rebuild keeps
 * them.
 */
import javax.microedition.lcdui.Choice;
import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Gauge;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.Item;
import javax.microedition.lcdui.ItemStateListener;
import javax.microedition.lcdui.List;

public class OptionsMenu implements CommandListener, ItemStateListener {

	private Command okCommand;
	private Command infoOkCommand;
	private Command colourOkCommand;
	private Command levelOkCommand;
	private Command backCommand;

	private Metris game;
	private Display display;

	/**
	 * Path of the screen being shown. Read by showCurrent and trimmed by goBack, for example
	 * "options-game-level" becomes "options-game".
	 */
	public String currentMenu;
	private List optionsList;
	private List controlsList;
	private List displayList;
	private List gameList;
	private Form languageForm;
	private Form gridForm;
	private Form nextForm;
	private Form weirdForm;
	private Form levelForm;
	public Gauge levelGauge;

	private Form infoForm;
	private Form colourInfoForm;

	/**
	 * Index 0 is the on label and 1 the off label. The same array backs both gridChoice and
	 * nextChoice.
	 */
	private String[] gridLabels = new String[2];
	private String[] weirdLabels = new String[4];
	private String[] languageNames = { "English", "Deutsch" };
        public ChoiceGroup languageChoice;
	private ChoiceGroup gridChoice;
	private ChoiceGroup nextChoice;
	public ChoiceGroup weirdChoice;

	/**
	 * Null on displays with two colours or fewer, or when loading fails, and then list items show
	 * text only.
	 */
	private Image redImage;
	private Image blueImage;
	private Image yellowImage;
	private Image greenImage;

	public void buildScreens() {

		okCommand =
			new Command(Strings.localize(Strings.selectLabel), Command.OK, 1);

		infoOkCommand = new Command(Strings.localize(Strings.okLabel), Command.OK, 1);
		colourOkCommand = new Command(Strings.localize(Strings.okLabel), Command.OK, 1);

		// This command has the BACK type, but it is matched by identity in commandAction, so it
		// commits the gauge value rather than calling goBack.
		levelOkCommand = new Command(Strings.localize(Strings.okLabel), Command.BACK, 1);
		backCommand = new Command(Strings.localize(Strings.backLabel), Command.BACK, 1);

		gridLabels[0] = Strings.localize(Strings.onLabel);
		gridLabels[1] = Strings.localize(Strings.offLabel);

		weirdLabels[0] = Strings.localize(Strings.noneLabel);
		weirdLabels[1] = Strings.localize(Strings.addLinesLabel);
		weirdLabels[2] = Strings.localize(Strings.removeBricksLabel);
		weirdLabels[3] = Strings.localize(Strings.bothLabel);

		optionsList =
			new List(Strings.localize(Strings.optionsLabel), List.IMPLICIT);
		// The order of gameList entries matters, because updateGridLabel, updateNextLabel and
		// updateLevelLabel rewrite entries 0, 1 and 2 by position.
		optionsList.append(Strings.localize(Strings.controlsLabel), redImage);
		optionsList.append(Strings.localize(Strings.displayLabel), blueImage);
		optionsList.append(Strings.localize(Strings.gameLabel), yellowImage);
		optionsList.append(Strings.localize(Strings.languageLabel), redImage);
		optionsList.append(Strings.localize(Strings.quitLabel), greenImage);
		optionsList.addCommand(okCommand);
		optionsList.addCommand(backCommand);
		optionsList.setCommandListener(this);

		controlsList =
			new List(Strings.localize(Strings.controlsLabel), List.IMPLICIT);
		controlsList.append(Strings.localize(Strings.viewLabel), yellowImage);
		controlsList.append(Strings.localize(Strings.changeLabel), blueImage);
		controlsList.append(Strings.localize(Strings.defaultLabel) + "1", redImage);
		controlsList.append(Strings.localize(Strings.defaultLabel) + "2", greenImage);
		controlsList.addCommand(okCommand);
		controlsList.addCommand(backCommand);
		controlsList.setCommandListener(this);

		displayList =
			new List(Strings.localize(Strings.displayLabel), List.IMPLICIT);

		displayList.append(Strings.localize(Strings.sizeLabel), redImage);
		displayList.append(Strings.localize(Strings.colourLabel), blueImage);
		displayList.append(Strings.localize(Strings.resetLabel), yellowImage);

		displayList.addCommand(okCommand);
		displayList.addCommand(backCommand);
		displayList.setCommandListener(this);

		gameList =
			new List(Strings.localize(Strings.gameLabel), List.IMPLICIT);
		gameList.append(
			Strings.localize(Strings.gridLabel) + " (" + Strings.localize(Strings.onLabel) + ")",
			yellowImage);
		gameList.append(
			Strings.localize(Strings.nextLabel) + " (" + Strings.localize(Strings.onLabel) + ")",
			blueImage);
		// Needs game.gameCanvas to exist before this menu is built, because its start level is
		// part of the label.
		gameList.append(
			Strings.localize(Strings.levelLabel)
				+ " ("
				+ game.gameCanvas.startLevel
				+ ")",
			greenImage);
		gameList.append(Strings.localize(Strings.wierdMsg), redImage);
		gameList.addCommand(okCommand);
		gameList.addCommand(backCommand);
		gameList.setCommandListener(this);

		languageForm = new Form("");
		languageChoice =
			new ChoiceGroup(
				Strings.localize(Strings.languageLabel),
				Choice.EXCLUSIVE,
				languageNames,
				null);
		languageForm.append(languageChoice);
		languageForm.addCommand(backCommand);
		languageForm.setCommandListener(this);
		languageForm.setItemStateListener(this);
		// Shows the active language. Selecting another entry fires itemStateChanged.
		languageChoice.setSelectedIndex(Strings.languageIndex, true);

		// Read before gridChoice is replaced, so a rebuild keeps the old choice. On the first
		// build gridChoice is null and getGridIndex returns 1, meaning on.
		int prevGrid = getGridIndex();
		gridForm = new Form("");
		gridChoice =
			new ChoiceGroup(
				Strings.localize(Strings.gridLabel),
				Choice.EXCLUSIVE,
				gridLabels,
				null);
		gridForm.append(gridChoice);
		gridForm.addCommand(backCommand);
		gridForm.setCommandListener(this);
		gridForm.setItemStateListener(this);
		// Also rewrites gameList entry 0, which is why gameList is built before this form.
		setGridIndex(prevGrid);

		int prevNext = getNextIndex();
		nextForm = new Form("");
		nextChoice =
			new ChoiceGroup(
				Strings.localize(Strings.nextLabel),
				Choice.EXCLUSIVE,
				gridLabels,
				null);
		nextForm.append(nextChoice);
		nextForm.addCommand(backCommand);
		nextForm.setCommandListener(this);
		nextForm.setItemStateListener(this);
		setNextIndex(prevNext);

		// Defaults to 0 on the first build, because weirdChoice is still null.
		int prevWeird = getWeirdIndex();
		weirdForm = new Form(Strings.localize(Strings.wierdMsg));
		weirdChoice =
			new ChoiceGroup(
				Strings.localize(Strings.oftenLabel),
				Choice.EXCLUSIVE,
				weirdLabels,
				null);
		weirdForm.append(weirdChoice);
		weirdForm.addCommand(backCommand);
		weirdForm.setCommandListener(this);
		weirdForm.setItemStateListener(this);
		setWeirdIndex(prevWeird);

		// The gauge runs from 0 to 20. This form has no item listener, so a gauge change only
		// reaches gameCanvas when levelOkCommand runs.
		levelForm = new Form(Strings.localize(Strings.levelLabel));
		levelGauge =
			new Gauge(
				Strings.localize(Strings.levelLabel),
				true,
				20,
				game.gameCanvas.startLevel);
		levelForm.append(levelGauge);
		levelForm.addCommand(levelOkCommand);
		levelForm.setCommandListener(this);

		infoForm = new Form(Strings.localize(Strings.infoTitle));
		infoForm.append(Strings.localize(Strings.attributeHelpLong));
		infoForm.addCommand(infoOkCommand);
		infoForm.setCommandListener(this);

		colourInfoForm = new Form(Strings.localize(Strings.infoTitle));
		colourInfoForm.append(Strings.localize(Strings.attributeHelpShort));
		colourInfoForm.addCommand(colourOkCommand);
		colourInfoForm.setCommandListener(this);

	}

	public OptionsMenu(Metris pMetris) {
		game = pMetris;
		display = Display.getDisplay(game);
		currentMenu = "options";
		// Images are loaded before buildScreens because the lists are built with them.
		loadImages();
		buildScreens();
	}

	private void loadImages() {
		try {

			// Two colours or fewer counts as monochrome, so the coloured icons are left out.
			if (display.numColors() <= 2) {
				redImage = null;
				blueImage = null;
				yellowImage = null;
				greenImage = null;
			} else {
				redImage = Image.createImage("/red.png");
				blueImage = Image.createImage("/blue.png");
				yellowImage = Image.createImage("/yellow.png");
				greenImage = Image.createImage("/green.png");
			}

		} catch (Exception e) {
			System.out.println("Exception: " + e);
			System.out.println("ERROR: Unable to load image(s).");
		}
	}

	public void showCurrent() {
		// A path that matches no screen leaves the display unchanged.
		if (currentMenu.equals("options"))
			display.setCurrent(optionsList);
		else if (currentMenu.equals("options-controls"))
			display.setCurrent(controlsList);
		else if (currentMenu.equals("options-display"))
			display.setCurrent(displayList);
		else if (currentMenu.equals("options-game"))
			display.setCurrent(gameList);
		else if (currentMenu.equals("options-game-grid"))
			display.setCurrent(gridForm);
		else if (currentMenu.equals("options-game-next"))
			display.setCurrent(nextForm);
		else if (currentMenu.equals("options-game-level"))
			display.setCurrent(levelForm);
		else if (currentMenu.equals("options-game-wierd"))
			display.setCurrent(weirdForm);
		else if (currentMenu.equals("options-language"))
			display.setCurrent(languageForm);
		else if (currentMenu.equals("infoForm"))
			display.setCurrent(infoForm);
		else if (currentMenu.equals("colourInfoForm"))
			display.setCurrent(colourInfoForm);
	}

	public void commandAction(Command c, Displayable d) {

		String label = c.getLabel();

		// Confirmation commands of the info and level forms
		if (c.equals(infoOkCommand)) {
			currentMenu = "options";
			// The board is cleared before the settings screen is shown. The colour branch below
			// also fills the bottom half while the colour settings screen is shown.
			game.playfield.clearCells();
			game.settingsCanvas.show();
			return;
		}

		if (c.equals(colourOkCommand)) {
			currentMenu = "options";
			game.playfield.clearCells();
			game.playfield.fillBottomHalf();
			game.colorSettingsCanvas.show();
			return;
		}

		if (c.equals(levelOkCommand)) {
			// Copies the gauge value into gameCanvas.startLevel and the game list label before
			// returning to the game list.
			updateLevelLabel();
			currentMenu = "options-game";
			showCurrent();
			return;
		}

		// A command with an empty label, such as the select action of an IMPLICIT list, is handled
		// the same as okCommand.
		if (label.equals("") || c.equals(okCommand)) {

			if (currentMenu.equals("options")) {

				int index = optionsList.getSelectedIndex();
				// The choice is found by its displayed text, not its index, so the comparisons
				// only match while the list and Strings use the same language.
				String itemString = optionsList.getString(index);

				if (itemString.equals(Strings.localize(Strings.controlsLabel))) {
					currentMenu = "options-controls";
					showCurrent();
				} else if (itemString.equals(Strings.localize(Strings.displayLabel))) {
					currentMenu = "options-display";
					showCurrent();
				} else if (itemString.equals(Strings.localize(Strings.gameLabel))) {
					currentMenu = "options-game";
					showCurrent();
				} else if (itemString.equals(Strings.localize(Strings.languageLabel))) {
					currentMenu = "options-language";
					showCurrent();
				} else if (itemString.equals(Strings.localize(Strings.quitLabel))) {
					// Quit ends the MIDlet with destroyApp(true) instead of opening a submenu.
					game.destroyApp(true);
				}

			} else if (currentMenu.equals("options-controls")) {

				int index = controlsList.getSelectedIndex();
				String itemString = controlsList.getString(index);

				if (itemString.equals(Strings.localize(Strings.viewLabel))) {
					game.statsCanvas.show();
				} else if (itemString.equals(Strings.localize(Strings.changeLabel))) {
					game.controlSetupCanvas.show();
				} else if (
					itemString.equals(Strings.localize(Strings.defaultLabel) + "1")) {
					game.keyBindings.useDefaultKeys();
					game.statsCanvas.show();
				} else if (
					itemString.equals(Strings.localize(Strings.defaultLabel) + "2")) {
					game.keyBindings.useAlternateKeys();
					game.statsCanvas.show();
				}


			} else if (currentMenu.equals("options-display")) {

				int index = displayList.getSelectedIndex();
				String itemString = displayList.getString(index);

				if (itemString.equals(Strings.localize(Strings.sizeLabel))) {
					currentMenu = "infoForm";
					showCurrent();
				} else if (itemString.equals(Strings.localize(Strings.colourLabel))) {
					currentMenu = "colourInfoForm";
					showCurrent();
				} else if (itemString.equals(Strings.localize(Strings.resetLabel))) {
					// Reset restores the default board size, fits it to the canvas, reapplies the
					// palette theme and colour indices, and sets the path back to the top so the
					// next visit starts at the options list.
					game.playfield.setWidth(Playfield.defaultWidth);
					game.playfield.setHeight(Playfield.defaultHeight);
					game.fitBoardToCanvas();
                                        Palette.applyTheme(display);
					game.colorSettingsCanvas.resetIndices();
                                        currentMenu = "options";
					game.mainMenu.show();
				}


			} else if (currentMenu.equals("options-game")) {

				int index = gameList.getSelectedIndex();
				String itemString = gameList.getString(index);

				// startsWith is needed because these entries carry a suffix such as " (On)" or the
				// level number. Branches are tested in order, so if one localized label began with
				// another, the earlier branch would win.
				if (itemString.startsWith(Strings.localize(Strings.gridLabel))) {
					currentMenu = "options-game-grid";
					showCurrent();
				} else if (itemString.startsWith(Strings.localize(Strings.nextLabel))) {
					currentMenu = "options-game-next";
					showCurrent();
				} else if (itemString.startsWith(Strings.localize(Strings.levelLabel))) {
					currentMenu = "options-game-level";
					showCurrent();
				} else if (itemString.equals(Strings.localize(Strings.wierdMsg))) {
					currentMenu = "options-game-wierd";
					showCurrent();
				}

			}
		} else if (c.equals(backCommand)) {
			goBack();
		}
	}

	private void goBack() {
		// A path with no dash is a top level, so back leaves to the main menu. For example,
		// "options" has no dash.
		int lastDash = currentMenu.lastIndexOf('-');
		if (lastDash != -1) {
			currentMenu = currentMenu.substring(0, lastDash);
			showCurrent();
		} else {
			game.mainMenu.show();
		}
	}

	public void itemStateChanged(Item i) {

		// Choosing a grid, next or weird option applies it and goes straight back to the game
		// list, with no confirm step. Only grid and next have a label to refresh.
		if (i.equals(gridChoice)) {
			updateGridLabel();
			goBack();
		} else if (i.equals(nextChoice)) {
			updateNextLabel();
			goBack();
		} else if (i.equals(weirdChoice)) {
			goBack();
		} else if (i.equals(languageChoice)) {
			// Applying a language goes to the main menu and resets the path, so the options menu
			// reopens at its top.
			applyLanguage();
                        currentMenu = "options";
                        game.mainMenu.show();
		}

	}

	public void setGridIndex(int index) {
		// Index 1 means on and maps to choice 0, the on label. Any other value selects choice 1,
		// off.
		if (index == 1) {
			gridChoice.setSelectedIndex(0, true);
		} else {
			gridChoice.setSelectedIndex(1, true);
		}
		updateGridLabel();
	}

	/**
	 * The inverse of setGridIndex: choice 0 gives 1 and choice 1 gives 0. Before gridChoice exists
	 * it returns 1.
	 */
	public int getGridIndex() {
		int index = 1; // On.

		if (gridChoice != null) {

			if (gridChoice.getSelectedIndex() == 0)
				index = 1;
			else
				index = 0;

		}
		return (index);
	}

	private void updateGridLabel() {
		if (getGridIndex() == 1) {
			gameList.set(
				0,
				Strings.localize(Strings.gridLabel) + " (" + Strings.localize(Strings.onLabel) + ")",
				yellowImage);
		} else {
			gameList.set(
				0,
				Strings.localize(Strings.gridLabel) + " (" + Strings.localize(Strings.offLabel) + ")",
				yellowImage);
		}
	}

	public void setNextIndex(int index) {
		if (index == 1) {
			nextChoice.setSelectedIndex(0, true);
		} else {
			nextChoice.setSelectedIndex(1, true);
		}
		updateNextLabel();
	}

	/**
	 * Same mapping as getGridIndex: choice 0 gives 1, otherwise 0, and 1 while nextChoice is still
	 * null.
	 */
	public int getNextIndex() {
		int index = 1; // On.

		if (nextChoice != null) {

			if (nextChoice.getSelectedIndex() == 0)
				index = 1;
			else
				index = 0;

		}
		return (index);
	}

	public void setWeirdIndex(int index) {
		// Uses the index directly against the four weirdLabels, so it must be 0 to 3, or
		// ChoiceGroup throws IndexOutOfBoundsException.
		weirdChoice.setSelectedIndex(index, true);
	}

	public int getWeirdIndex() {
		int index = 0; // OFF

		if (weirdChoice != null) {

			index = weirdChoice.getSelectedIndex();

		}
		return (index);
	}

	private void updateNextLabel() {
		if (getNextIndex() == 1) {
			gameList.set(
				1,
				Strings.localize(Strings.nextLabel) + " (" + Strings.localize(Strings.onLabel) + ")",
				blueImage);
		} else {
			gameList.set(
				1,
				Strings.localize(Strings.nextLabel) + " (" + Strings.localize(Strings.offLabel) + ")",
				blueImage);
		}
	}

	private void updateLevelLabel() {
		// The gauge runs from 0 to 20, so startLevel stays in that range.
		game.gameCanvas.startLevel = levelGauge.getValue();

		gameList.set(
			2,
			Strings.localize(Strings.levelLabel)
				+ " ("
				+ game.gameCanvas.startLevel
				+ ")",
			greenImage);
	}

	private void applyLanguage() {
		// Only indices 0 and 1 change the language. Any other selection leaves
		// Strings.languageIndex as it was before refreshAll.
		if (languageChoice.getSelectedIndex() == 0)
			Strings.languageIndex = 0;
		else if (languageChoice.getSelectedIndex() == 1)
			Strings.languageIndex = 1;
		game.refreshAll();
	}

}
