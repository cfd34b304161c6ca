/*
 * Turns server JSON replies into result objects: parse_message fills a Result with a success flag,
 * message and status text, and json_message fills a JsonResult with status and message only when
 * those keys are present.
 */
package club.bravevex.lovebook.utils;

import club.bravevex.lovebook.contants.JsonResult;
import club.bravevex.lovebook.contants.Result;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 解析登陆，注册等返回的json
 */
public class Json {
    //判断返回结果
    public static Result parse_message(String jsonText) {
        JSONObject json = null;
        Result result = new Result();
        try {
            json = new JSONObject(jsonText);
        } catch (JSONException e) {
            e.printStackTrace();
            // Unparseable text gives back a Result left at its defaults, with nothing set on it.
            return result;
        }
        try {
            boolean success = false;
            // Only the exact string "1" counts as success; if status is absent, getString throws,
            // nothing below runs and the Result keeps its defaults.
            if ( json.getString("status").equals("1") )
            {
                success = true;
            }
            else
            {
                success = false;
            }
            result.setState(success);
            String message = json.getString("msg");
            result.setMessage(message);
            // The token field gets the value of status, the same key read above, so on success it
            // holds "1".
            String token = json.getString("status");
            result.setToken(token);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * @param jsonText 要转化的数据
     * @return 解析结果
     * @description json解析, 一般都是具有固定格式的json；无法解析时按空对象处理
     */
    public static JsonResult json_message(String jsonText){

        JSONObject json = null;
        JsonResult result = new JsonResult();
        try {
            json = new JSONObject(jsonText);
        } catch (JSONException e) {
            // Invalid text becomes an empty object, so both has checks fail and the JsonResult
            // comes back with no fields set.
            json = new JSONObject();
        }
        try {
            if (json.has("status")) {
                result.setState(json.getString("status"));
            }

            if (json.has("msg")) {
                result.setMessage(json.getString("msg"));
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }
}
