/*
 * Keeps the board as a grid of Piece references indexed [column][row], with row 0 at the top and
 * null for an empty cell, plus a copy of what was last painted. lockPiece drives each step: it
 * lifts the current piece out, applies its action and puts it back; on landing it scores, clears
 * full rows, applies difficulty rows and spawns the next piece, ending the game on a collision.
 * Board size and origin are static, so every Playfield shares them.
 */
import javax.microedition.lcdui.Graphics;

public class Playfield {
  public static final int   defaultWidth  = 10;
  public static final int   defaultHeight = 19;

  private static int        originX       = 0;
  private static int        originY       = 0;
  
  private static int        width         = defaultWidth;
  private static int        height        = defaultHeight;

  public Piece              currentPiece;
  public Piece              nextPiece;
  /**
   * One instance per shape, reused for every spawn; cells store references to these shared
   * objects, so a filled cell takes its colours from the piece type that filled it.
   */
  private Piece[]           pieces;
  private RandomGenerator   random;
  private Metris            game;
  
  /**
   * What the screen last showed; paintDirtyCells compares it with cells by reference to find the
   * cells to redraw.
   */
  private Piece[][]         drawnCells;
  private Piece[][]         cells;
  
public Playfield(Metris game) {
  super();
  this.game = game;
  
  pieces = new Piece[7];
  pieces[0] = new SquareShape(game);
  pieces[1] = new TPiece(game);
  pieces[2] = new ShapeSet(game);
  pieces[3] = new PieceSet3(game);
  pieces[4] = new ZPiece(game);
  pieces[5] = new ZigzagShape(game);
  pieces[6] = new PieceSet5(game);
  
  random = new RandomGenerator();
  
  allocateGrids();
  spawnPieces();
}

/**
 * Fills every cell from row height/2 to the bottom with random shapes and no holes; at the default
 * height of 19 that is rows 9 to 18. Clearing drawnCells makes the next dirty paint redraw them.
 */
public void fillBottomHalf() {
  for (short i = 0; i < width; i++) {
    for (short j = (short)(height/2); j < height; j++) {
      drawnCells[i][j] = null;
      cells[i][j] = pieces[random.nextRandom(0, pieces.length)];
    }
  }
}

public void allocateGrids() {
  drawnCells = new Piece[width][height];
  cells = new Piece[width][height];
  clearCells();
}

public void setOriginX(int xOrigin) {
  originX = xOrigin;
}

public int getOriginX() {
  return originX;
}
public void setOriginY(int yOrigin) {
  originY = yOrigin;
}

public int getOriginY() {
  return originY;
}

/**
 * Values of zero or less are ignored; any accepted size empties the board because the grids are
 * reallocated.
 */
public void setWidth(int boardWidth) {
  if (boardWidth > 0) {
    width = boardWidth;
    allocateGrids();
  }
}

public int getWidth() {
  return width;
}

public void setHeight(int boardHeight) {
  if (boardHeight > 0) {
    height = boardHeight;
    allocateGrids();
  }
}

public int getHeight() {
  return height;
}


/*------------------------------------------------------------ 
 * database manipulation methods
 *------------------------------------------------------------*/
  
public void placePiece() {
  //Inject the Shape into the game database.
  short i, j;
  // Writes a reference to the current piece into each cell set in its current rotation; rows above
  // the board (row+j below zero) are skipped so a piece can sit partly above the top.
  for (i = 0; i < currentPiece.width; i++)
    for (j = 0; j < currentPiece.height; j++)
      if ((currentPiece.row+j >= 0) && (currentPiece.shapes[currentPiece.rotation][i][j] == 1))
          cells[currentPiece.column+i][currentPiece.row+j] = currentPiece;
}

/**
 * Must run with the same position and rotation as the matching placePiece, or it clears the wrong
 * cells.
 */
private void removePiece() {
  //Remove the Shape from the game database.
  short i, j;
  for (i = 0; i < currentPiece.width; i++)
    for (j = 0; j < currentPiece.height; j++)
      if ((currentPiece.row+j >=0) && (currentPiece.shapes[currentPiece.rotation][i][j] == 1))
        cells[currentPiece.column+i][currentPiece.row+j] = null;
}




/*------------------------------------------------------------ 
 * rendering functions
 *------------------------------------------------------------*/
	
public void paint(Graphics g) {
  paintBorder(g);
  paintCells(g);
}

public void paintBorder(Graphics g) {
  g.setColor(Palette.boardColor);
  // The fill starts one pixel left of originX and is two pixels wider than the cells; with 10
  // columns of 8-pixel blocks it is 82 pixels wide.
  g.fillRect(originX-1, originY, (width*Piece.getBlockSize())+2, (height*Piece.getBlockSize())+1);
  g.setColor(Palette.boardBorderColor);
  g.drawRect(originX-1, originY, (width*Piece.getBlockSize())+1, (height*Piece.getBlockSize()));
}

public synchronized void paintDirtyCells(Graphics g) {
  for (short i = 0; i < width; i++)
    for (short j = 0; j < height; j++)
      if (drawnCells[i][j] != cells[i][j])
        paintCell(g, originX+(i*Piece.getBlockSize()), originY+(j*Piece.getBlockSize()), cells[i][j]);
  copyCells(drawnCells, cells);
}

public synchronized void paintCells(Graphics g) {
  for (short i = 0; i < width; i++)
    for (short j = 0; j < height; j++)
        paintCell(g, originX+(i*Piece.getBlockSize()), originY+(j*Piece.getBlockSize()), cells[i][j]);
  copyCells(drawnCells, cells);
}

/**
 * Empty cells get a gridColor outline, unless grid index is 0 and state is not STATE_SCORE; then
 * the outline matches the fill and the grid is hidden.
 */
public void paintCell(Graphics g, int x, int y, Piece cell) {
  int borderColour = Palette.gridColor, fillColour = Palette.boardColor;
  
  //Calculate GUI colours
  if (cell != null) {
    borderColour = cell.getBorderColour();
    fillColour = cell.getFillColour();
  } 
  else if ((game.optionsMenu.getGridIndex() == 0) && (game.gameCanvas.state != GameCanvas.STATE_SCORE))
    borderColour = fillColour = Palette.boardColor;
  
  g.setColor(borderColour);
  // The fill covers x+1 to x+size-1, overlapping the outline's right and bottom edges, so the
  // border colour shows only on the top and left edges.
  g.drawRect(x, y, Piece.getBlockSize()-1, Piece.getBlockSize()-1);
  g.setColor(fillColour);
  g.fillRect(x+1, y+1, Piece.getBlockSize()-1, Piece.getBlockSize()-1);
}


/*------------------------------------------------------------ 
 * Playfield methods
 *------------------------------------------------------------*/

public void clearCells() {
  //Clear the game database
  for (short i = 0; i < width; i++)
    for (short j = 0; j < height; j++) {
      drawnCells[i][j] = null;
      cells[i][j] = null;
    }
}

public void copyCells(Piece[][] to, Piece[][] from) {
  for (short i = 0; i < width; i++)
    for (short j = 0; j < height; j++)
      to[i][j] = from[i][j];
}

public void lockByUser() {
  //Apply the user's action to the current piece.
  lockPiece("user");
}

/**
 * Synchronized with the paint methods so a paint never sees the piece lifted out mid-move.
 * "system" forces a downward step; any other type keeps whatever action the piece already holds.
 */
public synchronized void lockPiece(String type) {
  //Move the current piece and lock it if it has landed
  removePiece();
  if (type.equals("system"))
    currentPiece.setAction(Piece.ACTION_DOWN);
  // The piece was removed first, so the cells passed to performAction hold only the other blocks.
  boolean landed = currentPiece.performAction(cells);
  placePiece();
  if (landed) {
    // A landed piece scores 1; each cleared row adds 10 in clearFullRows.
    game.gameCanvas.addScore(1);
    clearFullRows();
    applyDifficultyRows();
    spawnPieces();
    
    if (currentPiece.collides(cells)) {
      // game over
      game.gameCanvas.state = GameCanvas.STATE_OVER;
      game.scoreForm.show();
    }
    else // place the new piece
      placePiece();
  }
}

public void clearFullRows() {
  // Process all rows and clear full ones (if any)
  for(int y=0;y<height;y++) {
    boolean full=true;
    for( int x=0;x<width;x++ ) {
      if( cells[x][y]==null ) {    // if we find blank just mark row not full
        full=false;
        break;
      }
    }
    if(full) {
      game.gameCanvas.addScore(10);
      for(int xx=0;xx<width;xx++) {
        for(int k=y;k>0;k--) { // k>0 not >=0 as 0 has no lines above it!
          cells[xx][k]=cells[xx][k-1];
        }
        cells[xx][0]=null;
      }
    }
  }
}

public void applyDifficultyRows() {
  // Acts only once timeLeft has run out; weirdChoice index 1 adds a row, 2 removes blocks, 3 does
  // both and any other index does nothing, but the timer restarts in every case.
  if (game.gameCanvas.timeLeft <= 0) {
    if (game.optionsMenu.weirdChoice.getSelectedIndex() == 1)
      addRandomRow();
    else if (game.optionsMenu.weirdChoice.getSelectedIndex() == 2)
      scatterRandomBlocks();
    else if (game.optionsMenu.weirdChoice.getSelectedIndex() == 3) {
      addRandomRow();
      scatterRandomBlocks();
    }
    // restart the countdown
    game.gameCanvas.timeLeft = GameCanvas.START_TIME;
  }
}

public void addRandomRow() {
  //Copy every row one position up
  for (int y = 0; y < height-1; y++)
    for (int x = 0; x < width; x++) {
      cells[x][y] = cells[x][y+1];
    }     
  
  //Add a new row at the bottom
  for (int x = 0; x < width; x++) {
    //Pick a random shape
    int i = random.nextRandom(0, pieces.length);
    cells[x][height-1] = pieces[i];
  }
  
  //Punch holes in the new row
  for(int i = 0; i < 3; i++)
    cells[random.nextRandom(0, width)][height-1] = null;
}

public void scatterRandomBlocks() {
  // Repeated positions and already-empty cells mean fewer than eight blocks may disappear.
  for (int n = 0; n < 8; n++) {
    int x = random.nextRandom(0, width);
    int y = random.nextRandom(0, height);
    cells[x][y] = null;
  }
}


public void spawnPieces() {
  // The first call fills both slots; later calls promote the waiting piece and pick a new one.
  // Since pieces holds one object per shape, current and next can be the same object.
  if (nextPiece == null) {
    this.nextPiece = pieces[random.nextRandom(0, pieces.length)];
    nextPiece.shapeIndex = nextPiece.rotation;
    this.currentPiece = pieces[random.nextRandom(0, pieces.length)];
  }
  
  else {
    this.currentPiece = nextPiece;
    this.nextPiece = pieces[random.nextRandom(0, pieces.length)];
    nextPiece.shapeIndex = nextPiece.rotation;
  }
  
  currentPiece.reset();
  // The piece's left column starts at width/2-2, which is column 3 on the default 10-wide board.
  currentPiece.setColumn(width/2-2);
}
}
