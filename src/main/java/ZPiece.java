/**
 * Two-rotation zigzag piece on 3 by 3 grids indexed [rotation][column][row], coloured from the
 * z-piece palette entries and filled by update.
 */
public class ZPiece extends Piece {
  
  public ZPiece(Metris game) {
    super();
    this.game = game;
    shapes = new int[2][3][3];
    width = shapes[0].length;
    height = shapes[0][0].length;
    borderColour = Palette.zPieceBorderColor;
    fillColour = Palette.zPieceFillColor;
    update();
  }
  
  public void update() {
    //////
    //Normal
    //////
    //0
    shapes[0][0][0] = 0;
    // Rotation 0 covers column 1 rows 0 to 1 and column 2 rows 1 to 2; rotation 1 covers row 1
    // columns 1 to 2 and row 2 columns 0 to 1.
    shapes[0][1][0] = 1;
    shapes[0][2][0] = 0;
    
    shapes[0][0][1] = 0;
    shapes[0][1][1] = 1;
    shapes[0][2][1] = 1;
    
    shapes[0][0][2] = 0;
    shapes[0][1][2] = 0;
    shapes[0][2][2] = 1;
    
    
    //////
    //left
    //////      
    shapes[1][0][0] = 0;
    shapes[1][1][0] = 0;
    shapes[1][2][0] = 0;
    
    shapes[1][0][1] = 0;
    shapes[1][1][1] = 1;
    shapes[1][2][1] = 1;
    
    shapes[1][0][2] = 1;
    shapes[1][1][2] = 1;
    shapes[1][2][2] = 0;
  }
}
