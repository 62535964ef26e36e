// Stand-in for RongCloud IM 2.x (io.rong.push.PushType): the channel a push notification came through.
package io.rong.push;

public enum PushType {
    RONG
}
