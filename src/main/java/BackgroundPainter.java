/*
 * Paints the whole canvas in one colour by filling a rectangle of the canvas size, and leaves that
 * colour set on the graphics.
 */
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

public class BackgroundPainter {

	public static void fillBackground(
		Canvas canvas,
		Graphics graphics,
		int bgColour) {
		graphics.setColor(bgColour);
		graphics.fillRect(0, 0, canvas.getWidth(), canvas.getHeight());
	}

}
