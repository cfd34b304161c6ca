/*
 * Passes itself as BaseDto's type argument and declares eight public String fields with @Expose,
 * which Gson reads under their own names.
 */
package club.bravevex.lovebook.dto;

import com.google.gson.annotations.Expose;

public class JoinClassBean extends BaseDto<JoinClassBean> {

    @Expose
    public String schoolLogoUrl;
    @Expose
    public String schoolName;
    @Expose
    public String schoolSlogan;
    @Expose
    public String className;
    @Expose
    public String proxyId;
    @Expose
    public String classId;
    @Expose
    public String schoolImgCoverUrl;
    @Expose
    public String schoolId;
}
