/*
 * Models one province with its cities, where each city lists its district names as plain strings,
 * so a picker walks from the province to getCityList and then to getArea.
 */
package club.bravevex.lovebook.bean;

import java.util.List;

/**
 * 省市区数据（assets/province.json 的一项：省 -> 市 -> 区）
 */
public class JsonBean {
    private String name;
    private List<CityBean> city;

    public List<CityBean> getCityList() {
        return city;
    }

    /** 选择器显示的文字 */
    public String getPickerViewText() {
        return name;
    }

    public static class CityBean {
        private String name;
        private List<String> area;

        public String getName() {
            return name;
        }

        public List<String> getArea() {
            return area;
        }
    }
}
