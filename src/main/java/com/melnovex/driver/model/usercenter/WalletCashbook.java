/*
 * Serializable getter/setter bean for one wallet ledger entry. It holds ids for the entry, the
 * wallet, the voucher and the opposite account, the counterparty's name and logo, and the amount.
 * It also holds progress text and status, a note, a description, a voucher number, a record time,
 * a type and a delete flag.
 */
package com.melnovex.driver.model.usercenter;

import java.io.Serializable;

public class WalletCashbook implements Serializable {

    private String title;
    private int walletCashbookId;
    private int walletId;
    private int accountVoucherId;
    private String oppositeAccountName;
    /**
     * The amount is kept as a String, so sums or comparisons need parsing first; "10.5" and
     * "10.50" are different strings for the same value.
     */
    private String cashbookAmount;
    /**
     * Text form of the progress, kept beside the int cashbookProgressStatus; neither setter
     * updates the other.
     */
    private String cashbookProgress;
    private String cashbookNote;
    private String description;
    private String oppositeAccountLogo;
    private String voucherNum;
    /**
     * The record time is a raw string, and nothing here parses it or checks its format.
     */
    private String recordTime;
    /**
     * The int type and status codes read 0 until their setters run.
     */
    private int cashbookType;
    private int cashbookProgressStatus;
    /**
     * Boolean named delete, exposed through isDelete and setDelete. It only records a flag and
     * removes nothing.
     */
    private boolean delete;
    private int oppositeAccountId;

    public int getWalletCashbookId() {
        return walletCashbookId;
    }

    public void setWalletCashbookId(int walletCashbookId) {
        this.walletCashbookId = walletCashbookId;
    }

    public int getWalletId() {
        return walletId;
    }

    public void setWalletId(int walletId) {
        this.walletId = walletId;
    }

    public int getAccountVoucherId() {
        return accountVoucherId;
    }

    public void setAccountVoucherId(int accountVoucherId) {
        this.accountVoucherId = accountVoucherId;
    }

    public String getOppositeAccountName() {
        return oppositeAccountName;
    }

    public void setOppositeAccountName(String oppositeAccountName) {
        this.oppositeAccountName = oppositeAccountName;
    }

    public String getCashbookAmount() {
        return cashbookAmount;
    }

    public void setCashbookAmount(String cashbookAmount) {
        this.cashbookAmount = cashbookAmount;
    }

    public String getCashbookProgress() {
        return cashbookProgress;
    }

    public void setCashbookProgress(String cashbookProgress) {
        this.cashbookProgress = cashbookProgress;
    }

    public String getCashbookNote() {
        return cashbookNote;
    }

    public void setCashbookNote(String cashbookNote) {
        this.cashbookNote = cashbookNote;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getOppositeAccountLogo() {
        return oppositeAccountLogo;
    }

    public void setOppositeAccountLogo(String oppositeAccountLogo) {
        this.oppositeAccountLogo = oppositeAccountLogo;
    }

    public String getVoucherNum() {
        return voucherNum;
    }

    public void setVoucherNum(String voucherNum) {
        this.voucherNum = voucherNum;
    }

    public String getRecordTime() {
        return recordTime;
    }

    public void setRecordTime(String recordTime) {
        this.recordTime = recordTime;
    }

    public int getCashbookType() {
        return cashbookType;
    }

    public void setCashbookType(int cashbookType) {
        this.cashbookType = cashbookType;
    }

    public int getCashbookProgressStatus() {
        return cashbookProgressStatus;
    }

    public void setCashbookProgressStatus(int cashbookProgressStatus) {
        this.cashbookProgressStatus = cashbookProgressStatus;
    }

    public boolean isDelete() {
        return delete;
    }

    public void setDelete(boolean delete) {
        this.delete = delete;
    }

    public int getOppositeAccountId() {
        return oppositeAccountId;
    }

    public void setOppositeAccountId(int oppositeAccountId) {
        this.oppositeAccountId = oppositeAccountId;
    }

    /**
     * The title accessors sit at the end though the field is declared first; this order has no
     * effect on behavior.
     */
    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
