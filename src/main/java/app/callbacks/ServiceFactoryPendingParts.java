package app.callbacks;

import upload.result.ImageUploader;

/**
 * ServiceFactory's kind 2, the ImageUploader that the uploads of issue 7 (submit a signal) and
 * issue 9 (profile) use, which are not joined yet. It stays outside the build until those issues
 * join it back into ServiceFactory.
 */
final class ServiceFactoryPendingParts {
    public Object a() {
        switch (kind) {
            // Each call builds a new ImageUploader, while kind 1 returns the shared lazy value.
            case 2:
                return new ImageUploader();
        }
    }
}
