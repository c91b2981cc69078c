/*
 * Saves edits to the user's profile and then refreshes the shared ModelUserInfo singleton from the
 * server's copy. The caller fills the fields through setters and sets delete, then packageProtocol
 * sends them together with the uid held by the singleton. On status 0, parseProtocol reads the
 * user object from "dataList", copies six of its fields into the singleton, and reports success
 * with fixed text. A nonzero status forwards "msg". A null reply or any JSON error reports the
 * fixed network error message.
 */
package com.renvatec;

import com.models.ModelUserInfo;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class ProtocolGetParkUserSave extends ProtocolBase {
    private final String TAG = "ProtocolGetParkUserSave";
    static final String CMD = "park/usersave.do";
    /**
     * A primitive, so it defaults to 0 and is always sent. Unset String fields stay null, and put
     * drops their keys from the body.
     */
    int age;

    public void setAge(int age) {
        this.age = age;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    String user_name;

    String head_image;
    String card;
    String sex;

    public void setHead_image(String head_image) {
        this.head_image = head_image;
    }

    public void setCard(String card) {
        this.card = card;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    String signature;

    @Override
    public String getUrl() {
        return "http://203.0.113.1:8000/"+CMD;
    }

    public interface ProtocolGetParkUserSaveDelegate {
        void getParkUserSaveSuccess(String msg);
        void getParkUserSaveFailed(String msg);
    }

    private ProtocolGetParkUserSaveDelegate delete;

    public ProtocolGetParkUserSave setDelete(ProtocolGetParkUserSaveDelegate delete) {
        this.delete = delete;
        return this;
    }

    @Override
    public String packageProtocol() {
        JSONObject _joRequest=new JSONObject();
        try {
            // The user id comes from the singleton, not from a setter, so the singleton must
            // already hold the uid of the profile being saved.
            _joRequest.put("user_id",ModelUserInfo.getInstance().getUid());
            _joRequest.put("user_name",user_name);
            _joRequest.put("head_image",head_image);
            _joRequest.put("card",card);
            _joRequest.put("sex",sex);
            _joRequest.put("signature", signature);
            _joRequest.put("age", age);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return _joRequest.toString();
    }

    @Override
    public boolean parseProtocol(String strResponse) {
        if (strResponse!=null){
            JSONTokener _jtParser=new JSONTokener(strResponse);
            try {
                JSONObject _joUserInfo = new JSONObject(_jtParser);
                int status = _joUserInfo.getInt("status");
                if (status==0){
                    if ("".equals(strResponse)){
                        delete.getParkUserSaveFailed("上传失败");
                    }
                    // dataList is fetched as a string and parsed a second time into the user
                    // object whose fields are copied below.
                    String UserString = _joUserInfo.getString("dataList");
                    JSONObject _joUser =new JSONObject(UserString);
                    // The singleton is written field by field. If a later field such as token is
                    // missing, the JSONException stops the copy midway: the earlier fields keep
                    // their new values while the failure callback fires.
                    ModelUserInfo.getInstance().setUid(_joUser.getLong("user_id"));
                    ModelUserInfo.getInstance().setUsername(_joUser.getString("user_name"));
                    ModelUserInfo.getInstance().setSex(_joUser.getString("sex"));
                    ModelUserInfo.getInstance().setToken(_joUser.getString("token"));
                    ModelUserInfo.getInstance().setHead_image(_joUser.getString("head_image"));
                    ModelUserInfo.getInstance().setAccount(_joUser.getString("account"));
                    delete.getParkUserSaveSuccess("修改成功");
                }else {
                    String error=_joUserInfo.getString("msg");
                    delete.getParkUserSaveFailed(error);
                }
            } catch (JSONException e) {
                e.printStackTrace();
                delete.getParkUserSaveFailed("网络异常，请重试！");
            }
        }else {
            delete.getParkUserSaveFailed("网络异常，请重试！");
        }
        // Always returns false; the outcome reaches the caller only through delete.
        return false;
    }


}
