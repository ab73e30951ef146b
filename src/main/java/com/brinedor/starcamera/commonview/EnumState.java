/*
 * Lists the share targets as ShareState; toEnum matches the constant's name exactly and
 * case-sensitively, so "wechat" or a null name also gives MORE.
 */
package com.brinedor.starcamera.commonview;

public class EnumState {
    public enum ShareState {
        WECHAT, SINA, QQ, MOMENT, FACEBOOK, INSTAGRAM, TWITTER, LINE, MORE;

        /** The state of that name; an unknown name is MORE. */
        public static ShareState toEnum(String name) {
            for (ShareState state : values()) {
                if (state.toString().equals(name)) {
                    return state;
                }
            }
            return MORE;
        }
    }
}
