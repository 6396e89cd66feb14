/** Localized UI strings; each array holds the English and the German text,
  * picked by languageIndex through Strings.localize(...).
*/

public class Strings {
  /**
   * Shared by every localize call: 0 selects the first (English) entry and 1 the second (German).
   * LanguageMenu writes it, and HighScores adds English ordinal suffixes only when it is 0.
   */
  public static int languageIndex = 0;
  
  /**
   * Returns the entry for the current language; an index beyond the array, such as 2, throws
   * ArrayIndexOutOfBoundsException, so each array must hold one entry per language in the same
   * order.
   */
  public static String localize(String[] strings) {
    return strings[languageIndex];
  }

  public static final String[] controlsSavedNotice = { "Controls not saved - using the default setting. Keys may be changed to best suit your device.",
                                                       "Tastenbelegung nicht gespeichert - Standardbelegung wird verwendet. Sie können die Tastenbelegung Ihrem Handy-Modell entsprechend ändern." };

  public static final String[] infoTitle = { "Info", "Info" };
  /**
   * The long and short attribute help texts give the same instruction; only the long one also
   * explains the 'FIRE' re-centring key.
   */
  public static final String[] attributeHelpLong = {"Select the attribute you wish to modify and use the direction keys to alter it's value. Press the 'FIRE' button to re-center the display.",
                                                    "Wählen Sie die Option, die Sie ändern möchten und ändern Sie die Werte jeweils mit den Steuerungstasten. Drücken Sie 'FEUER', um das Display wieder zu zentrieren."};

  public static final String[] attributeHelpShort = {"Select the attribute you wish to modify and use the direction keys to alter it's value.",
                                                     "Wählen Sie ein Option und ändern Sie ihren Wert mit den Richtungstasten."};

  /**
   * Identical in both languages; the main menu draws it under the title.
   */
  public static final String[] versionNumber = { "1.3.3", "1.3.3" };
  public static final String[] pressAKey = { "press a key", "Beliebige Taste" };
  public static final String[] toPlay = { "to play", "zum Starten" };
  public static final String[] gameOver = { "Game Over", "Game Over" };
  public static final String[] yourScore = { "Your score: ", "Ihre Punktzahl: " };
  public static final String[] nameLabel = { "Name:", "Name:" };
  /**
   * The English text reads as a suffix after a place, while the German one reads as a prefix
   * before it.
   */
  public static final String[] rankLabel = { " place!", "Rang: " };
  
  public static final String[] scoreTitle = { "Score", "Punktzahl" };
  public static final String[] scoresTitle = { "Scores", "Punkte" };
  public static final String[] topScoresTitle = { "Top Scores", "Bestenliste" };
  public static final String[] topTitle = { "Top", "Erster" };

  public static final String[] optionsLabel = { "Options", "Optionen" };
  /**
   * Identical in both languages; LanguageMenu uses it for its back command.
   */
  public static final String[] okLabel = { "Ok", "Ok" };
  public static final String[] pauseLabel = { "Pause", "Pause" };
  public static final String[] continueLabel = { "Continue", "Weiter" };
  public static final String[] quitLabel = { "Quit", "Beenden" };
  public static final String[] levelLabel = { "Level", "Level" };
  public static final String[] selectLabel = { "Select", "Wählen" };
  public static final String[] backLabel = { "Back", "Zurück" };

  public static final String[] controlsLabel = { "Controls", "Steuerung" };
  public static final String[] displayLabel = { "Display", "Anzeige" };
  public static final String[] gameLabel = { "Game", "Spiel" };
  public static final String[] languageLabel = { "Language", "Sprache" };

  public static final String[] changeLabel = { "Change", "Ändern" };
  public static final String[] viewLabel = { "View", "Ansicht" };
  public static final String[] sizeLabel = { "Size", "Größe" };
  public static final String[] colourLabel = { "Colour", "Farbe" };
  public static final String[] defaultLabel = { "Default", "Standard" };

  public static final String[] onLabel = { "On", "An" };
  public static final String[] offLabel = { "Off", "Aus" };
  public static final String[] resetLabel = { "Reset", "Zurücksetzen" };
  public static final String[] rotateLabel = { "Rotate", "Drehen" };
  public static final String[] leftLabel = { "Left", "Links" };
  public static final String[] rightLabel = { "Right", "Rechts" };
  public static final String[] downLabel = { "Down", "Unten" };
  public static final String[] dropLabel = { "Drop", "Fallenlassen" };
  public static final String[] errorTitle = { "ERROR", "FEHLER" };

  public static final String[] alreadyUsedMsg = { "already used", "bereits verwendet" };
  public static final String[] gridLabel = { "Grid", "Gitter" };
  /**
   * Its German text is the same as that of continueLabel.
   */
  public static final String[] nextLabel = { "Next", "Weiter" };
  /**
   * The field name keeps its spelling as written, and every reference uses it that way.
   */
  public static final String[] wierdMsg = { "Wierd!", "verrückt!" };
  public static final String[] oftenLabel = { "Often", "oft" };
  /**
   * Playfield treats weirdChoice index 1 as adding a row, 2 as removing blocks and 3 as both,
   * which matches the order of these four labels after the none entry.
   */
  public static final String[] noneLabel = { "None", "kein" };
  public static final String[] addLinesLabel = { "Add lines", "Zeilen hinzufügen" };
  public static final String[] removeBricksLabel = { "Remove bricks", "Steine entfernen" };
  public static final String[] bothLabel = { "Both", "beides" };

  public static final String[] backgroundLabel = { "Backgrnd", "Hintergrund" };
  public static final String[] boardLabel = { "Board", "Spielfeld" };
  public static final String[] borderLabel = { "Border", "Rand" };
  /**
   * Each of these labels names a pair of values; the German size label writes B/H for width and
   * height.
   */
  public static final String[] boardXYLabel = { "Board XY", "Feld XY" };
  public static final String[] boardWHLabel = { "Board WH", "Feld B/H" };
  public static final String[] brickSizeLabel = { "Brick Size", "SteinBH" };
  public static final String[] panelXYLabel = { "Panel XY", "Displ XY" };
}
