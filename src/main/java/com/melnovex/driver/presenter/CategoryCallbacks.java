/*
 * Holds the callback interface through which CategoryLoader delivers the message category list.
 */
package com.melnovex.driver.presenter;

import com.melnovex.driver.model.message.MessageCategoryList;

public class CategoryCallbacks {

    public interface CategoryCallback {
        void onCategories(MessageCategoryList categoryList);
    }
}
