package com.zalrezo.mqm;

/**
 * Stand-in (stubs/engine) for the script compiler's callback, called on the main thread: errorMessage is
 * null when the script compiled, otherwise the error text to show.
 */
public interface OnCompiledCallback {
    void onCompileFinished(String errorMessage);
}
