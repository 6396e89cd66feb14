import javax.microedition.lcdui.Display;

/**
 * Static class that provides color values, themes, and methods for applying color themes.
 */
public class Palette {
	// colors definitions
	public static final int BLACK         = 0x00000000;
	public static final int WHITE         = 0x00FFFFFF;
	public static final int SHADOW_GRAY   = 0x001E1E1E;
	public static final int GRAY          = 0x00808080;
	public static final int LIGHT_GRAY    = 0x00D2D2D2;

	public static final int DARK_RED      = 0x00820000;
	public static final int RED           = 0x00FF0000;

	public static final int DARK_GREEN    = 0x00008200;
	public static final int GREEN         = 0x0000FF00;

	public static final int DARK_BLUE     = 0x00000082;
	public static final int BLUE          = 0x000000FF;

	public static final int TEAL          = 0x0053A6A6;
	public static final int OLIVE         = 0x00828200;
	public static final int YELLOW        = 0x00FFFF00;
	public static final int PURPLE        = 0x00820082;
	public static final int MAGENTA       = 0x00FF00FF;

	public static final int CHARCOAL      = 0x00555500;
	public static final int OLIVE_GRAY    = 0x00979700;
	public static final int PALE_YELLOW   = 0x00FFFF46;
	

	// theme values
	// default to medium color scheme
	public static int borderColor = DARK_BLUE;
	public static int highlightColor = BLUE;

	public static int titleColor = DARK_RED;
	public static int errorColor = RED;
	public static int cursorColor = PURPLE;
	public static int selectedColor = MAGENTA;

	public static int gridColor = OLIVE;
	public static int pieceColor = YELLOW;

	public static int frameColor = DARK_GREEN;
	public static int accentColor = GREEN;

	public static int shadowColor = DARK_BLUE;
	public static int textColor = BLUE;
	public static int panelColor = DARK_GREEN;
	public static int activeColor = GREEN;

	public static int backgroundColor = WHITE;
	public static int hoverColor = BLACK;
	public static int pressedColor = WHITE;
	public static int labelColor = LIGHT_GRAY;
	public static int disabledColor = BLACK;
	public static int outlineColor = BLACK;
	public static int fillColor = GRAY;


	/**
	 * Apply color theme to static variables
	 * @param display - LCDUI display context
	 */
	public static void applyTheme( Display display ) {
		// set color shemes
		if( display.isColor() ) {
			// medium color scheme
			borderColor = DARK_BLUE;
			highlightColor = BLUE;

			titleColor = DARK_RED;
			errorColor = RED;
			cursorColor = PURPLE;
			selectedColor = MAGENTA;

			gridColor = OLIVE;
			pieceColor = YELLOW;

			frameColor = DARK_GREEN;
			accentColor = GREEN;

			shadowColor = DARK_BLUE;
			textColor = BLUE;
			panelColor = DARK_GREEN;
			activeColor = GREEN;

			backgroundColor = WHITE;
			hoverColor = BLACK;
			pressedColor = WHITE;
			labelColor = LIGHT_GRAY;
			disabledColor = BLACK;
			outlineColor = BLACK;
			fillColor = GRAY;

		} else {
			// Any non-color display with at most two colors gets black on white. Every foreground
			// role is black, so only WHITE backgrounds and pressed states show contrast.
			if( display.numColors() <= 2 ) {
				//monochrome theme
				borderColor = BLACK;
				highlightColor = BLACK;

				titleColor = BLACK;
				errorColor = BLACK;
				cursorColor = BLACK;
				selectedColor = BLACK;

				gridColor = BLACK;
				pieceColor = BLACK;

				frameColor = BLACK;
				accentColor = BLACK;

				shadowColor = BLACK;
				textColor = BLACK;
				panelColor = BLACK;
				activeColor = BLACK;

				backgroundColor = WHITE;
				hoverColor = BLACK;
				pressedColor = WHITE;
				labelColor = BLACK;
				disabledColor = BLACK;
				outlineColor = BLACK;
				fillColor = BLACK;

			} else {
				// grayscale theme
				borderColor = DARK_BLUE;
				highlightColor = BLUE;

				titleColor = DARK_RED;
				errorColor = RED;
				cursorColor = DARK_GREEN;
				selectedColor = GREEN;

				gridColor = DARK_GREEN;
				pieceColor = GREEN;

				frameColor = DARK_GREEN;
				accentColor = GREEN;

				shadowColor = DARK_BLUE;
				textColor = BLUE;
				panelColor = DARK_GREEN;
				activeColor = GREEN;

				backgroundColor = WHITE;
				hoverColor = BLACK;
				pressedColor = WHITE;
				labelColor = GRAY;
				disabledColor = BLACK;
				outlineColor = BLACK;
				fillColor = GRAY;
			}
		}
	}

}
