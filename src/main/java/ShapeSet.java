public class ShapeSet extends Piece {
	/**
	 * Create a puzzle piece associated with a specific game.
	 * @param game - reference to creator game
	 */
	public ShapeSet( Metris game ) {
		super();
		// reference to creator game, for convenience
		this.game = game;

		// allocate the shape holder array: 4 rotations of a 3x3 grid
		shapes = new int[4][3][3];
		width = shapes[0].length;
		height = shapes[0][0].length;
		// default colors
		borderColour = Palette.shapeSetBorderColor;
		fillColour = Palette.shapeSetFillColor;
		// Must follow the array allocation above, because update() writes into shapes.
		update();
	}


	/**
	 * Manually initialize the shape holder array, with built-in shapes.
	 */
	public void update() {
		// rotation 1
		shapes[0][0][0] = 0;
		shapes[0][1][0] = 1;
		shapes[0][2][0] = 0;

		shapes[0][0][1] = 0;
		shapes[0][1][1] = 1;
		shapes[0][2][1] = 0;

		shapes[0][0][2] = 0;
		shapes[0][1][2] = 1;
		shapes[0][2][2] = 1;

		// rotation 2
		shapes[1][0][0] = 0;
		shapes[1][1][0] = 0;
		shapes[1][2][0] = 0;

		shapes[1][0][1] = 1;
		shapes[1][1][1] = 1;
		shapes[1][2][1] = 1;

		shapes[1][0][2] = 1;
		shapes[1][1][2] = 0;
		shapes[1][2][2] = 0;

		// rotation 3
		shapes[2][0][0] = 1;
		shapes[2][1][0] = 1;
		shapes[2][2][0] = 0;

		shapes[2][0][1] = 0;
		shapes[2][1][1] = 1;
		shapes[2][2][1] = 0;

		shapes[2][0][2] = 0;
		shapes[2][1][2] = 1;
		shapes[2][2][2] = 0;

		// rotation 4
		shapes[3][0][0] = 0;
		shapes[3][1][0] = 0;
		shapes[3][2][0] = 1;

		shapes[3][0][1] = 1;
		shapes[3][1][1] = 1;
		shapes[3][2][1] = 1;

		shapes[3][0][2] = 0;
		shapes[3][1][2] = 0;
		shapes[3][2][2] = 0;
	}

}
