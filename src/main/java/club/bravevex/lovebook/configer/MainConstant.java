/*
 * Limits, intent keys and request codes for picking and viewing photos.
 */
package club.bravevex.lovebook.configer;

public class MainConstant {
    //最大选择照片为四张
    public static final int MAX_SELECT_PIC_NUM = 4;

    public static final String POSITION = "position";

    public static final String PIC_PATH = "pic_path";

    /**
     * Request code 10, paired with result code 11 for returning from the image viewer.
     */
    public static final int REQUEST_CODE_MAIN = 10;

    public static final int RESULT_CODE_VIEW_IMG = 11;

    public static final String IMG_LIST = "img_list";
}
