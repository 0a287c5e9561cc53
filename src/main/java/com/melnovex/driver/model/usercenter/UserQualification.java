/*
 * Serializable bean for one qualification record: ids, number, issuing authority, type, dates and
 * validity as text, two image strings, and a verify status and note.
 */
package com.melnovex.driver.model.usercenter;

import java.io.Serializable;

public class UserQualification implements Serializable {

    /**
     * Boxed Integer fields start null, and unboxing one into an int, as in int id =
     * getQualificationId(), throws NullPointerException while it is unset.
     */
    private Integer qualificationId;
    private Integer userId;
    private String qualificationNo;
    private String issuingAuthority;
    private String qualificationType;
    /**
     * Dates and validity are plain strings, and the class neither parses them nor checks their
     * format or order.
     */
    private String firstIssueDate;
    private String startDate;
    private String validityPeriod;
    /**
     * Image fields are stored exactly as given, with no check of their content.
     */
    private String scanFront;
    private String holdPhoto;
    /**
     * Integer, so null (never set) stays distinct from every status code, unlike the int fields in
     * the other models here.
     */
    private Integer verifyStatus;
    private String verifyNote;

    public Integer getQualificationId() {
        return qualificationId;
    }

    public void setQualificationId(Integer qualificationId) {
        this.qualificationId = qualificationId;
    }

    public Integer getUserId() {
        return userId;
    }

    public void setUserId(Integer userId) {
        this.userId = userId;
    }

    public String getQualificationNo() {
        return qualificationNo;
    }

    public void setQualificationNo(String qualificationNo) {
        this.qualificationNo = qualificationNo;
    }

    public String getIssuingAuthority() {
        return issuingAuthority;
    }

    public void setIssuingAuthority(String issuingAuthority) {
        this.issuingAuthority = issuingAuthority;
    }

    public String getQualificationType() {
        return qualificationType;
    }

    public void setQualificationType(String qualificationType) {
        this.qualificationType = qualificationType;
    }

    public String getFirstIssueDate() {
        return firstIssueDate;
    }

    public void setFirstIssueDate(String firstIssueDate) {
        this.firstIssueDate = firstIssueDate;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public String getValidityPeriod() {
        return validityPeriod;
    }

    public void setValidityPeriod(String validityPeriod) {
        this.validityPeriod = validityPeriod;
    }

    public String getScanFront() {
        return scanFront;
    }

    public void setScanFront(String scanFront) {
        this.scanFront = scanFront;
    }

    public String getHoldPhoto() {
        return holdPhoto;
    }

    public void setHoldPhoto(String holdPhoto) {
        this.holdPhoto = holdPhoto;
    }

    /**
     * == between two Integer values compares identity, so compare with equals or intValue. Only
     * values from -128 to 127 are guaranteed to be cached and shared.
     */
    public Integer getVerifyStatus() {
        return verifyStatus;
    }

    public void setVerifyStatus(Integer verifyStatus) {
        this.verifyStatus = verifyStatus;
    }

    public String getVerifyNote() {
        return verifyNote;
    }

    public void setVerifyNote(String verifyNote) {
        this.verifyNote = verifyNote;
    }
}
