/*
 * Stores the five control key codes for rotate, left, right, drop and down, starting from the
 * default set, and turns a code into a display label. It extends Canvas only to reach the key-name
 * and key-code lookups; paint draws nothing.
 */
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

public class KeyBindings extends Canvas {
  private int rotateKey, leftKey, rightKey, dropKey, downKey;


public KeyBindings() {
  super();
  useDefaultKeys();
}

public void paint(Graphics g) {
  
}

public void useDefaultKeys() {
  // raw device key codes
  rotateKey = -1;
  leftKey = -3;
  rightKey = -4;
  dropKey = -10;
  downKey = -2;
}

public void useAlternateKeys() {
  rotateKey = KEY_NUM2;
  leftKey = KEY_NUM4;
  rightKey = KEY_NUM6;
  dropKey = KEY_NUM5;
  downKey = KEY_NUM8;
}

public void setRotateKey(int code) {
  rotateKey = code;
}

public int getRotateKey() {
  return rotateKey;
}

public void setLeftKey(int code) {
  leftKey = code;
}

public int getLeftKey() {
  return leftKey;
}

public void setRightKey(int code) {
  rightKey = code;
}

public int getRightKey() {
  return rightKey;
}

public void setDropKey(int code) {
  dropKey = code;
}

public int getDropKey() {
  return dropKey;
}

public void setDownKey(int code) {
  downKey = code;
}

public int getDownKey() {
  return downKey;
}


/**
 * Tries key as a key code first; if getKeyName rejects it, treats key as a game action and names
 * the code mapped to that action. Labels begin with a space, and " ?" remains when both lookups
 * fail.
 */
public String keyLabel(int key) {
  String keyLabel = " ?";
  try {
    try {
      keyLabel = " "+getKeyName(key);
    } catch (Exception e) {
      keyLabel = " "+getKeyName(getKeyCode(key));
    }
  }
  catch (Exception e) {}
  return keyLabel;
}
}
