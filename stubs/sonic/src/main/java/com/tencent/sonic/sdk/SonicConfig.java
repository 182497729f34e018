// Stand-in (stubs/sonic) for VasSonic's SonicConfig: the engine's settings (none are used by this stand-in).
package com.tencent.sonic.sdk;

public class SonicConfig {

    private SonicConfig() {
    }

    public static class Builder {

        public SonicConfig build() {
            return new SonicConfig();
        }
    }
}
