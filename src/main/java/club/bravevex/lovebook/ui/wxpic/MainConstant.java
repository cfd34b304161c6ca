package club.bravevex.lovebook.ui.wxpic;

/**
 * 常量类
 */
public class MainConstant {
    //最多选择图片数量
    public static final int MAX_SELECT_PIC_NUM=4;
    //用于intent传值
    public static final String POSITION="position";
    //查看大图返回的code
    public static final int RESULT_CODE_VIEW_IMG = 11;
    //选择图片返回的code
    public static final int REQUEST_CODE_MAIN = 10;
    //传递图片的需要的key
    public static final String IMG_LIST="img_list";
    //剪裁路径
    public static final String PIC_PATH="pic_path";
}
