package club.bravevex.lovebook.dto.CountryCode;

import java.io.Serializable;

/**
 * A country row of the country-code list: name, dialling code and the index letter it sorts
 * under. Serializable because the whole list is passed to the search screen.
 */
public class SortModel implements Serializable {

    private String name;
    private String code;
    private String letters;

    public SortModel() {
    }

    public SortModel(String name, String code, String letters) {
        this.name = name;
        this.code = code;
        this.letters = letters;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getLetters() {
        return letters;
    }

    public void setLetters(String letters) {
        this.letters = letters;
    }
}
