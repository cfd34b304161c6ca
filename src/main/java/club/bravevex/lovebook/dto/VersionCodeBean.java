/*
 * Wraps one int flag, isNewVersion, in ResultBean, the type argument passed to BaseDto.
 */
package club.bravevex.lovebook.dto;

import com.google.gson.annotations.Expose;

public class VersionCodeBean extends BaseDto<VersionCodeBean.ResultBean> {

    public static class ResultBean {

        /**
         * A primitive int, so it reads 0 when the key is missing from the JSON.
         */
        @Expose
        private int isNewVersion;

        public int getIsNewVersion() {
            return isNewVersion;
        }

        public void setIsNewVersion(int isNewVersion) {
            this.isNewVersion = isNewVersion;
        }
    }
}
