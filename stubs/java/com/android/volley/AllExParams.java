package com.android.volley;

/**
 * Stand-in for the customized Volley's AllExParams: codes of the exceptions a request failed with.
 * The real Volley 1.2.1 has no VolleyError.getSwitchException(), so switchException(error) derives
 * the code from the error's class and cause.
 */
public enum AllExParams {
    ILLEGALARGUMENTEXCEPTION(1), NULLPOINTEREXCEPTION(2), NOCONNECTIONERROR(3);

    private final int value;

    AllExParams(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    public static int switchException(VolleyError error) {
        if (error instanceof NoConnectionError) return NOCONNECTIONERROR.value;
        for (Throwable t = error.getCause(); t != null; t = t.getCause()) {
            if (t instanceof IllegalArgumentException) return ILLEGALARGUMENTEXCEPTION.value;
            if (t instanceof NullPointerException) return NULLPOINTEREXCEPTION.value;
        }
        return 0;
    }
}
