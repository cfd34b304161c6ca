/*
 * Holds shared request and result codes, the page size, the app-key and PID strings, and code
 * tables for play-list types, play modes and local list types. Two module lists and one string are
 * mutable statics that last for the whole process.
 */
package club.bravevex.lovebook.configer;

import club.bravevex.lovebook.dto.BookModuleListBean;

import java.util.ArrayList;
import java.util.List;

public class Constant {
    //从父亲Activity中跳转到主界面 请求码
    public static final int REQUEST_FROM_PARENT = 1231;
    //结果码
    public static final int RESULT_FROM_PARENT = 1232;
    /**
     * Mutable static lists shared across the app with no synchronization; contents persist until
     * changed.
     */
    public static List<BookModuleListBean> bookModuleListForParent= new ArrayList<>();
    public static List<BookModuleListBean> bookModuleListForChild =new ArrayList<>();

    /**
     * A string, so it can go straight into request parameters.
     */
    public static final String PAGESIZE  = "10";

    public  static  final  String TAOKEAPPKEY= "YOUR_TAOKE_APP_KEY";
    /**
     * Mutable and starts empty; other code assigns it.
     */
    public static  String taoBaoIsOAuth="";

    public static  final String TAOBAOPID ="YOUR_TAOBAO_PID";
    //TAOBAOPID:是APP授权要用到的一个参数
    /**
     *  播放类型
     */
    public interface PlayListType{
        String BOOKLIST = "1";
        String XLYLIST = "2";
        String FMLIST = "3";
        String AGENCYLIST = "4";
        String AGENCY_AUDIO = "5";
        String XLY_AUDIO = "6";
        String COURSE_AUDIO = "7";
    }


    /**
     * 播放模式 单曲循环，列表循环，列表播放
     */
    public interface PlayModeType{
        int MODE_SINGLE_LOOPING = 0;
        int MODE_LIST_LOOPING =1;
        int MODE_LIST = 2;
    }
    /**
     * 本地列表类型  网络列表，下载列表，主题列表
     */
    public interface LocalListType{
        String NETWORK_LIST = "0";
        String DOWNLOAD_LIST = "1";
        String SUBJECT_LIST = "2";
    }
}
