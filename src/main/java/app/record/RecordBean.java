/*
 * Mutable holder of one record's id, title, content and note with plain getters and setters; the
 * no-argument constructor leaves every field null, and recordId is a boxed Long so it can also be
 * null.
 */
package app.record;

public class RecordBean {

    private Long recordId;

    private String title;

    private String content;

    private String note;

    /**
     * Stores the arguments as given, with no checks.
     */
    public RecordBean(Long recordId, String title, String content, String note) {
        this.recordId = recordId;
        this.title = title;
        this.content = content;
        this.note = note;
    }

    public RecordBean() {

    }

    public String getNote() {
        return note;
    }

    public Long getRecordId() {
        return recordId;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public void setNote(String note) {
        this.note = note;
    }


    public void setRecordId(Long recordId) {
        this.recordId = recordId;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setContent(String content) {
        this.content = content;
    }


}
