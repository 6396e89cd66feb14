/*
 * Draws the title screen: title and version at the top, credit lines around the vertical middle
 * and a two-line prompt at the bottom. Any key press opens the game canvas, while the two commands
 * open the score table or the options menu. show must run for this screen to become current and to
 * receive its commands.
 */
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * Title screen. Any key starts a game; the commands lead to scores and options.
 */
public class MainMenu extends Canvas implements CommandListener {
  private Command scoresCommand, optionsCommand;
  private Font titleFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_LARGE);
  private Font subtitleFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);
  private Font creditFont = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN, Font.SIZE_SMALL); 
  private Metris game;
  private Display display;

  public void buildCommands() {
    // Removing the old commands first lets this run again after a language change without leaving
    // both versions attached; on the first call both fields are null, which removeCommand ignores.
    removeCommand(scoresCommand);
    removeCommand(optionsCommand);
    scoresCommand = new Command(Strings.localize(Strings.scoresTitle), Command.BACK, 1);
    optionsCommand = new Command(Strings.localize(Strings.optionsLabel), Command.OK, 1);
    addCommand(scoresCommand);
    addCommand(optionsCommand);
  }
  
public MainMenu(Metris game) {
  super();
  this.game = game;
  display = Display.getDisplay(game);
  
  buildCommands();
}

public void show() {
  display.setCurrent(this);
  setCommandListener(this);
  repaint();
}

public void paint(Graphics g) {
  BackgroundPainter.fillBackground(this, g, Palette.WHITE);
  
  //Draw the title
  g.setColor(Palette.BLACK);
  g.setFont(titleFont);
  g.drawString("Metris", getWidth()/2, 0, Graphics.HCENTER|Graphics.TOP);

  //Draw the version
  g.setColor(Palette.GRAY);
  g.setFont(subtitleFont);
  // Placed one title-font height down, so it sits directly under the title line.
  g.drawString(Strings.localize(Strings.versionNumber), getWidth()/2, titleFont.getHeight(), Graphics.HCENTER|Graphics.TOP);


  //Draw the credits
  g.setColor(Palette.BLACK);
  g.setFont(creditFont);
  // The first line ends just above the middle and the second starts at the middle, with the third
  // one credit-font line lower.
  g.drawString("sam.taylor"  , getWidth()/2, getHeight()/2, Graphics.HCENTER|Graphics.BOTTOM);
  g.drawString("@", getWidth()/2, getHeight()/2, Graphics.HCENTER|Graphics.TOP);
  g.drawString("mail.example", getWidth()/2, getHeight()/2+creditFont.getHeight(), Graphics.HCENTER|Graphics.TOP);

  //Draw the help label
  g.setColor(Palette.GRAY);
  // Anchored at the bottom two pixels plus one line above the final prompt line, so the two prompt
  // lines don't overlap.
  g.drawString(Strings.localize(Strings.pressAKey), getWidth()/2, getHeight()-2-creditFont.getHeight(), Graphics.HCENTER|Graphics.BOTTOM);
  g.drawString(Strings.localize(Strings.toPlay), getWidth()/2, getHeight()-1, Graphics.HCENTER|Graphics.BOTTOM);
}

public void commandAction(Command c, Displayable s) {
  if (c.equals(scoresCommand))
    game.highScoreCanvas.show();
  else if (c.equals(optionsCommand))
    game.optionsMenu.showCurrent();
}

public void keyPressed(int key) {
  game.gameCanvas.show();
}
}
