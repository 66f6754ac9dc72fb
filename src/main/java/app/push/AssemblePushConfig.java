/*
 * Holds a default code of zero and a static map from each of the four push types to its own
 * PushConfigItem built with 25; both are set once, when the class first loads.
 */
package app.push;

import app.ui.drawing.PushConfigItem;

import java.util.HashMap;

public abstract class AssemblePushConfig {
    public static final int DEFAULT_CODE;
    /** Each push type's config, looked up by its AssemblePushType. */
    public static final HashMap pushConfigs;

    static {
        DEFAULT_CODE = 0;
        pushConfigs = new HashMap();
        pushConfigs.put(AssemblePushType.ASSEMBLE_PUSH_HUAWEI, new PushConfigItem(25));
        pushConfigs.put(AssemblePushType.ASSEMBLE_PUSH_FCM, new PushConfigItem(25));
        pushConfigs.put(AssemblePushType.ASSEMBLE_PUSH_COS, new PushConfigItem(25));
        pushConfigs.put(AssemblePushType.ASSEMBLE_PUSH_FTOS, new PushConfigItem(25));
    }
}
