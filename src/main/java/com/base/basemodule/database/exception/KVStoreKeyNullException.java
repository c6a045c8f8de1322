/*
 * Unchecked exception for a null key; every instance carries one fixed detail message.
 */
package com.base.basemodule.database.exception;

public class KVStoreKeyNullException extends RuntimeException {

    private static final String DETAIL_MESSAGE = "The Key must not be null.";

    public KVStoreKeyNullException() {
        super(DETAIL_MESSAGE);
    }

}
