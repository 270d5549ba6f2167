/*
 * One diary entry with its photos; feeling -1 means none chosen, and photos starts empty, never
 * null.
 */
package krk.lovediarymemory.lovesceretdairy.model;

import java.util.ArrayList;

public class DiaryEntry {
    public long id, dateSecond;
    public String title, content;
    public ArrayList<DiaryImage> photos = new ArrayList<>();
    public int feeling = -1;
    public long timeSecond;
}
