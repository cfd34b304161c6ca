package club.bravevex.lovebook.dto.CountryCode;

/**
 * One country of the country-code JSON list: its Chinese name and dialling code.
 */
public class CodeBean {

    private String zh;
    private String code;

    public String getZh() {
        return zh;
    }

    public void setZh(String zh) {
        this.zh = zh;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
