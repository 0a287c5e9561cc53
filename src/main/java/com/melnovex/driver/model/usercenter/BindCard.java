/*
 * Reply bean for the bound-card search: BaseModel's code and message sit beside data, whose
 * results hold BankCard entries. data and results stay null until set, so an absent list differs
 * from an empty one.
 */
package com.melnovex.driver.model.usercenter;

import com.melnovex.driver.model.BaseModel;

import java.util.List;

/**
 * Reply of the bound-card search: data.results are the cards.
 */
public class BindCard extends BaseModel {
    private data data;

    public data getData() {
        return data;
    }

    public void setData(data data) {
        this.data = data;
    }

    public static class data {
        private List<BankCard> results;

        public List<BankCard> getResults() {
            return results;
        }

        public void setResults(List<BankCard> results) {
            this.results = results;
        }
    }
}
