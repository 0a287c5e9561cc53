/*
 * Reply bean for the account info: BaseModel's code and message plus Data. Data holds the driver's
 * profile strings, two photo strings with their int verify states, an overall verify int and a
 * UserQualification. Every field is plain storage with a getter and setter; the int states default
 * to 0 and the objects to null when the reply omits them.
 */
package com.melnovex.driver.model.usercenter;

import com.melnovex.driver.model.BaseModel;

import java.io.Serializable;

/**
 * Reply of the account info: the driver's personal data and the state of each verified item.
 * The *Verify fields are the verify states UserInfoAdapter shows for the photo items.
 */
public class UserInfo extends BaseModel implements Serializable {
    /**
     * Null until set, so callers must check getData before reading any field.
     */
    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public static class Data implements Serializable {
        private String avatar;
        private String name;
        private String mobileNumber;
        private String district;
        private String address;
        private String idcardNo;
        /**
         * A string reference to the photo; this bean does not load or check it.
         */
        private String idcardPhoto;
        /**
         * The verify state paired with idcardPhoto; its values are not interpreted here.
         */
        private int idcardVerify;
        private String driversLicensePhoto;
        /**
         * The verify state paired with driversLicensePhoto; like idcardVerify, it is stored as
         * received.
         */
        private int driversLicenseVerify;
        /**
         * A separate state from the two item states; nothing in this bean derives one from the
         * others.
         */
        private int verify;
        /**
         * Nested object that stays null when the reply has no qualification; callers check it
         * before use.
         */
        private UserQualification qualification;

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getMobileNumber() {
            return mobileNumber;
        }

        public void setMobileNumber(String mobileNumber) {
            this.mobileNumber = mobileNumber;
        }

        public String getDistrict() {
            return district;
        }

        public void setDistrict(String district) {
            this.district = district;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getIdcardNo() {
            return idcardNo;
        }

        public void setIdcardNo(String idcardNo) {
            this.idcardNo = idcardNo;
        }

        public String getIdcardPhoto() {
            return idcardPhoto;
        }

        public void setIdcardPhoto(String idcardPhoto) {
            this.idcardPhoto = idcardPhoto;
        }

        public int getIdcardVerify() {
            return idcardVerify;
        }

        public void setIdcardVerify(int idcardVerify) {
            this.idcardVerify = idcardVerify;
        }

        public String getDriversLicensePhoto() {
            return driversLicensePhoto;
        }

        public void setDriversLicensePhoto(String driversLicensePhoto) {
            this.driversLicensePhoto = driversLicensePhoto;
        }

        public int getDriversLicenseVerify() {
            return driversLicenseVerify;
        }

        public void setDriversLicenseVerify(int driversLicenseVerify) {
            this.driversLicenseVerify = driversLicenseVerify;
        }

        public int getVerify() {
            return verify;
        }

        public void setVerify(int verify) {
            this.verify = verify;
        }

        public UserQualification getQualification() {
            return qualification;
        }

        public void setQualification(UserQualification qualification) {
            this.qualification = qualification;
        }
    }
}
