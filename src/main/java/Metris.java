import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;
import javax.microedition.rms.RecordStore;

/**
 * MIDlet that owns every screen and panel, and persists settings to the "Metris" record store as
 * four fixed records.
 */
public class Metris extends MIDlet {

	public static final String storeName = "Metris";

	private boolean firstRun = true;
	private boolean introPending = true;	

	public Playfield playfield;				// gameplay
	public InfoPanel infoPanel;				// next piece
	public HighScores highScores;			// records
	public KeyBindings keyBindings;
	public LanguageMenu languageMenu;
	public MainMenu mainMenu;				// main menu
	public StatsCanvas statsCanvas;
	public HighScoreCanvas highScoreCanvas;
	public GameCanvas gameCanvas;		// game screen
	public OptionsMenu optionsMenu;			// options
	public ControlSetupCanvas controlSetupCanvas;
	public SettingsCanvas settingsCanvas;
	public ColorSettingsCanvas colorSettingsCanvas;
	public ScoreForm scoreForm;

   public Metris() {
	   Display display = Display.getDisplay(this);
	   Palette.applyTheme(display);

	   // Every screen is built here and gets this MIDlet; loadSettings writes into them, so all of
	   // them must exist before startApp runs.
	   playfield = new Playfield(this);
	   infoPanel = new InfoPanel(this);

	   keyBindings = new KeyBindings();

	   languageMenu = new LanguageMenu(this);
	   mainMenu = new MainMenu(this);

	   statsCanvas = new StatsCanvas(this);
	   highScoreCanvas = new HighScoreCanvas(this);
	   gameCanvas = new GameCanvas(this);

	   optionsMenu = new OptionsMenu(this);

	   controlSetupCanvas = new ControlSetupCanvas(this);
	   settingsCanvas  = new SettingsCanvas(this);

	   colorSettingsCanvas = new ColorSettingsCanvas(this);

	   scoreForm = new ScoreForm(this);

	   highScores = new HighScores(this);
	}

   /**
    * Settings load before the menu is shown so the first screen already uses the saved language
    * and colors. MIDP may call startApp again after a pause; the shown screen then carries on.
    */
   protected void startApp()	{
	   if (Display.getDisplay(this).getCurrent() != null) return;
	   loadSettings();
	   // With no saved menu settings, the language is asked for first; its Ok calls showIntro.
	   if (firstRun) languageMenu.show();
	   else showIntro();
   }

   protected void pauseApp()	{}

   protected void destroyApp(boolean unconditional) {
	   // Save before notifyDestroyed, because the MIDlet must not do further work after that call.
	   saveSettings();
	   notifyDestroyed();
	}

	public void showIntro() {
		// The screens were built before the language and start level were loaded or chosen.
		refreshAll();
		mainMenu.show();
	    // The controls notice keeps appearing until a key bindings record (record 3) has been read
	    // once.
	    if (introPending) showWarning();
	}

	public void refreshAll() {
		mainMenu.buildCommands();
		highScoreCanvas.refreshBackCommand();
		gameCanvas.rebuildCommands();

		optionsMenu.buildScreens();
		statsCanvas.initCommands();

		settingsCanvas.buildCommands();
		colorSettingsCanvas.buildCommands();
		scoreForm.buildCommands();
	}

    // Loads saved settings from RMS
	public void loadSettings() {

		// Record IDs 1 to 4 hold high scores, board layout, key bindings and menu settings. The
		// IDs depend on saveSettings adding them in that order.
		RecordStore recordStore = null;

		// Open the record store
		try { recordStore = RecordStore.openRecordStore(storeName, true); }
		catch (Exception e) {
			// Without a store, only the layout is fitted to the canvas; every other field keeps
			// its constructor value.
			System.out.println("Exception: " + e);
			fitBoardToCanvas();
			return;
		}

		// Read high score data
		try {
			// Each record is read inside its own try, so a bad or short record still lets the
			// later records load.
			if (recordStore.getNumRecords() >= 1) {
				byte[] data = recordStore.getRecord(1);
				highScores.load(data);
			}
		}
		catch (Exception e) {
			System.out.println("Exception: " + e);
			fitBoardToCanvas(); 
		}

		// Read board settings
		try {
			if (recordStore.getNumRecords() >= 2) {

				// Ten bytes in the same order that saveSettings writes them. Each is one signed byte,
				// so only values from -128 to 127 come back unchanged, except the board and
				// preview positions, which are read unsigned (0 to 255).
				byte[] data = recordStore.getRecord(2);
				
                // playfield position, size and block size
				playfield.setOriginX(0xFF & data[0]);
				playfield.setOriginY(0xFF & data[1]);
				playfield.setWidth(data[2]);
				playfield.setHeight(data[3]);
				Piece.setBlockSize(data[4]);

                // piece preview
				infoPanel.setCenterX(0xFF & data[5]);
				infoPanel.setTopY(0xFF & data[6]);

                // option menu selections
				optionsMenu.setGridIndex(data[7]);
				optionsMenu.setNextIndex(data[8]);
				optionsMenu.setWeirdIndex(data[9]);

			} else {
				// default board params
				playfield.setWidth(Playfield.defaultWidth);
				playfield.setHeight(Playfield.defaultHeight);
				fitBoardToCanvas();
			}
		}
		catch (Exception e) {
			System.out.println("Exception: " + e);
			fitBoardToCanvas();
		}

		// Read key bindings
		try {
			if (recordStore.getNumRecords() >= 3) {
				byte[] data = recordStore.getRecord(3);

				// Each key is four bytes, most significant first, in the order rotate, left,
				// right, drop, down. This order must match saveSettings.
				int keycode = 0;
				
				keycode = 0;
				keycode |= data[0] << 24;
				keycode |= (0xFF & data[1]) << 16;
				keycode |= (0xFF & data[2]) <<  8;
				keycode |= (0xFF & data[3]);
				keyBindings.setRotateKey(keycode);

				keycode = 0;
				keycode |= data[4] << 24;
				keycode |= (0xFF & data[5]) << 16;
				keycode |= (0xFF & data[6]) <<  8;
				keycode |= (0xFF & data[7]);
				keyBindings.setLeftKey(keycode);

				keycode = 0;
				keycode |= data[8]  << 24;
				keycode |= (0xFF & data[9])  << 16;
				keycode |= (0xFF & data[10]) <<  8;
				keycode |= (0xFF & data[11]);
				keyBindings.setRightKey(keycode);

				keycode = 0;
				keycode |= data[12] << 24;
				keycode |= (0xFF & data[13]) << 16;
				keycode |= (0xFF & data[14]) <<  8;
				keycode |= (0xFF & data[15]);
				keyBindings.setDropKey(keycode);

				keycode = 0;
				keycode |= data[16] << 24;
				keycode |= (0xFF & data[17]) << 16;
				keycode |= (0xFF & data[18]) <<  8;
				keycode |= (0xFF & data[19]);
				keyBindings.setDownKey(keycode);

				// Clearing this stops showIntro from showing the controls warning.
				introPending = false;
			}
		}
		catch (Exception e) { System.out.println("Exception: " + e); }

		// Handle last menu settings
		try {
			if (recordStore.getNumRecords() >= 4) {
				byte[] data = recordStore.getRecord(4);

				// update language + starting level
				Strings.languageIndex = data[0];
				// The language index is stored before the choice is selected, so the choice and
				// Strings agree.
				optionsMenu.languageChoice.setSelectedIndex(Strings.languageIndex, true);
				firstRun = false;

				gameCanvas.startLevel = data[1];
				optionsMenu.levelGauge.setValue(gameCanvas.startLevel);

				// update color theme
				Palette.backgroundColor = 0;
				Palette.backgroundColor |= (0xFF & data[2]) << 16; 
				Palette.backgroundColor |= (0xFF & data[3]) << 8;
				Palette.backgroundColor |= (0xFF & data[4]);

				Palette.boardBorderColor = 0;
				Palette.boardBorderColor |= (0xFF & data[5]) << 16; 
				Palette.boardBorderColor |= (0xFF & data[6]) << 8;
				Palette.boardBorderColor |= (0xFF & data[7]);

				Palette.boardColor = 0;
				Palette.boardColor |= (0xFF & data[8]) << 16; 
				Palette.boardColor |= (0xFF & data[9]) << 8;
				Palette.boardColor |= (0xFF & data[10]);

				Palette.gridColor = 0;
				Palette.gridColor |= (0xFF & data[11]) << 16; 
				Palette.gridColor |= (0xFF & data[12]) << 8;
				Palette.gridColor |= (0xFF & data[13]);

				Palette.levelColor = 0;
				Palette.levelColor |= (0xFF & data[14]) << 16; 
				Palette.levelColor |= (0xFF & data[15]) << 8;
				Palette.levelColor |= (0xFF & data[16]);

				Palette.scoreColor = 0;
				Palette.scoreColor |= (0xFF & data[17]) << 16; 
				Palette.scoreColor |= (0xFF & data[18]) << 8;
				Palette.scoreColor |= (0xFF & data[19]);

				Palette.topScoreColor = 0;
				Palette.topScoreColor |= (0xFF & data[20]) << 16; 
				Palette.topScoreColor |= (0xFF & data[21]) << 8;
				Palette.topScoreColor |= (0xFF & data[22]);
			}
		}
		catch (Exception e) { System.out.println("Exception: " + e); }

		// Closing matches the open, so the store is free again for the next open or delete.
		try { recordStore.closeRecordStore(); }
		catch (Exception e) { System.out.println("Exception: " + e); }
	}

	public void saveSettings() {

		RecordStore recordStore = null;

		// High scores are serialized before the store opens, so a failed open only loses the
		// write.
		byte[] highScoreData = highScores.serialize();

		// The array sizes (10, 20, 23) must cover every offset that loadSettings reads.
		byte[] boardSettings = new byte[10];
		byte[] controlSettings = new byte[20];
		byte[] menuSettings = new byte[23];

        // board settings
		boardSettings[0] = (byte) playfield.getOriginX();
		boardSettings[1] = (byte) playfield.getOriginY();
		boardSettings[2] = (byte) playfield.getWidth();
		boardSettings[3] = (byte) playfield.getHeight();
		boardSettings[4] = (byte) Piece.getBlockSize();
		boardSettings[5] = (byte) infoPanel.getCenterX();
		boardSettings[6] = (byte) infoPanel.getTopY();
		boardSettings[7] = (byte) optionsMenu.getGridIndex();
		boardSettings[8] = (byte) optionsMenu.getNextIndex();
		boardSettings[9] = (byte) optionsMenu.getWeirdIndex();

		// key bindings
		int value = keyBindings.getRotateKey();
		controlSettings[0] = (byte)((value >> 24) & 0xFF);
		controlSettings[1] = (byte)((value >> 16) & 0xFF);
		controlSettings[2] = (byte)((value >> 8) & 0xFF);
		controlSettings[3] = (byte)(value & 0xFF);
		value = keyBindings.getLeftKey();
		controlSettings[4] = (byte)((value >> 24) & 0xFF);
		controlSettings[5] = (byte)((value >> 16) & 0xFF);
		controlSettings[6] = (byte)((value >> 8) & 0xFF);
		controlSettings[7] = (byte)(value & 0xFF);
		value = keyBindings.getRightKey();
		controlSettings[8] = (byte)((value >> 24) & 0xFF);
		controlSettings[9] = (byte)((value >> 16) & 0xFF);
		controlSettings[10] = (byte)((value >> 8) & 0xFF);
		controlSettings[11] = (byte)(value & 0xFF);
		value = keyBindings.getDropKey();
		controlSettings[12] = (byte)((value >> 24) & 0xFF);
		controlSettings[13] = (byte)((value >> 16) & 0xFF);
		controlSettings[14] = (byte)((value >> 8) & 0xFF);
		controlSettings[15] = (byte)(value & 0xFF);
		value = keyBindings.getDownKey();
		controlSettings[16] = (byte)((value >> 24) & 0xFF);
		controlSettings[17] = (byte)((value >> 16) & 0xFF);
		controlSettings[18] = (byte)((value >> 8) & 0xFF);
		controlSettings[19] = (byte)(value & 0xFF);

		// menu settings
		menuSettings[0] = (byte) Strings.languageIndex;
		menuSettings[1] = (byte) gameCanvas.startLevel;

		// Only the low 24 bits of each color are kept, and any alpha byte is dropped.
		value = Palette.backgroundColor;
		menuSettings[2] = (byte)((value >> 16) & 0xFF);
		menuSettings[3] = (byte)((value >> 8) & 0xFF);
		menuSettings[4] = (byte)(value & 0xFF);

		value = Palette.boardBorderColor;
		menuSettings[5] = (byte)((value >> 16) & 0xFF);
		menuSettings[6] = (byte)((value >> 8) & 0xFF);
		menuSettings[7] = (byte)(value & 0xFF);

		value = Palette.boardColor;
		menuSettings[8] = (byte)((value >> 16) & 0xFF);
		menuSettings[9] = (byte)((value >> 8) & 0xFF);
		menuSettings[10] = (byte)(value & 0xFF);

		value = Palette.gridColor;
		menuSettings[11] = (byte)((value >> 16) & 0xFF);
		menuSettings[12] = (byte)((value >> 8) & 0xFF);
		menuSettings[13] = (byte)(value & 0xFF);

		value = Palette.levelColor;
		menuSettings[14] = (byte)((value >> 16) & 0xFF);
		menuSettings[15] = (byte)((value >> 8) & 0xFF);
		menuSettings[16] = (byte)(value & 0xFF);

		value = Palette.scoreColor;
		menuSettings[17] = (byte)((value >> 16) & 0xFF);
		menuSettings[18] = (byte)((value >> 8) & 0xFF);
		menuSettings[19] = (byte)(value & 0xFF);		

		value = Palette.topScoreColor;
		menuSettings[20] = (byte)((value >> 16) & 0xFF);
		menuSettings[21] = (byte)((value >> 8) & 0xFF);
		menuSettings[22] = (byte)(value & 0xFF);		

		// addRecord is used only when a record is missing, and relies on the new ID equalling the
		// slot number. This holds only while the records are written in order from 1 to 4.
		try {
			// update the data stores
			recordStore = RecordStore.openRecordStore(storeName, true);

			// update high scores
			if (recordStore.getNumRecords() >= 1)
				recordStore.setRecord(1, highScoreData, 0, highScoreData.length);
			else
				recordStore.addRecord(highScoreData, 0, highScoreData.length);

			// update board parameters
			if (recordStore.getNumRecords() >= 2)
				recordStore.setRecord(2, boardSettings, 0, boardSettings.length);
			else
				recordStore.addRecord(boardSettings, 0, boardSettings.length);

			// update key bindings
			if (recordStore.getNumRecords() >= 3)
				recordStore.setRecord(3, controlSettings, 0, controlSettings.length);
			else
				recordStore.addRecord(controlSettings, 0, controlSettings.length);

			// update menu settings
			if (recordStore.getNumRecords() >= 4)
				recordStore.setRecord(4, menuSettings, 0, menuSettings.length);
			else
				recordStore.addRecord(menuSettings, 0, menuSettings.length);
		} 
		catch (Exception e) { System.out.println("Exception: " + e); }

		// Closed also after a failed write, so what was written is committed.
		try { recordStore.closeRecordStore(); }
		catch (Exception e) { System.out.println("Exception: " + e); }
	}

	// Displays a warning on the display
	public void showWarning() {
		Alert alert = new Alert(Strings.localize(Strings.controlsLabel));

		// FOREVER keeps the alert on screen until the user dismisses it, after which mainMenu is
		// shown.
		alert.setTimeout(Alert.FOREVER);
		alert.setString(Strings.localize(Strings.controlsSavedNotice));
		alert.setType(AlertType.WARNING);
		Display.getDisplay(this).setCurrent(alert, mainMenu);
	}

	// Resets the board block size and grows it as far as the canvas allows
	public void fitBoardToCanvas() {
		// Start at 3 and grow while the layout fits. The failing check in fitsCanvas shrinks the
		// size back by one, so the loop ends on the largest size that fits. If 3 already fails, it
		// ends at 2.
		Piece.setBlockSize(3);
		while (fitsCanvas()) Piece.setBlockSize(Piece.getBlockSize()+1);
		centerLayout();
	}

	// Checks whether the playfield and preview panel fit on the main
	// canvas at the current Piece block size; if they do not, the
	// block size is reduced by one
	public boolean fitsCanvas() {
		// This has a side effect: when the layout does not fit, it lowers the Piece block size by
		// one before returning false.
		int boardWidth, boardHeight;
		boolean fits = true;

		// Determine the size of the main canvas
		int cWidth, cHeight;

		cWidth = mainMenu.getWidth();
		cHeight = mainMenu.getHeight();

		// Board width in pixels plus 2, and height plus 1. With 10 by 19 cells at size 10, that is
		// 102 by 191.
		boardWidth = playfield.getWidth()*Piece.getBlockSize()+2;
		boardHeight = playfield.getHeight()*Piece.getBlockSize()+1;

		// Preferred size of the preview panel
		int panelWidth = infoPanel.getPreferredWidth();
		int panelHeight = infoPanel.getPreferredHeight();

		// Compare panel sizes with canvas sizes
		if ((boardWidth + panelWidth) > cWidth)  fits = false;

		// The preview sits beside the board, so widths add up but each height only has to fit on
		// its own.
		if (boardHeight > cHeight || panelHeight > cHeight) fits = false;

		if (!fits) Piece.setBlockSize(Piece.getBlockSize()-1);
		return fits;
	}

	// Attempts to center the infoPanel and playfield on the mainMenu 
	// such that there is equal offset from the edges of the canvas
	public void centerLayout() {
		// The board and preview are placed side by side, with the preview to the right, and
		// centered horizontally as a pair.
		int boardWidth, boardHeight;

		// Determine the size of the main canvas
		int cWidth, cHeight;
		cWidth = mainMenu.getWidth();
		cHeight = mainMenu.getHeight();

		boardWidth = playfield.getWidth()*Piece.getBlockSize()+2;
		boardHeight = playfield.getHeight()*Piece.getBlockSize()+1;

		// Preferred size of the preview panel
		int panelWidth = infoPanel.getPreferredWidth();
		int panelHeight = infoPanel.getPreferredHeight();

		// Combined extent of playfield and preview panel
		int totalX = boardWidth + panelWidth;

		// Whichever is taller is centered vertically, and the shorter one is centered within its
		// span. For example, with a 176 wide canvas, a 102 wide board and a 40 wide preview, the
		// board origin x is (176 - 142) / 2 = 17.
		if (boardHeight > panelHeight) {
			playfield.setOriginX((cWidth - totalX)/2);
			playfield.setOriginY((cHeight - boardHeight)/2);
			// Preview centre x is the left edge plus the board width plus half the preview width:
			// 17 + 102 + 20 = 139.
			infoPanel.setCenterX((cWidth - totalX)/2 + boardWidth + panelWidth/2);
			infoPanel.setTopY((cHeight - boardHeight)/2 + (boardHeight - panelHeight)/2);
		}
		else {
			playfield.setOriginX((cWidth - totalX)/2);
			playfield.setOriginY((cHeight - panelHeight)/2 + (panelHeight - boardHeight)/2);
			infoPanel.setCenterX((cWidth - totalX)/2 + boardWidth + panelWidth/2);
			infoPanel.setTopY((cHeight - panelHeight)/2);
		}
	}
}
