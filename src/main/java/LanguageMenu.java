/*
 * Shows a form with an exclusive choice between English and German, preselecting the current
 * language. Pressing Ok writes the choice into the shared Strings.languageIndex and returns to the
 * intro screen.
 */
import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;

public class LanguageMenu implements CommandListener {
  private Command backCommand;
  private Form form;
  /**
   * The order must match the two entries of every Strings array, since the selected index becomes
   * languageIndex directly.
   */
  private String[] languageNames = {"English", "Deutsch"};
  private ChoiceGroup languageChoice;
  private Metris game;
  private Display display;

public void buildForm() {
  // Labels are localized once here, so this form keeps the language that was active when it was
  // built.
  backCommand = new Command(Strings.localize(Strings.okLabel), Command.BACK, 1);
  form = new Form("");
  languageChoice = new ChoiceGroup(Strings.localize(Strings.languageLabel), ChoiceGroup.EXCLUSIVE, languageNames, null);
  form.append(languageChoice);
  form.addCommand(backCommand);
  form.setCommandListener(this);
  languageChoice.setSelectedIndex(Strings.languageIndex, true);
}

public LanguageMenu(Metris game) {
  this.game = game;
  display = Display.getDisplay(game);
  buildForm();
}

public void show() {
  display.setCurrent(form);
}

public void commandAction(Command c, Displayable s) {
  if (c.equals(backCommand)) {
    Strings.languageIndex = languageChoice.getSelectedIndex();
    game.showIntro();
  }
}
}
