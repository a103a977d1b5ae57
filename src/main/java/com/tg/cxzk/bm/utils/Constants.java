/*
 * Holds app-wide constants: the address HttpUtil starts with and the play modes.
 */
package com.tg.cxzk.bm.utils;

import com.zentalix.yuanjian.family.Utils.ProtocolConstant;

public class Constants {
    /** Default web-service address, "host:port"; the login screen can set another. */
    public static final String WSIP = "ws.login.example:8080";

    /**
     * Each play mode carries its protocol constant, read back through getType.
     */
    public enum PlayType {
        REALPLAY(ProtocolConstant.PLAYREALSTRENM), VODPLAY(ProtocolConstant.PLAYVODSTRENM);

        private final int type;

        PlayType(int type) {
            this.type = type;
        }

        public int getType() {
            return type;
        }
    }
}
