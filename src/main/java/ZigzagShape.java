/**
 * Defines a piece with two 3×3 orientations of four filled cells each, coloured from Palette's
 * zigzag-shape fields; the first fills [2][0], [1][1], [2][1] and [1][2], and the second [0][1],
 * [1][1], [1][2] and [2][2]. update writes every cell, zeros included, so it must run after the
 * constructor sizes the array.
 */
public class ZigzagShape extends Piece {
    public ZigzagShape(Metris gameObj) {
        game = gameObj;
        int shapeNum = 2;
        int shapeWidth = 3;
        int shapeHeight = 3;
        shapes = new int[shapeNum][shapeWidth][shapeHeight];
        width = shapes[0].length;
        height = shapes[0][0].length;
        borderColour = Palette.zigzagShapeBorderColor;
        fillColour = Palette.zigzagShapeFillColor;
        update();
    }

    public void update() {
        shapes[0][0][0] = 0;
        shapes[0][1][0] = 0;
        shapes[0][2][0] = 1;
        shapes[0][0][1] = 0;
        shapes[0][1][1] = 1;
        shapes[0][2][1] = 1;
        shapes[0][0][2] = 0;
        shapes[0][1][2] = 1;
        shapes[0][2][2] = 0;

        shapes[1][0][0] = 0;
        shapes[1][1][0] = 0;
        shapes[1][2][0] = 0;
        shapes[1][0][1] = 1;
        shapes[1][1][1] = 1;
        shapes[1][2][1] = 0;
        shapes[1][0][2] = 0;
        shapes[1][1][2] = 1;
        shapes[1][2][2] = 1;
    }
}
