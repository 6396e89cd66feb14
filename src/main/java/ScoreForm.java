/*
 * Shows the end-of-game form with the final score, and a rank line and name field if the score is
 * strictly above the lowest high score. show builds a new Form each time and picks the matching
 * command. commandAction then inserts the score under the entered name whenever a name field
 * exists, and returns to the main menu.
 */
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.TextField;

public class ScoreForm implements CommandListener {
    private Command okCommand;
    private Command saveCommand;
    private Metris game;
    private Display display;
    private Form form;
    private TextField nameField;

    /**
     * Both commands carry the OK label and differ only in type; commandAction matches by label, so
     * either one closes the form.
     */
    public void buildCommands() {
        okCommand = new Command(Strings.localize(Strings.okLabel),
                Command.ITEM, 1);
        saveCommand = new Command(Strings.localize(Strings.okLabel),
                Command.BACK, 1);
    }

    public ScoreForm(Metris gameObj) {
        game = gameObj;
        display = Display.getDisplay(game);

        buildCommands();
    }

    public void show() {
        form = new Form(Strings.localize(Strings.gameOver));

        form.append(Strings.localize(Strings.yourScore)
                + game.gameCanvas.score + "\n");

        // A score equal to the lowest one does not qualify.
        if (game.gameCanvas.score > game.highScores.getLowestScore()) {
            // word order of rank and label depends on the language
            if (Strings.languageIndex == 0) {
                form.append(game.highScores.getPlaceOrdinal(game.gameCanvas.score)
                        + Strings.localize(Strings.rankLabel));
            } else {
                form.append(Strings.localize(Strings.rankLabel)
                        + game.highScores.getPlaceOrdinal(game.gameCanvas.score));
            }
            // Holds up to 16 characters of any kind.
            nameField = new TextField(Strings.localize(Strings.nameLabel), "",
                    16, TextField.ANY);

            form.append(nameField);

            form.addCommand(saveCommand);
        } else {
            // Clearing a field left from an earlier game keeps commandAction from inserting a
            // score that did not qualify.
            nameField = null;
            form.addCommand(okCommand);
        }

        form.setCommandListener(this);
        display.setCurrent(form);
    }

    public void commandAction(Command c, Displayable d) {
        if (c.getLabel().equals(Strings.localize(Strings.okLabel))) {
            if (nameField != null) {
                game.highScores.insertScore(nameField.getString(),
                        game.gameCanvas.score);
            }
            game.mainMenu.show();
        }
    }
}
