/*
 * Builds a check result from a fastjson object, copying its scalar fields and then grouping its
 * error messages into one ModelErrorCategory per type. The constructor parses the errorType list
 * first because mergeCategory looks up names and item counts in it. mergeCategory merges messages
 * of the same type, then adds an empty category for each listed type with no message.
 * performCategory can later re-apply names to the categories from errorType.
 */
package com.melnovex.driver.model.car;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ModelErrorResult implements Serializable {

    int checkId;
    String checkTime;

    public ModelErrorResult() {
    }

    /**
     * Oil consumption and kilometres are read as strings here, so no number parsing happens and no
     * format is enforced.
     */
    public ModelErrorResult(JSONObject jsonObject) {
        checkId = jsonObject.getIntValue("checkId");
        checkTime = jsonObject.getString("checkTime");
        oilConsumption = jsonObject.getString("oilConsumption");
        totalKilometers = jsonObject.getString("totalKilometers");
        truckId = jsonObject.getString("truckId");

        // Must run before mergeCategory, which iterates errorType in both of its loops, so
        // errorType must be present when it is called.
        String errorTypeStr = jsonObject.getString("errorType");
        errorType = JSONArray.parseArray(errorTypeStr, ErrorType.class);
        mergeCategory(jsonObject);
    }

    // Merges categories of the same type and adds empty categories for the remaining error types
    private void mergeCategory(JSONObject jsonObject) {
        JSONArray errorMessageObject = jsonObject.getJSONArray("errorMessage");
        // A missing errorMessage array counts as zero messages, so only the empty-category loop
        // below adds entries.
        int len = errorMessageObject == null ? 0 : errorMessageObject.size();
        for (int i = 0; i < len; i++) {
            String errorMessageStr = errorMessageObject.getString(i);
            ModelErrorCategory errorCategory = JSON.parseObject(errorMessageStr, ModelErrorCategory.class);
            boolean isCategoryExist = false;
            // Linear search over categories already added, so merging costs grows with messages
            // times distinct types.
            for (ModelErrorCategory existError : errorMessage) {
                if (errorCategory.getType() == existError.getType()) {
                    existError.getErrInfo().addAll(errorCategory.getErrInfo());
                    isCategoryExist = true;
                    break;
                }
            }

            if (!isCategoryExist) {
                // No break, so if several types share a value the last match sets name and item
                // count.
                for (ErrorType errType : errorType) {
                    if (errType.getValue() == errorCategory.getType()) {
                        errorCategory.name = errType.getName();
                        errorCategory.itemCount = errType.getItemCount();
                    }
                }
                errorMessage.add(errorCategory);
            }


        }

        for (ErrorType errType : errorType) {
            boolean errIsExist = isErrorExist(errType.getValue(), errorMessage);
            // Types with no message become empty categories, except the one whose name equals this
            // literal; getName must be non-null for every entry.
            if (!errIsExist && !errType.getName().equals("车辆信息")) {
                ModelErrorCategory errorCategory = new ModelErrorCategory();
                errorCategory.setItemCount(errType.getItemCount());
                errorCategory.setName(errType.getName());
                errorMessage.add(errorCategory);
            }
        }
    }

    /**
     * Returns true at the first category whose type equals the given value, false for an empty
     * list.
     */
    private boolean isErrorExist(int errorType,
                                 List<ModelErrorCategory> errorMessage) {
        boolean isErrExist = false;
        for (ModelErrorCategory errType : errorMessage) {
            if (errType.getType() == errorType) {
                isErrExist = true;
                break;
            }
        }

        return isErrExist;

    }

    public static class ErrorType implements Serializable {
        int itemCount;
        String name;
        int value;

        public int getItemCount() {
            return itemCount;
        }

        public void setItemCount(int itemCount) {
            this.itemCount = itemCount;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getValue() {
            return value;
        }

        public void setValue(int value) {
            this.value = value;
        }

        @Override
        public boolean equals(Object o) {
            // Equality compares only value, and the argument is cast to ErrorType.
            return value == (((ErrorType) o).getValue());
        }
    }

    List<ErrorType> errorType;

    /**
     * Created with the object so mergeCategory, called from the constructor, can add to it
     * directly.
     */
    List<ModelErrorCategory> errorMessage = new ArrayList<>();

    String oilConsumption;
    String totalKilometers;
    String truckId;
    String text;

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

    public List<ModelErrorCategory> getErrorMessage() {
        return errorMessage;
    }

    public void setErrorMessage(List<ModelErrorCategory> errorMessage) {
        this.errorMessage = errorMessage;
    }

    public List<ErrorType> getErrorType() {
        return errorType;
    }

    public void setErrorType(List<ErrorType> errorType) {
        this.errorType = errorType;
    }

    public String getOilConsumption() {
        return oilConsumption;
    }

    public void setOilConsumption(String oilConsumption) {
        this.oilConsumption = oilConsumption;
    }

    public String getTotalKilometers() {
        return totalKilometers;
    }

    public void setTotalKilometers(String totalKilometers) {
        this.totalKilometers = totalKilometers;
    }

    public String getTruckId() {
        return truckId;
    }

    public void setTruckId(String truckId) {
        this.truckId = truckId;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    /**
     * Unlike mergeCategory, takes the first errorType with a matching value and sets only the
     * name, leaving item counts as they are.
     */
    public void performCategory() {

        for (ModelErrorCategory modelErrorCategory : errorMessage) {
            int type = modelErrorCategory.getType();
            for (ErrorType errType : errorType) {
                if (errType.getValue() == type) {
                    modelErrorCategory.name = errType.getName();
                    break;
                }
            }

        }

    }

}
