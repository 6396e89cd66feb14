/**
 * T-shaped piece with four rotations, each a 3 by 3 grid of 0s and 1s indexed
 * [rotation][column][row]; the constructor sizes the grids and sets the colours, and update fills
 * them.
 */
public class TPiece extends Piece {
  
  public TPiece(Metris game) {
    super();
    this.game = game;
    shapes = new int[4][3][3];
    // Both are 3 here: width counts the columns and height the rows of one rotation grid.
    width = shapes[0].length;
    height = shapes[0][0].length;
    borderColour = Palette.tPieceBorderColor;
    fillColour = Palette.tPieceFillColor;
    update();
  }
  
  public void update() {
    //////
    //Normal
    //////
    //0
    shapes[0][0][0] = 0;
    // Rotation 0 sets the middle cell of row 0 and all of row 1, so the stem points up and row 2
    // stays empty.
    shapes[0][1][0] = 1;
    shapes[0][2][0] = 0;
    
    shapes[0][0][1] = 1;
    shapes[0][1][1] = 1;
    shapes[0][2][1] = 1;
    
    shapes[0][0][2] = 0;
    shapes[0][1][2] = 0;
    shapes[0][2][2] = 0;
    
    
    //////
    //Right
    //////      
    shapes[1][0][0] = 0;
    // Rotations 1, 2 and 3 turn the stem right, down and left; each keeps the centre cell at
    // column 1, row 1.
    shapes[1][1][0] = 1;
    shapes[1][2][0] = 0;
    
    shapes[1][0][1] = 0;
    shapes[1][1][1] = 1;
    shapes[1][2][1] = 1;
    
    shapes[1][0][2] = 0;
    shapes[1][1][2] = 1;
    shapes[1][2][2] = 0;
    
    
    //////
    //Down
    //////
    shapes[2][0][0] = 0;
    shapes[2][1][0] = 0;
    shapes[2][2][0] = 0;
    
    shapes[2][0][1] = 1;
    shapes[2][1][1] = 1;
    shapes[2][2][1] = 1;
    
    shapes[2][0][2] = 0;
    shapes[2][1][2] = 1;
    shapes[2][2][2] = 0;
    
    
    //////
    //Left
    //////
    shapes[3][0][0] = 0;
    shapes[3][1][0] = 1;
    shapes[3][2][0] = 0;
    
    shapes[3][0][1] = 1;
    shapes[3][1][1] = 1;
    shapes[3][2][1] = 0;
    
    shapes[3][0][2] = 0;
    shapes[3][1][2] = 1;
    shapes[3][2][2] = 0;
  }
}
