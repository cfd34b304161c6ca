/*
 * Carries two strings, connectDay and connectTime, as the Data payload of BaseDto. The fields are
 * public and also have plain getters and setters, so direct access and the accessors read the same
 * value.
 */
package club.bravevex.lovebook.dto;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class EndUserWheatBean extends BaseDto<EndUserWheatBean.Data> {
    public static class Data {
        @Expose
        @SerializedName("connectDay")
        public String connectDay;
        @Expose
        @SerializedName("connectTime")
        public String connectTime;

        public String getConnectDay() {
            return connectDay;
        }

        public void setConnectDay(String connectDay) {
            this.connectDay = connectDay;
        }

        public String getConnectTime() {
            return connectTime;
        }

        public void setConnectTime(String connectTime) {
            this.connectTime = connectTime;
        }
    }
}
