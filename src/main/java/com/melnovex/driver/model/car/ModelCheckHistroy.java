/*
 * Holds one entry of the check history: id, time, an error summary as a Gson array and a fastjson
 * text array. Setting the text also splits each two-item row of that array into a CheckType title
 * and count and appends it to textResult, which is what the getters expose for display.
 */
package com.melnovex.driver.model.car;

import com.alibaba.fastjson.JSONArray;
import com.google.gson.JsonArray;
import com.melnovex.driver.model.Entity;

import java.util.ArrayList;
import java.util.List;

public class ModelCheckHistroy extends Entity {

    int checkId;
    String checkTime;
    JsonArray errorSummary;
    JSONArray text;

    /**
     * Starts as an empty list so setText can append without a null check; a replacement list from
     * setTextResult receives later appends instead.
     */
    List<CheckType> textResult=new ArrayList<>();

    public class CheckType {
        public String title;
        public String count;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getCount() {
            return count;
        }

        public void setCount(String count) {
            this.count = count;
        }
    }

    public int getCheckId() {
        return checkId;
    }

    public void setCheckId(int checkId) {
        this.checkId = checkId;
    }

    public String getCheckTime() {
        return checkTime;
    }

    public void setCheckTime(String checkTime) {
        this.checkTime = checkTime;
    }

    public JsonArray getErrorSummary() {
        return errorSummary;
    }

    public void setErrorSummary(JsonArray errorSummary) {
        this.errorSummary = errorSummary;
    }

    public List<CheckType> getTextResult() {
        return textResult;
    }

    public void setTextResult(List<CheckType> textResult) {
        this.textResult = textResult;
    }

    public JSONArray getText() {
        return text;
    }

    /**
     * Precondition: text is non-null and each element is an array with at least two items, item 0
     * being the title and item 1 the count; rows are appended without clearing, so a second call
     * adds after the first's rows.
     */
    public void setText(JSONArray text) {
        this.text = text;

        int size=text.size();

        for (int i=0;i<size;i++){
           JSONArray subText=text.getJSONArray(i);
            CheckType checkType=new CheckType();
           // Both values go through toString, so a row like ["Engine", 2] yields title "Engine"
           // and count "2".
           checkType.setTitle(subText.get(0).toString());
           checkType.setCount(subText.get(1).toString());
           textResult.add(checkType);
        }
    }
}
