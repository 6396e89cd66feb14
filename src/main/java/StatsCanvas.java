import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * Canvas listing labelled values taken from the game's key bindings.
 */
public class StatsCanvas extends Canvas implements CommandListener {
	// font cache
	private Font titleFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD | Font.STYLE_UNDERLINED, Font.SIZE_LARGE);
	private Font labelFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);

	private Command menuCommand;
	
	// top level parent game object
	private Metris game;
	// display context
	private Display display;


	/**
	 * Initialize and add commands to the canvas
	 */
	public void initCommands() {
		// remove the existing command
		removeCommand(menuCommand);

		// create and add the command
		menuCommand = new Command(Strings.localize(Strings.okLabel), Command.OK, 1);
		addCommand(menuCommand);
	}


	/**
	 * Constructor for stats canvas.  Adds commands to the canvas.
	 */
	public StatsCanvas(Metris game) {
		this.game = game;
		display = Display.getDisplay(game);

		initCommands();
	}


	/**
	 * Display context callback for drawing elements.
	 */
	public void paint(Graphics g) {
		int labelX;
		int valueX;
		int rowY;

		// draw white background as base
		BackgroundPainter.fillBackground( this, g,  Palette.WHITE );

		// set title font and text color
		g.setColor( Palette.BLACK );
		g.setFont( titleFont );


		g.drawString( Strings.localize(Strings.controlsLabel), getWidth() / 2, 0, Graphics.TOP | Graphics.HCENTER );
	    // Rows start 5 pixels below the title's line height.
	    int baseLabelY = 5 + titleFont.getHeight();
	    
	    int rowStride = labelFont.getHeight();
	    
	    // labels are right-aligned and values left-aligned on the same x
	    labelX = getWidth()/2 + 2;
	    valueX = labelX;
	    
	    rowY = baseLabelY;
		g.setFont( labelFont );
		String label = Strings.localize(Strings.rotateLabel) + " :";
		String value = game.keyBindings.keyLabel(game.keyBindings.getRotateKey());
		g.drawString( label, labelX, rowY, Graphics.RIGHT | Graphics.TOP );
		g.drawString( value, valueX, rowY, Graphics.LEFT | Graphics.TOP );
		
	    // Row n sits at baseLabelY + n * rowStride, one small-font line apart.
	    rowY = baseLabelY + rowStride * 1;
		label = Strings.localize(Strings.leftLabel) + " :";
		value = game.keyBindings.keyLabel(game.keyBindings.getLeftKey());
		g.drawString( label, labelX, rowY, Graphics.RIGHT | Graphics.TOP );
		g.drawString( value, valueX, rowY, Graphics.LEFT | Graphics.TOP );
		
	    rowY = baseLabelY + rowStride * 2;
		label = Strings.localize(Strings.rightLabel) + " :";
		value = game.keyBindings.keyLabel(game.keyBindings.getRightKey());
		g.drawString( label, labelX, rowY, Graphics.RIGHT | Graphics.TOP );
		g.drawString( value, valueX, rowY, Graphics.LEFT | Graphics.TOP );


	    rowY = baseLabelY + rowStride * 3;
		label = Strings.localize(Strings.downLabel) + " :";
		value = game.keyBindings.keyLabel(game.keyBindings.getDownKey());
		g.drawString( label, labelX, rowY, Graphics.RIGHT | Graphics.TOP );
		g.drawString( value, valueX, rowY, Graphics.LEFT | Graphics.TOP );


	    rowY = baseLabelY + rowStride * 4;
		label = Strings.localize(Strings.dropLabel) + " :";
		value = game.keyBindings.keyLabel(game.keyBindings.getDropKey());
		g.drawString( label, labelX, rowY, Graphics.RIGHT | Graphics.TOP );
		g.drawString( value, valueX, rowY, Graphics.LEFT | Graphics.TOP );
	}


	/**
	 * Display this screen on the device
	 */
	public void show() {
		// use this canvas as display object
		display.setCurrent( this );
		// The listener is set on every show, so commands reach commandAction whenever this screen
		// is current.
		setCommandListener( this );
		// force paint
		repaint();
	}
	
	
	/**
	 * Command handling callback for this canvas.
	 * @param cmd - command trigger
	 * @param cmdObj - reference to displayable causing event
	 */
	public void commandAction(Command cmd, Displayable cmdObj) {
		// menuCommand is replaced whenever initCommands runs, so only the command object currently
		// attached matches here.
		if( cmd.equals( menuCommand ) ) {
			// move to options menu
			game.optionsMenu.showCurrent();
		}
	}

}
