/**
 * Builds a straight four-cell piece in a 5-by-5 box, with four grids, one per rotation, each
 * holding four cells set to 1. The constructor sizes the grids, takes its border and fill colors
 * from Palette, and fills the grids through update. Each grid places the line differently inside
 * the box, as traced in update.
 */
public class PieceSet5 extends Piece {

	public PieceSet5(Metris g) {
		game = g;

		shapes = new int[4][][];
		shapes[0] = new int[5][5];
		shapes[1] = new int[5][5];
		shapes[2] = new int[5][5];
		shapes[3] = new int[5][5];

		// The first index is x and the second is y; both lengths are 5 because every grid is
		// square.
		width = shapes[0].length;    // for easier access
		height = shapes[0][0].length;

		borderColour = Palette.pieceSet5BorderColor;
		fillColour = Palette.pieceSet5FillColor;

		update();
	}

	public void update() {
		// shape 1
		shapes[0][0][0] = 0;
		// Grid 0 is vertical: column 2, rows 1 to 4.
		shapes[0][1][0] = 0;
		shapes[0][2][0] = 0;
		shapes[0][3][0] = 0;
		shapes[0][4][0] = 0;

		shapes[0][0][1] = 0;
		shapes[0][1][1] = 0;
		shapes[0][2][1] = 1;
		shapes[0][3][1] = 0;
		shapes[0][4][1] = 0;

		shapes[0][0][2] = 0;
		shapes[0][1][2] = 0;
		shapes[0][2][2] = 1;
		shapes[0][3][2] = 0;
		shapes[0][4][2] = 0;

		shapes[0][0][3] = 0;
		shapes[0][1][3] = 0;
		shapes[0][2][3] = 1;
		shapes[0][3][3] = 0;
		shapes[0][4][3] = 0;

		shapes[0][0][4] = 0;
		shapes[0][1][4] = 0;
		shapes[0][2][4] = 1;
		shapes[0][3][4] = 0;
		shapes[0][4][4] = 0;

		// shape 2
		shapes[1][0][0] = 0;
		// Grid 1 is horizontal: row 2, columns 0 to 3.
		shapes[1][1][0] = 0;
		shapes[1][2][0] = 0;
		shapes[1][3][0] = 0;
		shapes[1][4][0] = 0;

		shapes[1][0][1] = 0;
		shapes[1][1][1] = 0;
		shapes[1][2][1] = 0;
		shapes[1][3][1] = 0;
		shapes[1][4][1] = 0;

		shapes[1][0][2] = 1;
		shapes[1][1][2] = 1;
		shapes[1][2][2] = 1;
		shapes[1][3][2] = 1;
		shapes[1][4][2] = 0;

		shapes[1][0][3] = 0;
		shapes[1][1][3] = 0;
		shapes[1][2][3] = 0;
		shapes[1][3][3] = 0;
		shapes[1][4][3] = 0;

		shapes[1][0][4] = 0;
		shapes[1][1][4] = 0;
		shapes[1][2][4] = 0;
		shapes[1][3][4] = 0;
		shapes[1][4][4] = 0;

		// shape 3
		shapes[2][0][0] = 0;
		// Grid 2 is vertical again but one row higher: column 2, rows 0 to 3.
		shapes[2][1][0] = 0;
		shapes[2][2][0] = 1;
		shapes[2][3][0] = 0;
		shapes[2][4][0] = 0;

		shapes[2][0][1] = 0;
		shapes[2][1][1] = 0;
		shapes[2][2][1] = 1;
		shapes[2][3][1] = 0;
		shapes[2][4][1] = 0;

		shapes[2][0][2] = 0;
		shapes[2][1][2] = 0;
		shapes[2][2][2] = 1;
		shapes[2][3][2] = 0;
		shapes[2][4][2] = 0;

		shapes[2][0][3] = 0;
		shapes[2][1][3] = 0;
		shapes[2][2][3] = 1;
		shapes[2][3][3] = 0;
		shapes[2][4][3] = 0;

		shapes[2][0][4] = 0;
		shapes[2][1][4] = 0;
		shapes[2][2][4] = 0;
		shapes[2][3][4] = 0;
		shapes[2][4][4] = 0;

		// shape 4
		shapes[3][0][0] = 0;
		// Grid 3 is row 2, columns 1 to 4, one column right of grid 1. Cell (2,2) is filled in all
		// four grids, so stepping through them turns the line around that cell.
		shapes[3][1][0] = 0;
		shapes[3][2][0] = 0;
		shapes[3][3][0] = 0;
		shapes[3][4][0] = 0;

		shapes[3][0][1] = 0;
		shapes[3][1][1] = 0;
		shapes[3][2][1] = 0;
		shapes[3][3][1] = 0;
		shapes[3][4][1] = 0;

		shapes[3][0][2] = 0;
		shapes[3][1][2] = 1;
		shapes[3][2][2] = 1;
		shapes[3][3][2] = 1;
		shapes[3][4][2] = 1;

		shapes[3][0][3] = 0;
		shapes[3][1][3] = 0;
		shapes[3][2][3] = 0;
		shapes[3][3][3] = 0;
		shapes[3][4][3] = 0;

		shapes[3][0][4] = 0;
		shapes[3][1][4] = 0;
		shapes[3][2][4] = 0;
		shapes[3][3][4] = 0;
		shapes[3][4][4] = 0;
	}
}
