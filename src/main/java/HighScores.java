/**
 * Name/score string pairs, best first; insertScore keeps scores descending.
 */
public class HighScores {
  private static final  short NAME_LENGTH   = 16;
  private static final  short SCORE_LENGTH  = 5;
  private String[][] entries;
  private static short entryCount;
  private Metris game;

public HighScores(Metris game) {
  this.game = game;
  // entryCount is static, so the last constructed table sets it for all.
  entryCount = (short)game.highScoreCanvas.getVisibleRows();
  
  entries = new String[entryCount][2];
}

public int size() {
  return entries.length;
}

public String getName(int index) {
  //Get the name of this entry
  if (index >= 0 && index < size())
    return entries[index][0];
  return null;
}

public void setName(int index, String name) {
  if (index >= 0 && index < size())
    entries[index][0] = name;
}

public String getScore(int index) {
  //Get the score for this entry
  if (index >= 0 && index < size())
    return entries[index][1];
  return null;
}

public void setScore(int index, String score) {
  if (index >= 0 && index < size())
    entries[index][1] = score;
}

/**
 * Needs at least one entry. A null or blank top score reads as "0".
 */
public String getTopScore() {
  String topValue = "0";
  if (entries[0][1] != null)
    topValue = entries[0][1].trim();
  if (topValue.equals(""))
    topValue = "0";
  return topValue;
}

public int getLowestScore() {
  // Returns the lowest score in table or 0 if there isn't one
  int lowest = 0;
  try {
    // A null or unparsable last score counts as 0.
    lowest = Integer.parseInt(getScore(this.size()-1));
  }
  catch (Exception e) {
    lowest = 0;
  }
  return lowest;
}

/**
 * 21 bytes per entry; 10 entries give 210 bytes.
 */
private int recordLength() {
  return this.size() * (NAME_LENGTH + SCORE_LENGTH);
}

/**
 * Fixed layout of 16 name bytes then 5 score bytes. A short array stops loading at the exception
 * and leaves later entries unchanged. Names are not trimmed, scores are.
 */
public void load(byte[] store) {
  //Load the highscores in the form "aaaaaaaaaaaaaaaabbbbb".
  //parms:  a: character,  b: digit

  short i, j;
  short index = 0;
  byte[] name  = new byte[NAME_LENGTH];
  byte[] score = new byte[SCORE_LENGTH];

  try {
    //Read each entry
    for (i = 0; i < this.size(); i++) {
      //Get the name
      for (j = 0; j < NAME_LENGTH; j++)
        name[j] = store[index++];
    
      //Get the score
      for (j = 0; j < SCORE_LENGTH; j++)
        score[j] = store[index++];

      //Store the entry
      setName(i, new String(name, 0, name.length));
      setScore(i, new String(score, 0, score.length).trim());
    }//for
  }//try
  catch (Exception e) {}
}

public byte[] serialize() {
  //Serialize the highscore to a byte array
  byte[] result = new byte[recordLength()];
  byte[] name, score;

  short i, j;
  short index = 0;
  for (i = 0; i < this.size(); i++) {
    //Get the values in byte form
    try {
      name  = getName(i).getBytes();
      score = getScore(i).getBytes();
    } catch (Exception e) {
      name = score = null;
    }
    
    //Store the values
    for (j = 0; j < NAME_LENGTH; j++) {
      // Values are cut at 16 or 5 bytes, not characters, and padded with spaces. A null entry is
      // written as blanks.
      if (name != null && j < name.length)
        result[index++] = name[j];
      else
        result[index++] = (byte)' ';
    }

    for (j = 0; j < SCORE_LENGTH; j++)
      if (score != null && j < score.length)
        result[index++] = score[j];
      else
        result[index++] = (byte)' ';
  }
  return result;
}

/**
 * Takes the first slot holding a lower score; blank scores count as 0 and ties go below. Returns
 * false if no slot is beaten.
 */
public boolean insertScore(String name, int score) {
  //Attempt to insert a score in the highscores, if it's good enough
  int lowscore = 0;
  for (short i = 0; i < this.size(); i++) {
    try {
      lowscore = Integer.parseInt(this.getScore(i));
    } catch (Exception e) {
      lowscore = 0;
    }
    if (score > lowscore) {
      this.shiftAndInsert(i, name, score);
      return true;
    }
  }
  return false;
}

private void shiftAndInsert(int index, String name, int score)
{
  //Insert the new value
  for (int i = this.size()-1; i > index; i--) {
    this.setName(i, this.getName(i-1));
    this.setScore(i, this.getScore(i-1));
  }
  this.setName(index, name);
  this.setScore(index, "" + score);
}

/**
 * Same search as insertScore, so the rank matches where the score would go. Returns "" when no
 * place is beaten. Suffixes are added only for language 0.
 */
public String getPlaceOrdinal(int score) {
  int value;
  String place = "";  // Ordinal place
  short i;
  for (i = 0; i < this.size(); i++) {
    try {
      value = Integer.parseInt(this.getScore(i));
    } catch (Exception e) {
      value = 0;
    }
    if (score > value)
      break;
  }

  if (i >= this.size())  // We do not do low score
    place = "";
  else
  {
    place += i+1;
    // 10,11,12  must get 'th'
    if (Strings.languageIndex == 0)
      switch (i+1) {
      case 1:
        place += "st"; break;
      case 2:
        place += "nd"; break;
      case 3:
        place += "rd"; break;
      default:
        place += "th"; break;
    }
  }
  return place;
}// getPlace
}
