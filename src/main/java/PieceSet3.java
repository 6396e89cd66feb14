/**
 * Defines a piece as four 3-by-3 grids, one per rotation, each with four cells set to 1. The
 * constructor sizes the grids, takes its border and fill colors from Palette, and then fills the
 * grids through update.
 */
public class PieceSet3 extends Piece {

	public PieceSet3(Metris g){
		game = g;

		shapes = new int[4][][];
		shapes[0] = new int[3][3];
		shapes[1] = new int[3][3];
		shapes[2] = new int[3][3];
		shapes[3] = new int[3][3];

		// The first index is x and the second is y, so width counts columns and height counts
		// rows; both are 3 here.
		width = shapes[0].length;    // for easier access
		height = shapes[0][0].length;

		borderColour = Palette.pieceSet3BorderColor;
		fillColour   = Palette.pieceSet3FillColor;

		update();
	}

	public void update() {
		// Grid 0 marks column 1 in rows 0 to 2 plus cell (0,2). Grids 1 to 3 hold the same
		// four-cell shape in its other orientations.
		shapes[0][0][0] = 0;
		shapes[0][1][0] = 1;
		shapes[0][2][0] = 0;

		shapes[0][0][1] = 0;
		shapes[0][1][1] = 1;
		shapes[0][2][1] = 0;

		shapes[0][0][2] = 1;
		shapes[0][1][2] = 1;
		shapes[0][2][2] = 0;

		shapes[1][0][0] = 1;
		shapes[1][1][0] = 0;
		shapes[1][2][0] = 0;

		shapes[1][0][1] = 1;
		shapes[1][1][1] = 1;
		shapes[1][2][1] = 1;

		shapes[1][0][2] = 0;
		shapes[1][1][2] = 0;
		shapes[1][2][2] = 0;

		shapes[2][0][0] = 0;
		shapes[2][1][0] = 1;
		shapes[2][2][0] = 1;

		shapes[2][0][1] = 0;
		shapes[2][1][1] = 1;
		shapes[2][2][1] = 0;

		shapes[2][0][2] = 0;
		shapes[2][1][2] = 1;
		shapes[2][2][2] = 0;

		shapes[3][0][0] = 0;
		shapes[3][1][0] = 0;
		shapes[3][2][0] = 0;

		shapes[3][0][1] = 1;
		shapes[3][1][1] = 1;
		shapes[3][2][1] = 1;

		shapes[3][0][2] = 0;
		shapes[3][1][2] = 0;
		shapes[3][2][2] = 1;
	}
}
