/*
 * Draws the side panel: level, a framed preview of the next piece, score and top score, stacked
 * and centred on centerX. Each part caches the value it last drew and redraws only when that value
 * changes, clearing its strip with the background colour first, so paintAll is cheap after every
 * game step. refresh clears the caches to force a full redraw, and position and cell size are
 * static, so all instances share them.
 */
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public class InfoPanel {
    /**
     * 31 is what updateCellSize gives for a block size of 5.
     */
    private static int centerX = 62;
    private static int topY = 0;
    private static int cellSize = 31;

    private Font font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN,
            Font.SIZE_SMALL);

    /**
     * Values last drawn; the paint methods compare against them to skip unchanged parts.
     */
    private int shownLevel;
    private String shownTopScore;
    private int shownScore;
    private Piece lastShape;
    private int lastShapeIndex;

    private Metris game;

    public InfoPanel(Metris gameObj) {
        game = gameObj;
        reset();
    }

    public void reset() {
        shownLevel = -1;
        lastShape = null;
        lastShapeIndex = -1;
        shownScore = -1;
        shownTopScore = "";
    }

    /**
     * Negative positions are ignored, so the panel's centre and top stay at 0 or more.
     */
    public void setCenterX(int newCenterX) {
        if (newCenterX >= 0) {
            centerX = newCenterX;
        }
    }

    public int getCenterX() {
        return centerX;
    }

    public void setTopY(int newTopY) {
        if (newTopY >= 0) {
            topY = newTopY;
        }
    }

    public int getTopY() {
        return topY;
    }

    /**
     * Room for five blocks plus 6 pixels, of which paintNext's frame takes 2 on each side: block
     * size 5 gives 5*5 + 6 = 31.
     */
    public static void updateCellSize() {
        cellSize = (Piece.getBlockSize() * 5) + 6;
    }

    public int getCellSize() {
        return cellSize;
    }

    /**
     * Wide enough for the top-score line with a four-digit score, or for the preview box if that
     * is wider.
     */
    public int getPreferredWidth() {
        int preferred = font.stringWidth(Strings.localize(Strings.topTitle)
                + ": 8888");
        return (preferred > cellSize) ? preferred : cellSize;
    }

    /**
     * Four font rows (level, score title, score value, top score), plus the preview box and the
     * 1-pixel gap on each side of it.
     */
    public int getPreferredHeight() {
        return font.getHeight() * 4 + 1 + cellSize + 1;
    }

    /**
     * Full-screen repaints have just covered the panel with background, so the caches are cleared
     * first to make each part redraw.
     */
    public void refresh(Graphics g) {
        reset();
        paintAll(g);
    }

    public void paintAll(Graphics g) {
        paintLevel(g);

        paintNext(g);
        paintScore(g);

        paintStatus(g);
    }

    private void paintLevel(Graphics g) {
        if (game.gameCanvas.level != this.shownLevel) {
            String label = Strings.localize(Strings.levelLabel) + ": "
                    + game.gameCanvas.level;
            int startX = centerX - font.stringWidth(label) / 2;
            g.setColor(Palette.backgroundColor);
            g.fillRect(startX, topY, font.stringWidth(label), font.getHeight());

            g.setColor(Palette.levelColor);
            g.setFont(font);
            g.drawString(label, centerX, topY, Graphics.TOP | Graphics.HCENTER);

            shownLevel = game.gameCanvas.level;
        }
    }

    private void paintNext(Graphics g) {
        // Compared both by reference and by shapeIndex, so a new piece object or a rotation of the
        // same one causes a redraw.
        if ((game.playfield.nextPiece != this.lastShape)
                || (game.playfield.nextPiece.shapeIndex != this.lastShapeIndex)) {
            int startX = centerX - cellSize / 2;
            int startY = topY + font.getHeight() + 1;

            // framed box for the next-piece preview
            g.setColor(Palette.CHARCOAL);
            g.fillRect(startX, startY, cellSize, cellSize);
            g.setColor(Palette.OLIVE_GRAY);
            g.fillRect(startX + 1, startY + 1, cellSize - 2, cellSize - 2);
            g.setColor(Palette.PALE_YELLOW);
            g.fillRect(startX + 2, startY + 2, cellSize - 4, cellSize - 4);

            // The piece is drawn only when the options menu's next index is 1 or a settings screen
            // has set STATE_SCORE; otherwise the empty frame stays.
            if ((game.optionsMenu.getNextIndex() == 1)
                    || (game.gameCanvas.state == GameCanvas.STATE_SCORE)) {
                game.playfield.nextPiece.drawCentered(g, startX + 2, startY + 2,
                        cellSize - 4);
            }

            lastShape = game.playfield.nextPiece;
            lastShapeIndex = game.playfield.nextPiece.shapeIndex;
        }
    }

    private void paintScore(Graphics g) {
        if (game.gameCanvas.score != shownScore) {
            // The score block starts below the preview box; only the value row, as wide as "8888",
            // is cleared before the title and value are drawn again.
            int startY = topY + font.getHeight() + 1 + cellSize + 1;
            int startX = centerX - font.stringWidth("8888") / 2;

            g.setColor(Palette.backgroundColor);
            g.fillRect(startX, startY + font.getHeight(),
                    font.stringWidth("8888"), font.getHeight());

            g.setColor(Palette.scoreColor);
            g.setFont(font);
            g.drawString(Strings.localize(Strings.scoreTitle), centerX, startY,
                    Graphics.TOP | Graphics.HCENTER);
            g.drawString(String.valueOf(game.gameCanvas.score), centerX,
                    startY + font.getHeight(), Graphics.TOP | Graphics.HCENTER);

            shownScore = game.gameCanvas.score;
        }
    }

    private void paintStatus(Graphics g) {
        if (!game.highScores.getTopScore().equals(shownTopScore)) {
            String text = Strings.localize(Strings.topTitle) + ": "
                    + game.highScores.getTopScore();

            // The top-score row sits below the level row and the two score rows, hence three font
            // heights.
            int startY = topY + font.getHeight() * 3 + 1 + cellSize + 1;
            // The strip behind the new text is cleared first, as paintLevel does.
            g.setColor(Palette.backgroundColor);
            g.fillRect(centerX - font.stringWidth(text) / 2, startY,
                    font.stringWidth(text), font.getHeight());

            g.setColor(Palette.topScoreColor);
            g.setFont(font);

            g.drawString(text, centerX, startY, Graphics.TOP | Graphics.HCENTER);

            shownTopScore = game.highScores.getTopScore();
        }
    }
}
