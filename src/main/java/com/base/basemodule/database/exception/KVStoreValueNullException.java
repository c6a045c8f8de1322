/*
 * Unchecked exception whose every instance carries the single fixed message defined below.
 */
package com.base.basemodule.database.exception;

public class KVStoreValueNullException extends RuntimeException{

    private static final String DETAIL_MESSAGE = "The Key must not be null.";

    public KVStoreValueNullException() {
        super(DETAIL_MESSAGE);
    }

}
