/*
 * Plain bean for one bank card: issuer, card number, branch and a numeric card type. It carries no
 * parsing logic of its own and appears as an element of BindCard's results.
 */
package com.melnovex.driver.model.usercenter;

/**
 * A bank card bound to the wallet.
 */
public class BankCard {
    private String cardIssuer;
    private String cardNo;
    /**
     * A raw int with no meaning defined here; 0 when the reply omits it.
     */
    private int cardType;
    private String bankBranch;

    public String getCardIssuer() {
        return cardIssuer;
    }

    public void setCardIssuer(String cardIssuer) {
        this.cardIssuer = cardIssuer;
    }

    public String getCardNo() {
        return cardNo;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public int getCardType() {
        return cardType;
    }

    public void setCardType(int cardType) {
        this.cardType = cardType;
    }

    public String getBankBranch() {
        return bankBranch;
    }

    public void setBankBranch(String bankBranch) {
        this.bankBranch = bankBranch;
    }
}
