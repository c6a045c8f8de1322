package com.base.networkmodule.utils;

/**
 * Volley ParseError that tells why the response could not be parsed.
 */
@SuppressWarnings("serial")
public class ParseError extends com.android.volley.ParseError {

    public enum ParseType {
        UNSUPPORTENCODE, PARSEERROR, OUTOFMEMORY
    }

    private ParseType parseType;

    public ParseError() {
    }

    public ParseError(Throwable cause, ParseType parseType) {
        super(cause);
        this.parseType = parseType;
    }

    public ParseType getParseType() {
        return parseType;
    }
}
