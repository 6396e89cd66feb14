/*
 * Palette holds packed 0x00RRGGBB color constants and a set of mutable static theme fields that
 * drawing code reads by role, such as piece border and fill, board, grid and score text. The
 * fields start out with the medium color values, and applyTheme overwrites all of them based on
 * what the given Display reports. Because the fields are shared statics, a theme only reaches
 * reads made after applyTheme runs. ShapeSet, for example, copies its border and fill colors in
 * its constructor, so a piece built earlier keeps the colors it was built with.
 */
import javax.microedition.lcdui.Display;

/**
 * Static class that provides color values, themes, and methods for applying color themes.
 */
public class Palette {
	// colors definitions
	public static final int BLACK         = 0x00000000;
	/**
	 * Each constant puts red, green and blue in the low three bytes and leaves the top byte zero,
	 * so WHITE has every channel at 0xFF.
	 */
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
	public static int zigzagShapeBorderColor = DARK_BLUE;
	/**
	 * These initial values match the medium branch of applyTheme, so code that reads them before
	 * any theme is applied still gets the color scheme.
	 */
	public static int zigzagShapeFillColor = BLUE;

	public static int pieceSet5BorderColor = DARK_RED;
	public static int pieceSet5FillColor = RED;
	public static int pieceSet3BorderColor = PURPLE;
	public static int pieceSet3FillColor = MAGENTA;

	public static int shapeSetBorderColor = OLIVE;
	public static int shapeSetFillColor = YELLOW;

	public static int zPieceBorderColor = DARK_GREEN;
	public static int zPieceFillColor = GREEN;

	public static int squareShapeBorderColor = DARK_BLUE;
	public static int squareShapeFillColor = BLUE;
	public static int tPieceBorderColor = DARK_GREEN;
	public static int tPieceFillColor = GREEN;

	/**
	 * Background and board are separate roles, even though every theme here sets both to WHITE.
	 */
	public static int backgroundColor = WHITE;
	public static int boardBorderColor = BLACK;
	public static int boardColor = WHITE;
	public static int gridColor = LIGHT_GRAY;
	public static int levelColor = BLACK;
	public static int scoreColor = BLACK;
	public static int topScoreColor = GRAY;


	/**
	 * Apply color theme to static variables
	 * @param display - LCDUI display context
	 */
	public static void applyTheme( Display display ) {
		// set color shemes
		if( display.isColor() ) {
			// medium color scheme
			zigzagShapeBorderColor = DARK_BLUE;
			// This branch repeats the initial values, so calling applyTheme on a color display
			// restores the medium scheme after another theme has been applied.
			zigzagShapeFillColor = BLUE;

			pieceSet5BorderColor = DARK_RED;
			pieceSet5FillColor = RED;
			pieceSet3BorderColor = PURPLE;
			pieceSet3FillColor = MAGENTA;

			shapeSetBorderColor = OLIVE;
			shapeSetFillColor = YELLOW;

			zPieceBorderColor = DARK_GREEN;
			zPieceFillColor = GREEN;

			squareShapeBorderColor = DARK_BLUE;
			squareShapeFillColor = BLUE;
			tPieceBorderColor = DARK_GREEN;
			tPieceFillColor = GREEN;

			backgroundColor = WHITE;
			boardBorderColor = BLACK;
			boardColor = WHITE;
			gridColor = LIGHT_GRAY;
			levelColor = BLACK;
			scoreColor = BLACK;
			topScoreColor = GRAY;

		} else {
			// Any non-color display with at most two colors gets black on white. Every foreground
			// role is black, so only the WHITE background and board show contrast.
			if( display.numColors() <= 2 ) {
				//monochrome theme
				zigzagShapeBorderColor = BLACK;
				zigzagShapeFillColor = BLACK;

				pieceSet5BorderColor = BLACK;
				pieceSet5FillColor = BLACK;
				pieceSet3BorderColor = BLACK;
				pieceSet3FillColor = BLACK;

				shapeSetBorderColor = BLACK;
				shapeSetFillColor = BLACK;

				zPieceBorderColor = BLACK;
				zPieceFillColor = BLACK;

				squareShapeBorderColor = BLACK;
				squareShapeFillColor = BLACK;
				tPieceBorderColor = BLACK;
				tPieceFillColor = BLACK;

				backgroundColor = WHITE;
				boardBorderColor = BLACK;
				boardColor = WHITE;
				// The grid is BLACK here rather than LIGHT_GRAY, so it stays visible on a display
				// that can only show the two values.
				gridColor = BLACK;
				levelColor = BLACK;
				scoreColor = BLACK;
				topScoreColor = BLACK;

			} else {
				// grayscale theme
				zigzagShapeBorderColor = DARK_BLUE;
				// In this branch pieceSet3 and shapeSet take the green pair instead of magenta and
				// yellow, so they share colors with zPiece and tPiece.
				zigzagShapeFillColor = BLUE;

				pieceSet5BorderColor = DARK_RED;
				pieceSet5FillColor = RED;
				pieceSet3BorderColor = DARK_GREEN;
				pieceSet3FillColor = GREEN;

				shapeSetBorderColor = DARK_GREEN;
				shapeSetFillColor = GREEN;

				zPieceBorderColor = DARK_GREEN;
				zPieceFillColor = GREEN;

				squareShapeBorderColor = DARK_BLUE;
				squareShapeFillColor = BLUE;
				tPieceBorderColor = DARK_GREEN;
				tPieceFillColor = GREEN;

				backgroundColor = WHITE;
				boardBorderColor = BLACK;
				boardColor = WHITE;
				// The grid uses GRAY, which is darker than the LIGHT_GRAY used by the medium
				// scheme.
				gridColor = GRAY;
				levelColor = BLACK;
				scoreColor = BLACK;
				topScoreColor = GRAY;
			}
		}
	}

}
