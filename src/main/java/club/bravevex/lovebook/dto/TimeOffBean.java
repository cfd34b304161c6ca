package club.bravevex.lovebook.dto;

/**
 * One choice of the sleep timer popup: its label and the type code kept as "offTime".
 */
public class TimeOffBean {

    private String title;
    private String type;

    public TimeOffBean(String title, String type) {
        this.title = title;
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }
}
