/*
 * Serializable holder for one diagnosed error: item and spn as public fields, plus conclusion,
 * error code, intro text and proposal behind accessors. It stores strings as given, with no
 * validation or derived values.
 */
package com.melnovex.driver.model.car;

import java.io.Serializable;

public class ModelErrorInfo implements Serializable{

    /**
     * Public and also wrapped by getItem/setItem, so it can be read either way.
     */
    public String item;

    public String spn;

    String conclusion;

    String errCode;

    String intro;

    String proposal;

    public String getConclusion() {
        return conclusion;
    }

    public void setConclusion(String conclusion) {
        this.conclusion = conclusion;
    }

    public String getErrCode() {
        return errCode;
    }

    public void setErrCode(String errCode) {
        this.errCode = errCode;
    }

    public String getIntro() {
        return intro;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public String getProposal() {
        return proposal;
    }

    public void setProposal(String proposal) {
        this.proposal = proposal;
    }

    public String getItem() {
        return item;
    }

    public void setItem(String item) {
        this.item = item;
    }

    public String getSpn() {
        return spn;
    }

    public void setSpn(String spn) {
        this.spn = spn;
    }
}
