package krk.lovediarymemory.lovesceretdairy.model;

/**
 * One photo of a diary: its own id, the id of the diary it belongs to, and its file path.
 */
public class DiaryImage {
    public long id, idDiary;
    public String url;

    public DiaryImage(long id, long idDiary, String url) {
        this.id = id;
        this.idDiary = idDiary;
        this.url = url;
    }
}
