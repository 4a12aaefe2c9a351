package com.selvovel.glass3.sdk;

public final class R {
    private R() {
    }
}
