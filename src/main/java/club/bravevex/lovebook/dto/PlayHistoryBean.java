/*
 * Gson target for the paged play history. Its ListBean rows extend BookRowBean with an audio type,
 * a finish flag and a running time, all kept as Strings.
 */
package club.bravevex.lovebook.dto;

import com.google.gson.annotations.Expose;

/**
 * 播放历史.
 */
public class PlayHistoryBean extends BaseDto<PlayHistoryBean.ResultBean> {

    /**
     * Old-style accessor for the "result" payload kept in BaseDto.data.
     */
    public ResultBean getResult() {
        return data;
    }

    public static class ResultBean extends PageBean<ResultBean.ListBean> {
        public static class ListBean extends BookRowBean {
            @Expose
            private String audioType;
            /**
             * isFinish is a String here, while CollectionBean and CommonBookListBean read the same
             * key as an int. A check shared across them cannot rely on a single type.
             */
            @Expose
            private String isFinish;
            /**
             * runningTime is left as text; any conversion to a duration must happen outside this
             * bean.
             */
            @Expose
            private String runningTime;

            public String getAudioType() {
                return audioType;
            }

            public void setAudioType(String audioType) {
                this.audioType = audioType;
            }

            public String getIsFinish() {
                return isFinish;
            }

            public void setIsFinish(String isFinish) {
                this.isFinish = isFinish;
            }

            public String getRunningTime() {
                return runningTime;
            }

            public void setRunningTime(String runningTime) {
                this.runningTime = runningTime;
            }
        }
    }
}
