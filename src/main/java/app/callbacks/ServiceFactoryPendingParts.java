package app.callbacks;

import network.FollowApi;
import network.TraderIdentityApi;
import s2.AuthPrefsHolder;
import upload.result.ImageUploader;

/**
 * ServiceFactory's kinds for parts not joined yet: kind 2, the ImageUploader that the uploads of
 * issue 7 (submit a signal) and issue 9 (profile) use, and kinds 7 and 10, the trader-identity and
 * follow services of issues 9 and 10. They stay outside the build until those issues join them back
 * into ServiceFactory.
 */
final class ServiceFactoryPendingParts {
    public Object a() {
        switch (kind) {
            // Each call builds a new ImageUploader, while kind 1 returns the shared lazy value.
            case 2:
                return new ImageUploader();
            case 7:
                return AuthPrefsHolder.create(TraderIdentityApi.class);
            case 10:
                return AuthPrefsHolder.create(FollowApi.class);
        }
    }
}
