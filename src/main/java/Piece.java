/*
 * Holds a falling piece: shape grids indexed [shape][column][row], a board position in cells, a
 * border and fill colour, and a pending action string. performAction applies the pending action,
 * tests the result with fits against the board's cells array (indexed [column][row]), and undoes
 * the step if it does not fit. It returns true when the piece locks and always leaves the action
 * set to down. Subclasses supply shapes, width, height, colours and update. blockSize is shared by
 * every piece and sets the drawing scale in pixels.
 */
import javax.microedition.lcdui.Graphics;

public abstract class Piece {

	/**
	 * Static, so changing it through setBlockSize rescales every piece at once.
	 */
	private static int blockSize = 5; // Pixel area of block width/height

	public static final String ACTION_INITIAL = "initial";
	public static final String ACTION_DOWN = "down";
	public static final String ACTION_LEFT = "left";
	public static final String ACTION_RIGHT = "right";
	public static final String ACTION_ROTATE = "rotate";
	public static final String ACTION_DROP = "drop";

	public Metris game;
	public int[][][] shapes; // 3D array: shape id, colum, then row
	protected int width; // Width of the bounding box
	protected int height; // Height of the bounding box
	public int rotation; // Current shape rotation (alternate shape)
	public int shapeIndex; // Current shape you're using
	protected int borderColour;
	protected int fillColour;
	protected int column; // Current column, from left
	protected int row; // Current row, from top
	protected String action = ACTION_INITIAL;

	public Piece() {
		// Runs before any subclass has filled shapes. The row and column scans then return 0, and
		// computeOffset sets row to 0.
		reset();
	}

	public void reset() {
		column = 0;
		// Starts the piece in the orientation of its current shapeIndex.
		rotation = shapeIndex;
		action = ACTION_INITIAL;
		computeOffset();
	}

	public static void setBlockSize(int size) {
		// Sizes of zero or less are ignored. Accepted sizes are passed on to InfoPanel so its cell
		// size stays in step.
		if (size > 0) {
			blockSize = size;
			InfoPanel.updateCellSize();
		}
	}

	public static int getBlockSize() {
		return blockSize;
	}

	public abstract void update();

	public void drawCentered(Graphics graphics, int x, int y, int size) {

		int fcol = firstFilledColumn();
		int lcol = lastFilledColumn();
		int frow = firstFilledRow();
		int lrow = lastFilledRow();

		// Example: with blockSize 5, a box size of 20 and filled columns 1 to 2, totalW is 10. x
		// becomes x - 5 + 5, so the blocks land 5 to 15 pixels into the box.
		int totalW = (lcol - fcol + 1) * blockSize;
		int totalH = (lrow - frow + 1) * blockSize;

		drawShape(
			graphics,
			x  - fcol * blockSize + (size - totalW) / 2,
			y  - frow * blockSize + ((size - totalH) / 2));

	}

	private void drawShape(Graphics graphics, int x, int y) {
		for (short col = 0; col < shapes[shapeIndex].length; col++) {
			for (short row = 0; row < shapes[shapeIndex][col].length; row++) {
				if (shapes[shapeIndex][col][row] != 0) {
					graphics.setColor(borderColour);
					// drawRect covers blockSize + 1 pixels per side, so neighbouring blocks share
					// a border line. The fill is inset by one pixel inside it.
					graphics.drawRect(
						x + col * blockSize,
						y + row * blockSize,
						blockSize,
						blockSize);
					graphics.setColor(fillColour);
					graphics.fillRect(
						x + col * blockSize + 1,
						y + row * blockSize + 1,
						blockSize - 1,
						blockSize - 1);
				}
			}
		}
	}

	public boolean fits(Piece[][] cells) {

		for (short col = 0; col < width; col++) {
			for (short row = 0; row < height; row++) {

				if (shapes[rotation][col][row] == 1) {
					// The sides and the bottom are hard limits.
					if (column + col < 0 || column + col >= cells.length) {
						return false;
					}
					// Rows above the top edge (negative) are not checked, so a piece can start
					// partly above the board.
					if (this.row + row >= 0) {
						if (this.row + row >= cells[column + col].length) {
							return false;
						}
						if (cells[column + col][this.row + row] != null) {
							return false;
						}
					}
				}

			}
		}

		return true;

	}

	public boolean collides(Piece[][] pieces) {
		return !fits(pieces);
	}

	public boolean performAction(Piece[][] cells) {

		boolean locked = false;

		if (action.equals(ACTION_DOWN)) {

			moveDown();

			// If we have a collision, bring it back
			if (!fits(cells)) {
				// A downward step that does not fit is undone, and the piece is reported as
				// locked.
				moveUp();
				locked = true;
			}

		} else if (action.equals(ACTION_LEFT)) {

			moveLeft();

			if (!fits(cells)) {
				moveRight();
			}

		} else if (action.equals(ACTION_RIGHT)) {

			moveRight();

			if (!fits(cells)) {
				moveLeft();
			}

		} else if (action.equals(ACTION_ROTATE)) {

			rotateRight();

			if (!fits(cells)) {
				rotateLeft();
			}

		} else if (action.equals(ACTION_DROP)) {

			// Steps down until the first position that does not fit, then moveUp returns it to the
			// last position that did.
			while (fits(cells)) {
				moveDown();
			}
			moveUp();
			locked = true;

		}

		// Every call resets the action to down, so a move, rotate or drop applies once and the
		// next call drops the piece one row.
		setAction(ACTION_DOWN);

		return locked;

	}

	public void setColumn(int col) {
		this.column = col;
	}

	// Starts the piece above the top edge of the board
	public void computeOffset() {
		int first = firstFilledRow();
		int last = lastFilledRow();
		// Equal to -last, so the last filled row starts on row -1 and the piece sits just above
		// the board. For example, first 1 and last 2 give row -2. First 0 and last 2 give a span
		// over 1, so row becomes -1.
		row = last - last * 2;
		if (last - first > 1) {
			row++;
		}
	}

	public int firstFilledColumn() {
		int firstCol = -1;
		if (shapes == null)
			return 0;
		for (int col = 0; col < shapes[shapeIndex].length; col++) {
			for (int row = 0; row < shapes[shapeIndex][col].length; row++) {
				if (shapes[shapeIndex][col][row] == 1) {
					firstCol = col;
					break;
				}
			}
			if (firstCol != -1)
				break;
		}
		return (firstCol);
	}

	public int lastFilledColumn() {
		// Scans columns from the right. It returns -1 if no cell of the shape is filled.
		int lastCol = -1;
		if (shapes == null)
			return 0;
		for (int col = shapes[shapeIndex].length - 1; col >= 0; col--) {
			for (int row = 0; row < shapes[shapeIndex][col].length; row++) {
				if (shapes[shapeIndex][col][row] == 1) {
					lastCol = col;
					break;
				}
			}
			if (lastCol != -1)
				break;
		}
		return (lastCol);
	}

	public int firstFilledRow() {
		int firstRow = -1;
		if (shapes == null)
			return 0;
		for (int row = 0; row <= shapes[shapeIndex].length; row++) {
			for (int col = 0; col < shapes[shapeIndex][row].length; col++) {
				if (shapes[shapeIndex][col][row] == 1) {
					firstRow = row;
					break;
				}
			}
			if (firstRow != -1)
				break;
		}
		return (firstRow);
	}

	public int lastFilledRow() {
		int lastRow = -1;
		if (shapes == null)
			return 0;
		for (int row = shapes[shapeIndex].length - 1; row >= 0; row--) {
			for (int col = 0; col < shapes[shapeIndex][row].length; col++) {
				if (shapes[shapeIndex][col][row] == 1) {
					lastRow = row;
					break;
				}
			}
			if (lastRow != -1)
				break;
		}
		return (lastRow);
	}

	public void rotateRight() {
		rotation++;
		// Wraps around. For example, with four shapes, rotation 3 becomes 0.
		rotation %= shapes.length;
	}

	public void rotateLeft() {
		rotation--;
		if (rotation < 0) {
			// Turning left from 0 wraps to the last shape.
			rotation = shapes.length - 1;
		}
	}

	public void moveRight() {
		column++;
	}

	public void moveLeft() {
		column--;
	}

	public void moveDown() {
		row++;
	}

	public void moveUp() {
		row--;
	}

	public int getBorderColour() {
		return (borderColour);
	}

	public int getFillColour() {
		return (fillColour);
	}

	public String getAction() {
		return (action);
	}
	
	public void setAction(String action) {
		this.action = action;
	}

}
