/*
 * Name of the persistent list that holds JSON payloads waiting to be uploaded.
 */
package com.melnovex.jumatracker.orm;

/**
 * List持久化使用的常量
 */
public class PersistentConst {

    public static final String PERSISTENT_UPLOAD_LIST = "persistent_upload_list";
}
