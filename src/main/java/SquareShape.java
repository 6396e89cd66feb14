/**
 * Defines a piece with one 2×2 orientation, all four cells filled, coloured from Palette's
 * square-shape fields; the constructor sizes the array before update fills it, so width and height
 * both come out as 2.
 */
public class SquareShape extends Piece {
    public SquareShape(Metris gameObj) {
        game = gameObj;
        int shapeNum = 1;
        int shapeWidth = 2;
        int shapeHeight = 2;
        shapes = new int[shapeNum][shapeWidth][shapeHeight];
        width = shapes[0].length;
        height = shapes[0][0].length;
        borderColour = Palette.squareShapeBorderColor;
        fillColour = Palette.squareShapeFillColor;
        update();
    }

    public void update() {
        shapes[0][0][0] = 1;
        shapes[0][1][0] = 1;
        shapes[0][0][1] = 1;
        shapes[0][1][1] = 1;
    }
}
