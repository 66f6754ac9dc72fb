/*
 * Names the four push services; AssemblePushConfig keys its config map by these constants.
 */
package app.push;

public enum AssemblePushType {
    ASSEMBLE_PUSH_HUAWEI,
    ASSEMBLE_PUSH_FCM,
    ASSEMBLE_PUSH_COS,
    ASSEMBLE_PUSH_FTOS;

    AssemblePushType() {
    }
}
